/*
 * Map view that treats a touch release as a plain tap when the finger moved no more than
 * errorMargin pixels on both axes since it went down. On such a tap it hides every balloon
 * overlay's bubble and clears the shared pin-click flag. Every event is still passed to MapView
 * afterwards, so panning and other gestures keep working.
 */
package com.melnofen.android.maps.renderer;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

public class GMapView extends MapView
{
    /**
     * Position of the last ACTION_DOWN; ACTION_UP measures the drag from here.
     */
    private PointF start = new PointF(0,0);
    private PointF end = new PointF(0,0);
    /**
     * Limit in pixels per axis. For example, down at (100,100) and up at (105,108) is a tap, while
     * up at (112,100) is a drag because 12 > 10.
     */
    private final float errorMargin = 10;

    public GMapView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public GMapView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public GMapView(Context context, String apiKey)
    {
        super(context, apiKey);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        boolean result;

        result = false;

        try
        {
            // The user let go of the map, and we care if they've dragged the map or not.
            if (event.getAction() == MotionEvent.ACTION_UP)
            {
                end.x = event.getX();
                end.y = event.getY();
                float xDist = Math.abs(end.x - start.x);
                float yDist = Math.abs(end.y - start.y);
                boolean dragged = false;
                if (xDist > GMapView.this.errorMargin || yDist > GMapView.this.errorMargin)
                {
                    dragged = true;
                }

                if (!dragged)
                {
                    for (Overlay overlay : getOverlays())
                    {
                        if (overlay instanceof GMapBalloonItemizedOverlay<?>)
                        {
                            ((GMapBalloonItemizedOverlay<?>) overlay).hideBalloon();
                        }
                    }
                    // Cleared after the bubbles are hidden, so a tap on empty map leaves no pin
                    // marked as clicked.
                    GMapPinOverlay.setPinClicked(false);
                }
            }
            else if (event.getAction() == MotionEvent.ACTION_DOWN)
            {
                start.x = event.getX();
                start.y = event.getY();
            }
            // Reached for every event type, so MapView still receives downs, moves and ups. If
            // anything above throws, the catch leaves result false.
            result = super.onTouchEvent(event);
        }
        catch (Exception e)
        {

        }

        return result;
    }
}
