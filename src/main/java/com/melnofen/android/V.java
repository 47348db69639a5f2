package com.melnofen.android;

public class V {
    public static final boolean IS_RELEASE = true;
    /**
     * Fixed timestamp text kept alongside the IS_RELEASE flag.
     */
    public static final String TIMESTAMP = "2015-08-26 03:30";
}
