package com.melnofen.android.core.j;

import com.b.a.b.e_2;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Starts the image loader.
 */
public class n
{
    public static void a(e_2 configuration)
    {
        ImageLoader.getInstance().init(configuration.configuration);
    }
}
