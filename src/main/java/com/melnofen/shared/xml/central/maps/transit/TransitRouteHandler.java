/*
 * Adds one new bean to a shared list for each element named after the route factory's bean class,
 * and returns that list in a TransitRouteResponse.
 */
package com.melnofen.shared.xml.central.maps.transit;

import com.melnofen.shared.util.BeanFactory;

/**
 * Reads the transit routes.
 */
public class TransitRouteHandler extends TransitBeansHandler
{
    public TransitRouteHandler(BeanFactory routeFactory)
    {
        super(routeFactory);
    }

    @Override
    public Object getResult()
    {
        return new TransitRouteResponse(_beans);
    }
}
