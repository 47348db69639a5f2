package com.melnofen.stubs.server;

/**
 * The TCAttribute element that several paths answer with.
 */
class TCAttributes
{
    static void attribute(Xml xml, String label, String value, String url, int type)
    {
        xml.open("TCAttribute").element("label", label).element("value", value).element("URL", url).element("type", String.valueOf(type)).close("TCAttribute");
    }
}
