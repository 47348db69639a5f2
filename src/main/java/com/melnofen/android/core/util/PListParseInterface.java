package com.melnofen.android.core.util;

/**
 * Told when a bundled plist has been parsed; the result is the handler's.
 */
public interface PListParseInterface
{
    void onPlistParsed(Object result);
}
