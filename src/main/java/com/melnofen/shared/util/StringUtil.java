package com.melnofen.shared.util;

public class StringUtil
{
    public static boolean isEmpty(String str)
    {
        // A string of blanks is not empty.
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str)
    {
        return !isEmpty(str);
    }

    /**
     * Replaces every occurrence of target; a null source gives null.
     */
    public static String replace(String source, String target, String replacement)
    {
        // Target and replacement must not be null; String.replace throws on either.
        return source == null ? null : source.replace(target, replacement);
    }

    public static boolean contains(String source, String part)
    {
        // Either side null gives false; an empty part matches any non-null source.
        return source != null && part != null && source.indexOf(part) >= 0;
    }

    /**
     * "true" and "1" (ignoring case and surrounding blanks) are true.
     */
    public static boolean parseBoolean(String str)
    {
        // " TRUE " is true; "yes" and "01" are false.
        return str != null && (Boolean.parseBoolean(str.trim()) || "1".equals(str.trim()));
    }
}
