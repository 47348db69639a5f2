package com.melnofen.shared.xml.central.maps.transit;

import java.util.List;

/**
 * A trip's directions, as their factories made them.
 */
public class TransitSearchResponse
{
    private final List<Object> _beans;

    public TransitSearchResponse(List<Object> beans)
    {
        // Beans of mixed classes, in the order their elements appeared.
        _beans = beans;
    }
}
