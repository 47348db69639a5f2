/*
 * Adds one new bean to a shared list for each element named after the stop factory's bean class,
 * and returns that list in a TransitStopsResponse.
 */
package com.melnofen.shared.xml.central.maps.transit;

import com.melnofen.shared.util.BeanFactory;

/**
 * Reads the transit stops.
 */
public class TransitStopsHandler extends TransitBeansHandler
{
    public TransitStopsHandler(BeanFactory stopFactory)
    {
        super(stopFactory);
    }

    @Override
    public Object getResult()
    {
        return new TransitStopsResponse(_beans);
    }
}
