package com.melnofen.android.central.ua;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
