package com.melnofen.android.core.j;

import com.melnofen.android.core.util.CollectionUtil;

import java.util.List;

/**
 * Makes collections.
 */
public class e
{
    /**
     * @return a new, empty list of lists
     */
    public static <T> List<List<T>> b()
    {
        return CollectionUtil.newDoubleArrayList();
    }
}
