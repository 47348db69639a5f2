package com.melnofen.shared.xml.central.maps;

/**
 * A zoom level of a campus's map, belonging to that campus's configuration.
 */
public class GenericZoomLevel
{
    /**
     * Each zoom level refers back to the campus configuration it belongs to.
     */
    protected final SchoolMapConfig _config;

    public GenericZoomLevel(SchoolMapConfig config)
    {
        _config = config;
    }
}
