package com.melnofen.shared.xml.central.maps.transit;

import java.util.List;

/**
 * The transit stops, as their factories made them.
 */
public class TransitStopsResponse
{
    private final List<Object> _beans;

    public TransitStopsResponse(List<Object> beans)
    {
        // Keeps the handler's list itself, in document order, without copying it.
        _beans = beans;
    }
}
