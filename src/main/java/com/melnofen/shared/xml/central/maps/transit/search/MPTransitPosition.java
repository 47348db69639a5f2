/*
 * Supplies a factory that makes a new, empty MPTransitPosition on every call; TransitBeansHandler
 * keys it by that class's simple name.
 */
package com.melnofen.shared.xml.central.maps.transit.search;

import com.melnofen.shared.util.BeanFactory;

/**
 * A position on a planned trip.
 */
public class MPTransitPosition
{
    public static BeanFactory getFactory()
    {
        return new BeanFactory()
        {
            public Object newBean()
            {
                return new MPTransitPosition();
            }
        };
    }
}
