package com.melnofen.android.maps.renderer;

import com.melnofen.android.maps.activity.GLSurfaceListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the map's OpenGL renderer, which is not rebuilt here: it holds the map it would
 * draw and tells the listening screens when its surface has been created.
 */
public class MapRenderer
{
    /**
     * Copy-on-write, so a listener may remove itself from within its callback.
     */
    private static final List<GLSurfaceListener> _listeners = new CopyOnWriteArrayList<GLSurfaceListener>();

    private final Map _map;

    MapRenderer(Map map)
    {
        _map = map;
    }

    public static void setOnSurfaceCreatedListener(GLSurfaceListener listener)
    {
        // A listener added twice is still called once.
        if (!_listeners.contains(listener))
        {
            _listeners.add(listener);
        }
    }

    public static void removeSurfaceListener(GLSurfaceListener listener)
    {
        _listeners.remove(listener);
    }

    public Map getMap()
    {
        return _map;
    }

    void onSurfaceCreated()
    {
        // The map is shown first, so listeners find the chosen pin centred and the bubble set.
        _map.show();
        for (GLSurfaceListener listener : _listeners)
        {
            listener.onGLSurfaceCreated();
        }
    }
}
