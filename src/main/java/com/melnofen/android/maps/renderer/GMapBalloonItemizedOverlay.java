/*
 * Map overlay that shows a button bubble above the tapped pin. Taps go to onTap, which records the
 * item index, hides the bubbles of other overlays of this type, and anchors and animates to the
 * item's point. A click on the bubble sends that recorded index to onBalloonTap, which subclasses
 * override. The static pin-click flag is shared by all instances: onTap sets it and GMapView
 * clears it. The item list must be followed by populate() after each change so the base class
 * rebuilds its items through createItem.
 */
package com.melnofen.android.maps.renderer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.melnofen.android.maps.R;
import com.melnofen.shared.Logr;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Itemized overlay that shows its button bubble above the tapped item and hides the bubbles of
 * other overlays of this type on the same map.
 */
public abstract class GMapBalloonItemizedOverlay<Item> extends ItemizedOverlay<OverlayItem>
{
    /**
     * Each overlay has its own bubble, whose clicks go to this overlay.
     */
    private Button            _bubble;
    /**
     * Static, so one flag covers every overlay of this type in the process. Any tap on a pin sets
     * it to true, and a tap on the map that is not a drag resets it to false.
     */
    private static boolean    _pinClicked = false;

    private MapView           _mapView;
    /**
     * Package-visible so other code can drive the camera the same way onTap does.
     */
    final MapController       _mapController;
    /**
     * Index of the most recently tapped item; the bubble click listener reads it, so it must be
     * set before the bubble is shown.
     */
    private int               _overlayIndex = 0;

    /**
     * Backing list read by createItem and size; code that changes it directly must call populate()
     * as well.
     */
    protected ArrayList<OverlayItem> mOverlays = new ArrayList<OverlayItem>();

    public GMapBalloonItemizedOverlay(Drawable defaultMarker, MapView mapView)
    {
        // boundCenter centres the marker image on its point instead of anchoring it at its bottom
        // edge.
        super(boundCenter(defaultMarker));

        _mapView = mapView;
        _mapController = mapView.getController();

        LayoutInflater inflater = (LayoutInflater) mapView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the bubble is not on the map until the first tap adds it.
        _bubble = (Button) inflater.inflate(R.layout.building_bubble, null, false);
        _bubble.setOnClickListener(new BubbleClickListener());
    }

    public ArrayList<OverlayItem> getOverlayList()
    {
        return mOverlays;
    }

    public void addOverlay(OverlayItem overlay)
    {
        mOverlays.add(overlay);
        // populate() makes the base class re-read size() and createItem for every index; without
        // it the new pin would not be drawn.
        populate();
    }

    public int size()
    {
        return mOverlays.size();
    }

    public void clearOverlay()
    {
        // Hidden before clearing so that no bubble stays visible over an item that no longer
        // exists.
        hideBalloon();
        mOverlays.clear();
        populate();
    }

    @Override
    protected OverlayItem createItem(int i)
    {
        OverlayItem overlayItem = null;

        try
        {
            overlayItem = mOverlays.get(i);
        }
        catch(Exception e)
        {
            // An out-of-range index is logged and null is returned rather than thrown.
            Logr.error(e.getMessage());
        }

        return overlayItem;
    }

    protected boolean onBalloonTap(int index)
    {
        // The default ignores bubble clicks; subclasses return true once they handle one.
        return false;
    }

    public static boolean isPinClicked()
    {
        return _pinClicked;
    }

    public static void setPinClicked(boolean click)
    {
        _pinClicked = click;
    }

    @Override
    protected final boolean onTap(int index)
    {
        boolean      result;
        GeoPoint     point;
        OverlayItem  item;
        String       title;

        // ignore taps that don't hit one of our items
        if(index >= mOverlays.size() || index < 0)
        {
            return false;
        }

        result = false;
        // Set before the bubble is shown so that the shared flag already reads true during this
        // tap.
        setPinClicked(true);

        _overlayIndex = index;
        item = createItem(index);

        List<Overlay> mapOverlays = _mapView.getOverlays();
        // With only this overlay on the map there can be no other bubbles to hide.
        if (mapOverlays.size() > 1)
        {
            hideOtherBalloons(mapOverlays);
        }

        // anchor the bottom-center of the bubble
        // onto the map where the geopoint specifies

        point = item.getPoint();
        title = item.getTitle();

        _bubble.setVisibility(View.VISIBLE);
        _bubble.setText(title);
        MapView.LayoutParams mapParams = new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, point,
                                         MapView.LayoutParams.BOTTOM_CENTER);
        // MODE_MAP ties the bubble to the geographic point, so it moves with the map when the map
        // is panned.
        mapParams.mode = MapView.LayoutParams.MODE_MAP;

        // The bubble is added to the map view only once; later taps just move it.
        if (_mapView.indexOfChild(_bubble) != -1)
        {
            _bubble.setLayoutParams(mapParams);
        }
        else
        {
            _mapView.addView(_bubble,mapParams);
        }

        _mapController.animateTo(point);

        result = true;

        return result;
    }

    public void showInitialBubble()
    {
         // On an empty list, onTap(0) fails its range check and returns false, so no bubble
         // appears.
         this.onTap(0);
    }

    public void hideBalloon()
    {
        if (_bubble != null)
        {
            _bubble.setVisibility(View.GONE);
        }
    }

    private void hideOtherBalloons(List<Overlay> overlays)
    {
       for (Overlay overlay : overlays)
       {
          // Skips this overlay so that its own bubble stays visible while the new tap is handled.
          if (overlay instanceof GMapBalloonItemizedOverlay<?> && overlay != this)
          {
             GMapBalloonItemizedOverlay<?> itemOverlay = (GMapBalloonItemizedOverlay<?>) overlay;
             itemOverlay.hideBalloon();
          }
       }
    }

    private class BubbleClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            // Uses the index saved by the last onTap, so the click always refers to the item that
            // bubble was shown for.
            GMapBalloonItemizedOverlay.this.onBalloonTap(_overlayIndex);
        }
    }

}
