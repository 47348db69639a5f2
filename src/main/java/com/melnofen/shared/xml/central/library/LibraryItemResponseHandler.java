/*
 * Parses a library search or detail response with SAX. doStartTag opens a new LibraryItem from the
 * factory. doEndTag routes each closing element by its parent to an item field, to the item's
 * authors or editions list, or to the page's paging values, and closing an item appends it in
 * document order. The paging values and the item list stay in the handler until getResult wraps
 * them in a LibraryItemResponse, which copies the list only when getSearchItems is called.
 */
package com.melnofen.shared.xml.central.library;

import com.melnofen.shared.util.BeanFactory;
import com.melnofen.shared.xml.AbstractXMLHandler2;
import com.melnofen.shared.xml.HappyVector;

import org.xml.sax.Attributes;

/**
 * Builds a page of library items from a search or detail response:
 * {@code <LibraryItemResponse>} with startIndex, pageSize, totalResults and hasMorePages, then a
 * {@code <LibraryItem>} per item whose authors and editions are lists of author and edition
 * elements. The bean factory must return LibraryItem objects.
 */
public class LibraryItemResponseHandler extends AbstractXMLHandler2
{
    private static final String
        RESPONSE = "LibraryItemResponse",
        ITEM = "LibraryItem",
        AUTHORS = "authors",
        EDITIONS = "editions";

    private final BeanFactory _itemFactory;
    private final HappyVector _items = new HappyVector();
    /**
     * Must be set by a LibraryItem start before any of that item's fields, authors or editions
     * end.
     */
    private LibraryItem _currentItem;

    /**
     * These stay 0 and false when the response omits them.
     */
    private int _startIndex;
    private int _pageSize;
    private int _totalResults;
    private boolean _hasMorePages;

    public LibraryItemResponseHandler(BeanFactory itemFactory)
    {
        _itemFactory = itemFactory;
    }

    public void doStartTag(final String elementName, final String parentElementName, final Attributes attributes)
    {
        if (ITEM.equals(elementName))
        {
            _currentItem = (LibraryItem) _itemFactory.newBean();
        }
    }

    public void doEndTag(final String elementName, final String parentElementName, final String elementText)
    {
        // Fields are matched by their parent, so an item's "title" and a list's entries do not
        // clash with the paging fields.
        if (ITEM.equals(elementName))
        {
            // The item is added at its end tag, once it is complete, so items keep the response's
            // order.
            _items.addElement(_currentItem);
        }
        else if (ITEM.equals(parentElementName))
        {
            setItemField(elementName, elementText);
        }
        else if (AUTHORS.equals(parentElementName))
        {
            // Each child of authors, whatever its tag, becomes one string entry in order; for
            // example, two author elements give a two-element list.
            _currentItem._authors.addElement(elementText);
        }
        else if (EDITIONS.equals(parentElementName))
        {
            _currentItem._editions.addElement(elementText);
        }
        else if (RESPONSE.equals(parentElementName))
        {
            if ("startIndex".equals(elementName))
            {
                // Integer.parseInt throws NumberFormatException on empty or non-numeric text, for
                // example a blank startIndex.
                _startIndex = Integer.parseInt(elementText);
            }
            else if ("pageSize".equals(elementName))
            {
                _pageSize = Integer.parseInt(elementText);
            }
            else if ("totalResults".equals(elementName))
            {
                _totalResults = Integer.parseInt(elementText);
            }
            else if ("hasMorePages".equals(elementName))
            {
                // Boolean.parseBoolean gives true only for "true" in any letter case; "yes", "1"
                // or an empty element give false.
                _hasMorePages = Boolean.parseBoolean(elementText);
            }
        }
    }

    private void setItemField(String elementName, String text)
    {
        if ("id".equals(elementName))
        {
            // Fields are assigned directly because LibraryItem keeps them package-private.
            _currentItem._itemId = text;
        }
        else if ("title".equals(elementName))
        {
            _currentItem._title = text;
        }
        else if ("statementOfResponsibility".equals(elementName))
        {
            _currentItem._statementOfResponsibility = text;
        }
        else if ("allEditions".equals(elementName))
        {
            _currentItem._allEditions = text;
        }
        else if ("allImprints".equals(elementName))
        {
            _currentItem._allImprints = text;
        }
        else if ("imageUrl".equals(elementName))
        {
            _currentItem._imageUrl = text;
        }
        else if ("imageUrlLarge".equals(elementName))
        {
            _currentItem._imageUrlLarge = text;
        }
        else if ("description".equals(elementName))
        {
            _currentItem._description = text;
        }
        else if ("isbn".equals(elementName))
        {
            _currentItem._isbn = text;
        }
        else if ("type".equals(elementName))
        {
            _currentItem._type = text;
        }
        else if ("availability".equals(elementName))
        {
            // The raw text, for example "Available (2)"; LibraryItem.parseAvailability splits it
            // into a status and a count later.
            _currentItem._availableString = text;
        }
        else if ("available".equals(elementName))
        {
            _currentItem._available = Boolean.parseBoolean(text);
        }
        else if ("video".equals(elementName))
        {
            _currentItem._video = Boolean.parseBoolean(text);
        }
    }

    public Object getResult()
    {
        // Passes the handler's own vector, so items parsed into this handler afterwards would also
        // appear in this response.
        return new LibraryItemResponse(_startIndex, _pageSize, _totalResults, _hasMorePages, _items);
    }
}
