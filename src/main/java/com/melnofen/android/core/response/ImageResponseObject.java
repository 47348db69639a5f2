/*
 * Pairs a bitmap with the request spec it answers. Fill it through the two-argument constructor,
 * or create it empty and use the setters.
 */
package com.melnofen.android.core.response;

import android.graphics.Bitmap;

import com.melnofen.android.core.task.RequestCallSpec;

/**
 * A downloaded image with the call it answers.
 */
public class ImageResponseObject
{
    private RequestCallSpec _callSpec;
    private Bitmap _bitmap;

    public ImageResponseObject()
    {
    }

    public ImageResponseObject(RequestCallSpec callSpec, Bitmap bitmap)
    {
        _callSpec = callSpec;
        _bitmap = bitmap;
    }

    public void setCallSpec(RequestCallSpec callSpec)
    {
        _callSpec = callSpec;
    }

    public RequestCallSpec getCallSpec()
    {
        return _callSpec;
    }

    public void setBitmap(Bitmap bitmap)
    {
        _bitmap = bitmap;
    }

    /**
     * Returns the bitmap given to setBitmap or the constructor, or null until then.
     */
    public Bitmap getImage()
    {
        return _bitmap;
    }
}
