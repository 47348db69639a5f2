package com.google.android.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Maps add-on library's map view, which draws no map here: it holds its
 * controller and overlays, and lays its child views (such as a bubble) out at their own size.
 */
public class MapView extends ViewGroup
{
    private final MapController _controller = new MapController();
    private final List<Overlay> _overlays = new ArrayList<Overlay>();
    private boolean _builtInZoomControls;

    public MapView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * The API key is ignored here. The library needs it to fetch map tiles.
     */
    public MapView(Context context, String apiKey)
    {
        super(context);
    }

    public void setBuiltInZoomControls(boolean on)
    {
        _builtInZoomControls = on;
    }

    public MapController getController()
    {
        return _controller;
    }

    public List<Overlay> getOverlays()
    {
        return _overlays;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        // Every child sits at the top-left corner. The library places each one at its GeoPoint and
        // alignment.
        for (int i = 0; i < getChildCount(); i++)
        {
            getChildAt(i).layout(0, 0, getChildAt(i).getMeasuredWidth(), getChildAt(i).getMeasuredHeight());
        }
    }

    /**
     * Where a child sits on the map: at a position, aligned by one of its points.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams
    {
        public static final int BOTTOM_CENTER = 81;
        public static final int MODE_MAP = 0;

        public int mode = MODE_MAP;
        public GeoPoint point;
        public int alignment;

        public LayoutParams(int width, int height, GeoPoint point, int alignment)
        {
            super(width, height);
            this.point = point;
            this.alignment = alignment;
        }
    }
}
