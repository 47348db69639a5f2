package com.melnofen.android.core.j;

import com.melnofen.android.V;

/**
 * Whether this is a release build.
 */
public class c
{
    public static boolean a()
    {
        return V.I_R;
    }
}
