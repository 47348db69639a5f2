package com.melnofen.android.athletics.util;

/**
 * What the athletics screens share while they run.
 */
public class AthleticsState
{
    /**
     * Static, so every athletics screen in the process shares it, and it is lost when the process
     * ends.
     */
    private static String _currentAthleticsIconDir;

    /**
     * Sets the directory, named for the school and campus, that the athletics icons are kept in.
     */
    public static void setCurrentAthleticsIconDir(String iconDir)
    {
        _currentAthleticsIconDir = iconDir;
    }
}
