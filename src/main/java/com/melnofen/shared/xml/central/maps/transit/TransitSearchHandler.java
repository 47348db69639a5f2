/*
 * Registers six factories with TransitBeansHandler, so each element named after one of their bean
 * classes adds a new bean to one list in document order, returned as a TransitSearchResponse.
 */
package com.melnofen.shared.xml.central.maps.transit;

import com.melnofen.shared.util.BeanFactory;

/**
 * Reads a trip's directions.
 */
public class TransitSearchHandler extends TransitBeansHandler
{
    public TransitSearchHandler(BeanFactory failureFactory, BeanFactory positionFactory, BeanFactory stopFactory, BeanFactory routeFactory, BeanFactory serviceFactory, BeanFactory secondServiceFactory)
    {
        // Factories are keyed by their bean's simple class name, so of two that make the same
        // class, the one listed later wins.
        super(failureFactory, positionFactory, stopFactory, routeFactory, serviceFactory, secondServiceFactory);
    }

    @Override
    public Object getResult()
    {
        return new TransitSearchResponse(_beans);
    }
}
