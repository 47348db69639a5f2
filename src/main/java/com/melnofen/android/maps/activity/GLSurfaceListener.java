package com.melnofen.android.maps.activity;

/**
 * Listener for the GLSurface being created.
 */
public interface GLSurfaceListener
{
    /**
     * Called once the GL surface has been created.
     */
    void onGLSurfaceCreated();
}
