package com.google.android.maps;

/**
 * Stand-in for the Google Maps add-on library's marked place: a position with a title and a
 * snippet.
 */
public class OverlayItem
{
    private final GeoPoint _point;
    private final String _title;

    /**
     * Unlike the library, this drops the snippet.
     */
    public OverlayItem(GeoPoint point, String title, String snippet)
    {
        _point = point;
        _title = title;
    }

    public GeoPoint getPoint()
    {
        return _point;
    }

    public String getTitle()
    {
        return _title;
    }
}
