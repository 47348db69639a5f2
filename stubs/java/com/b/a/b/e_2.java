package com.b.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Stand-in, under the obfuscated name the program uses, for the image loader's configuration.
 * The real work is handed on to Universal Image Loader (served by Maven Central).
 */
public class e_2
{
    public final ImageLoaderConfiguration configuration;

    private e_2(ImageLoaderConfiguration configuration)
    {
        this.configuration = configuration;
    }

    /**
     * The configuration's builder.
     */
    public static class a
    {
        private final Context _context;

        public a(Context context)
        {
            _context = context;
        }

        public e_2 a()
        {
            return new e_2(new ImageLoaderConfiguration.Builder(_context).build());
        }
    }
}
