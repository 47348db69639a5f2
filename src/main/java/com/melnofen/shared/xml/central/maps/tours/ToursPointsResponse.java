package com.melnofen.shared.xml.central.maps.tours;

import java.util.List;

/**
 * The tours asked for, each with its stops.
 */
public class ToursPointsResponse
{
    private final List<TRTour> _tours;

    public ToursPointsResponse(List<TRTour> tours)
    {
        // Keeps the caller's list itself, not a copy, so later changes show here.
        _tours = tours;
    }

    public List<TRTour> getResponse()
    {
        return _tours;
    }
}
