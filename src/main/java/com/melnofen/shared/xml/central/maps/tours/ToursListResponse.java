package com.melnofen.shared.xml.central.maps.tours;

import java.util.List;

/**
 * The tours, as their factory made them.
 */
public class ToursListResponse
{
    private final List<TRTour> _tours;

    public ToursListResponse(List<TRTour> tours)
    {
        _tours = tours;
    }

    /**
     * Raw, so a screen reads the tours as the TRTour subclass its factory made.
     */
    @SuppressWarnings("rawtypes")
    public List getResponse()
    {
        // The handler's list itself, in document order.
        return _tours;
    }
}
