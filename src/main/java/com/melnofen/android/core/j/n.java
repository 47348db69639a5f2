package com.melnofen.android.core.j;

import android.content.Context;

import com.b.a.b.d_2;
import com.b.a.b.e_2;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Starts the image loader, and hands it out.
 */
public class n
{
    public static void a(e_2 configuration)
    {
        ImageLoader.getInstance().init(configuration.configuration);
    }

    /**
     * @return the image loader started by a(e_2)
     */
    public static d_2 a(Context context)
    {
        return new d_2(ImageLoader.getInstance());
    }
}
