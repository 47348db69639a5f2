package com.melnofen.android.maps.renderer;

import android.graphics.Point;
import android.view.View;

import com.melnofen.android.maps.R;
import com.melnofen.android.maps.activity.MainMapContainer;
import com.melnofen.android.maps.activity.MapActivity;
import com.melnofen.shared.xml.central.maps.MapConfiguration;

/**
 * Stand-in for the map's OpenGL surface, which is not rebuilt here: a plain view in the map's
 * colour. Its surface counts as created when it is shown and again when it resumes after a pause,
 * as a GL surface's is; the bubble sits at its centre, where the chosen pin is.
 */
public class MapSurfaceView extends View
{
    private final MainMapContainer _container;
    private final MapRenderer _renderer;
    private boolean _paused = false;

    public MapSurfaceView(MapActivity activity, MapConfiguration config, MainMapContainer container)
    {
        super(activity);
        setBackgroundResource(R.color.maps_map_background);
        _container = container;
        // Each view builds its own map; whichever surface is created last becomes the shown one.
        _renderer = new MapRenderer(new Map(config, container));
    }

    public MapRenderer getRenderer()
    {
        return _renderer;
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        _renderer.onSurfaceCreated();
    }

    public void onPause()
    {
        _paused = true;
    }

    public void onResume()
    {
        // A resume with no pause before it fires nothing; attaching already did.
        if (_paused)
        {
            _paused = false;
            // Resumed while detached: attaching will fire it instead, so it is not fired twice.
            if (isAttachedToWindow())
            {
                _renderer.onSurfaceCreated();
            }
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
    {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Integer halves: a 1081 × 1920 view puts the bubble at (540, 960).
        _container.setBubbleLocation(new Point(width / 2, height / 2));
    }
}
