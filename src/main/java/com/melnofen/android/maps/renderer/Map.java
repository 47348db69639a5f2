package com.melnofen.android.maps.renderer;

import android.graphics.PointF;
import android.location.Location;

import com.melnofen.android.maps.activity.CampusMapSelectorActivity;
import com.melnofen.android.maps.activity.MainMapContainer;
import com.melnofen.android.maps.activity.MapActivity;
import com.melnofen.shared.xml.central.maps.MapConfiguration;
import com.melnofen.shared.xml.central.maps.MapPoint;

import java.util.Vector;

/**
 * Stand-in for the campus map the OpenGL renderer drew, which is not rebuilt here. It keeps what
 * the screens hand it (the campus, the pins, the chosen pin, the device's location) and draws
 * nothing: the chosen pin is named in the map screen's bubble, and the view's position is the
 * translation CampusMapSelectorActivity keeps, as the offset in degrees (longitude, latitude) of
 * the view's centre from where the campus's map opens. The pins are static because the screens
 * that set them (search, tours, a building's "view on map") do so while the map is behind them.
 */
public class Map
{
    private static Vector<MapPoint> _mapPoints = new Vector<MapPoint>();
    private static MapPoint _selectedMapPoint = null;
    private static Location _location = null;
    private static Map _shownMap = null;

    private final MapConfiguration _campus;
    private final MainMapContainer _container;

    Map(MapConfiguration campus, MainMapContainer container)
    {
        _campus = campus;
        _container = container;
        // Another campus's map opens at its start; the same campus's where it was left.
        if (!CampusMapSelectorActivity.isSameCampus())
        {
            CampusMapSelectorActivity.setMapTranslationPoint(new PointF(0, 0));
        }
    }

    /**
     * Puts the pins on the map, the first one chosen.
     */
    public static void setMapPoints(Vector<MapPoint> points)
    {
        // Kept as given, not copied: the caller's later changes to the vector show here.
        _mapPoints = points;
        // An empty list chooses nothing, which hides the bubble.
        _selectedMapPoint = points.isEmpty() ? null : points.get(0);
        MapActivity.setClearMenuItem(!points.isEmpty());
        // With no map shown yet this moves nothing; show() does it once the surface is ready.
        showSelected();
    }

    /**
     * Raw, so a tour's stops can be read back as the stop class they were made as.
     */
    @SuppressWarnings("rawtypes")
    public static Vector getMapPoints()
    {
        return _mapPoints;
    }

    public static void clearPins()
    {
        // A new vector rather than clear(), so a vector handed in earlier is not emptied under its
        // owner.
        _mapPoints = new Vector<MapPoint>();
        _selectedMapPoint = null;
        MapActivity.setClearMenuItem(false);
        showSelected();
    }

    public static boolean mapPopulated()
    {
        return !_mapPoints.isEmpty();
    }

    public static void setSelectedMapPoint(MapPoint point)
    {
        // Null hides the bubble; the point need not be one of the pins.
        _selectedMapPoint = point;
        showSelected();
    }

    static MapPoint getSelectedMapPoint()
    {
        return _selectedMapPoint;
    }

    public static void setLocation(Location location)
    {
        // Only kept; the view moves when Find Me is tapped.
        _location = location;
    }

    /**
     * Centres the map on the device's location, once one is known.
     */
    public void OnFindMeClick()
    {
        if (_location != null)
        {
            centreOn(_location.getLatitude(), _location.getLongitude());
        }
    }

    /**
     * Called when the surface is ready: this map is the one shown from now on.
     */
    void show()
    {
        // The last map to get its surface wins; an earlier one is no longer moved.
        _shownMap = this;
        showSelected();
    }

    /**
     * The chosen pin is centred, under the bubble that names it.
     */
    private static void showSelected()
    {
        if (_shownMap != null)
        {
            if (_selectedMapPoint != null)
            {
                _shownMap.centreOn(_selectedMapPoint.getLat(), _selectedMapPoint.getLon());
                _shownMap._container.setBubbleName(_selectedMapPoint.getName());
            }
            // With no chosen pin the bubble hides and keeps its old name.
            _shownMap._container.setBubbleVisibility(_selectedMapPoint != null);
        }
    }

    private void centreOn(double latitude, double longitude)
    {
        // Offset from the campus's opening point, subtracted in double before the cast so small
        // offsets keep their precision: opening at (41.00, -87.50), a pin at (41.01, -87.49) gives
        // (0.01, 0.01).
        CampusMapSelectorActivity.setMapTranslationPoint(new PointF((float) (longitude - _campus.getInitialLongitude()),
                (float) (latitude - _campus.getInitialLatitude())));
    }
}
