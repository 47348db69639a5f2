package com.melnofen.shared.xml.central.maps.transit;

import java.util.List;

/**
 * The transit routes, as their factories made them.
 */
public class TransitRouteResponse
{
    private final List<Object> _beans;

    public TransitRouteResponse(List<Object> beans)
    {
        // Keeps the handler's list itself, in document order, without copying it.
        _beans = beans;
    }
}
