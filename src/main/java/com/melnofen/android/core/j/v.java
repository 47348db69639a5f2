package com.melnofen.android.core.j;

import com.melnofen.shared.util.StringUtil;

/**
 * Checks on strings.
 */
public class v
{
    /**
     * @return whether the string has any text
     */
    public static boolean b(String str)
    {
        return StringUtil.isNotEmpty(str);
    }
}
