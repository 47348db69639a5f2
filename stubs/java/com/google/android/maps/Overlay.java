package com.google.android.maps;

/**
 * Stand-in for the Google Maps add-on library's layer over a map; it draws nothing.
 */
public class Overlay
{
}
