package com.google.android.maps;

/**
 * Stand-in for the Google Maps add-on library's control of a map's view: it keeps the centre, the
 * zoom level and the span asked for.
 */
public class MapController
{
    private GeoPoint _centre;
    private int _zoom;
    private int _latSpanE6;
    private int _lonSpanE6;

    public void animateTo(GeoPoint point)
    {
        _centre = point;
    }

    public int setZoom(int zoom)
    {
        _zoom = zoom;
        return zoom;
    }

    public void zoomToSpan(int latSpanE6, int lonSpanE6)
    {
        _latSpanE6 = latSpanE6;
        _lonSpanE6 = lonSpanE6;
    }
}
