package com.melnofen.android.maps.renderer;

import android.content.Intent;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.melnofen.android.maps.R;
import com.melnofen.android.maps.activity.BuildingDetailActivity;
import com.melnofen.android.maps.activity.MapActivity;
import com.melnofen.shared.xml.central.maps.MapPoint;

/**
 * Stand-in for the renderer's bubble over the chosen pin: a button with the pin's name, placed by
 * the map screen at the bubble location; a tap opens the pin's detail.
 */
public class BubbleManager
{
    /**
     * Set by a tap that opened a detail screen, so a second tap opens no second one; the detail
     * screen clears it when it closes.
     */
    private static boolean _mapPointClicked = false;

    private final Button _bubble;
    /**
     * The map surface's centre in pixels; (0, 0) until the surface is first sized.
     */
    private Point _location = new Point(0, 0);

    public BubbleManager(final MapActivity activity)
    {
        // Inflated without a parent, so the root's layout parameters are dropped; the map screen
        // places the view.
        _bubble = (Button) LayoutInflater.from(activity).inflate(R.layout.building_bubble, null);
        _bubble.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Read at tap time, so the tap follows the latest choice rather than the pin the
                // bubble was named for.
                MapPoint point = Map.getSelectedMapPoint();
                if (point != null && !_mapPointClicked)
                {
                    // Set before the detail screen starts, so a second tap meanwhile opens
                    // nothing.
                    _mapPointClicked = true;
                    BuildingDetailActivity.setBuilding(point);
                    activity.startActivity(new Intent(activity, BuildingDetailActivity.class));
                }
            }
        });
    }

    public static void setMapPointClicked(boolean clicked)
    {
        _mapPointClicked = clicked;
    }

    public View getBubbleView()
    {
        return _bubble;
    }

    public void setVisibility(int visibility)
    {
        _bubble.setVisibility(visibility);
    }

    public void setName(String name)
    {
        _bubble.setText(name);
    }

    public void setBubbleLocation(Point location)
    {
        _location = location;
    }

    public Point getBubbleLocation()
    {
        return _location;
    }

    /**
     * 0 until the bubble has been measured in a layout pass.
     */
    public int getWidth()
    {
        return _bubble.getMeasuredWidth();
    }

    public int getHeight()
    {
        return _bubble.getMeasuredHeight();
    }
}
