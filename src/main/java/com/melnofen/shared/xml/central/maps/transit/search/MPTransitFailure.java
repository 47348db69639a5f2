/*
 * Supplies a factory that makes a new, empty MPTransitFailure on every call; TransitBeansHandler
 * keys it by that class's simple name.
 */
package com.melnofen.shared.xml.central.maps.transit.search;

import com.melnofen.shared.util.BeanFactory;

/**
 * Why a trip could not be planned.
 */
public class MPTransitFailure
{
    public static BeanFactory getFactory()
    {
        return new BeanFactory()
        {
            public Object newBean()
            {
                return new MPTransitFailure();
            }
        };
    }
}
