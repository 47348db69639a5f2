/*
 * Holds two build constants, a release flag and a build timestamp string.
 */
package com.melnofen.android;

public class Version {
    /**
     * A compile-time constant, so other classes inline it and must be recompiled when it changes.
     */
    public static final boolean IS_RELEASE = true;
    public static final String TIMESTAMP = "2011-09-21 11:13";
}
