/*
 * Keeps a stack of open element names and a parallel stack of text buffers, so subclasses get each
 * start with its parent's name and each end with its own trimmed text; they build their result
 * there and return it from getResult.
 */
package com.melnofen.shared.xml;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * SAX handler base: subclasses see each element's start with its parent's name, and its end with
 * the element's own text, trimmed.
 */
public abstract class AbstractXMLHandler2 extends DefaultHandler
{
    private final List<String> _tags = new ArrayList<String>();
    private final List<StringBuilder> _texts = new ArrayList<StringBuilder>();

    public abstract void doStartTag(String tag, String parentTag, Attributes attributes);

    public abstract void doEndTag(String tag, String parentTag, String text);

    public abstract Object getResult();

    private static String tagName(String localName, String qName)
    {
        return (localName == null || localName.length() == 0) ? qName : localName;
    }

    /**
     * @return the enclosing element's name, "" for the document's root
     */
    private String parentTag()
    {
        // The current element is already pushed, so its parent is second from the top: open
        // [catalog, item] gives "catalog".
        return _tags.size() > 1 ? _tags.get(_tags.size() - 2) : "";
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes)
    {
        _tags.add(tagName(localName, qName));
        _texts.add(new StringBuilder());
        doStartTag(tagName(localName, qName), parentTag(), attributes);
    }

    @Override
    public void endElement(String uri, String localName, String qName)
    {
        String text = _texts.remove(_texts.size() - 1).toString().trim();
        // Read before the name is popped, so it is the closing element's parent, matching what
        // doStartTag got.
        String parent = parentTag();
        _tags.remove(_tags.size() - 1);
        doEndTag(tagName(localName, qName), parent, text);
    }

    @Override
    public void characters(char[] ch, int start, int length)
    {
        // Text outside every element has no buffer and is dropped.
        if (!_texts.isEmpty())
        {
            _texts.get(_texts.size() - 1).append(ch, start, length);
        }
    }
}
