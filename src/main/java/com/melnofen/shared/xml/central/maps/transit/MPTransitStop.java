/*
 * Supplies a factory that makes a new, empty MPTransitStop on every call; TransitBeansHandler keys
 * it by that class's simple name.
 */
package com.melnofen.shared.xml.central.maps.transit;

import com.melnofen.shared.util.BeanFactory;

/**
 * A transit stop.
 */
public class MPTransitStop
{
    public static BeanFactory getFactory()
    {
        return new BeanFactory()
        {
            public Object newBean()
            {
                return new MPTransitStop();
            }
        };
    }
}
