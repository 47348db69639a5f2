package com.b.a.b;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Stand-in, under the obfuscated name the program uses, for the image loader itself. The real
 * work is handed on to Universal Image Loader's ImageLoader (served by Maven Central).
 */
public class d_2
{
    private final ImageLoader _loader;

    public d_2(ImageLoader loader)
    {
        _loader = loader;
    }

    /**
     * Empties the images kept in memory.
     */
    public void c()
    {
        _loader.clearMemoryCache();
    }

    /**
     * Empties the images kept on disk.
     */
    public void d()
    {
        _loader.clearDiskCache();
    }
}
