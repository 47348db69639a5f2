package com.melnofen.android;

public class V {
    public static final boolean I_R = true;
    /**
     * Fixed timestamp text kept alongside the I_R flag.
     */
    public static final String T = "2015-08-26 03:30";
}
