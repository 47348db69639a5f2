/*
 * Supplies a factory that makes a new, empty MPTransitService on every call; TransitBeansHandler
 * keys it by that class's simple name.
 */
package com.melnofen.shared.xml.central.maps.transit.search;

import com.melnofen.shared.util.BeanFactory;

/**
 * A service a planned trip rides.
 */
public class MPTransitService
{
    public static BeanFactory getFactory()
    {
        return new BeanFactory()
        {
            public Object newBean()
            {
                return new MPTransitService();
            }
        };
    }
}
