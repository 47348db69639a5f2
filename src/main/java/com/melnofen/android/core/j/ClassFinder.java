package com.melnofen.android.core.j;

import com.melnofen.shared.Logr;

/**
 * Finds a class by name.
 */
public class ClassFinder
{
    /**
     * @return the class, or null when it is not in the build
     */
    public static Class<?> find(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            Logr.error("No class <" + className + ">", e);
            // Logged and then null. Other failures, such as errors in static initialisation, still
            // propagate.
            return null;
        }
    }
}
