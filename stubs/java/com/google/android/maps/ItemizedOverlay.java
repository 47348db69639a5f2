package com.google.android.maps;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Maps add-on library's layer of marked places: populate() takes the items
 * from the subclass, and the spans cover them; it draws nothing, and a tap is handed to onTap by
 * whoever taps.
 */
public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay
{
    private final Drawable _defaultMarker;
    private final List<Item> _items = new ArrayList<Item>();

    public ItemizedOverlay(Drawable defaultMarker)
    {
        _defaultMarker = defaultMarker;
    }

    /**
     * Anchors the marker at its centre.
     */
    protected static Drawable boundCenter(Drawable marker)
    {
        int halfWidth = marker.getIntrinsicWidth() / 2;
        int halfHeight = marker.getIntrinsicHeight() / 2;
        marker.setBounds(-halfWidth, -halfHeight, halfWidth, halfHeight);
        return marker;
    }

    protected abstract Item createItem(int i);

    public abstract int size();

    protected final void populate()
    {
        _items.clear();
        for (int i = 0; i < size(); i++)
        {
            _items.add(createItem(i));
        }
    }

    protected boolean onTap(int index)
    {
        return false;
    }

    public int getLatSpanE6()
    {
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;
        for (Item item : _items)
        {
            min = Math.min(min, item.getPoint().getLatitudeE6());
            max = Math.max(max, item.getPoint().getLatitudeE6());
        }
        return _items.isEmpty() ? 0 : max - min;
    }

    public int getLonSpanE6()
    {
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;
        for (Item item : _items)
        {
            min = Math.min(min, item.getPoint().getLongitudeE6());
            max = Math.max(max, item.getPoint().getLongitudeE6());
        }
        return _items.isEmpty() ? 0 : max - min;
    }
}
