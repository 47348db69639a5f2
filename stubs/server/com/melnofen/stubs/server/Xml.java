package com.melnofen.stubs.server;

/**
 * Writes the stand-in's XML answers.
 */
public class Xml
{
    private final StringBuilder _xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");

    public Xml open(String tag)
    {
        _xml.append('<').append(tag).append('>');
        return this;
    }

    public Xml close(String tag)
    {
        _xml.append("</").append(tag).append('>');
        return this;
    }

    /**
     * Adds an element holding the text; null text adds nothing.
     */
    public Xml element(String tag, String text)
    {
        if (text != null)
        {
            open(tag);
            _xml.append(escape(text));
            close(tag);
        }
        return this;
    }

    public static String escape(String text)
    {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    @Override
    public String toString()
    {
        return _xml.toString();
    }
}
