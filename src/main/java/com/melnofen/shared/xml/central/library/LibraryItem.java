package com.melnofen.shared.xml.central.library;

import com.melnofen.shared.util.StringUtil;
import com.melnofen.shared.xml.HappyVector;

import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One book, video or other item of the library's catalogue, as a search or detail response
 * sends it; LibraryItemResponseHandler fills the fields.
 */
public class LibraryItem
{
    // The availability string ends with the number of copies in brackets, e.g. "Available (2)".
    private static final Pattern AVAILABILITY = Pattern.compile("^(.*?)\\s*\\((\\d+)\\)$");

    /**
     * Package-private with no setters: LibraryItemResponseHandler assigns these directly.
     */
    String _itemId;
    String _title;
    String _statementOfResponsibility;
    String _allEditions;
    String _allImprints;
    String _imageUrl;
    String _imageUrlLarge;
    String _description;
    String _isbn;
    String _type;
    String _availableString;
    boolean _video;
    boolean _available;
    /**
     * Filled one String at a time as author and edition elements end.
     */
    HappyVector _authors = new HappyVector();
    HappyVector _editions = new HappyVector();

    /**
     * An availability status with the number that goes with it, as the search list shows them.
     */
    public static class AvailabilityInfo
    {
        private final String _status;
        private final String _number;

        AvailabilityInfo(String status, String number)
        {
            _status = status;
            _number = number;
        }

        public String getStatus()
        {
            return _status;
        }

        /**
         * @return the number of copies, null when the string gives none
         */
        public String getNumber()
        {
            return _number;
        }

        public String toString()
        {
            return _status + " (" + _number + ")";
        }
    }

    /**
     * Splits an availability string into its status and the integer that ends it.
     *
     * @return null for an empty string
     */
    public AvailabilityInfo parseAvailability(String availableString)
    {
        // An empty string gives null rather than an AvailabilityInfo.
        if (StringUtil.isEmpty(availableString))
        {
            return null;
        }
        // "Available (2)" gives status "Available" and number "2"; the lazy first group and \s*
        // keep the space out of the status.
        Matcher matcher = AVAILABILITY.matcher(availableString.trim());
        if (matcher.matches())
        {
            // Group 2 is digits only, so the number is a non-negative integer string, e.g. "12".
            return new AvailabilityInfo(matcher.group(1), matcher.group(2));
        }
        // Without a trailing bracketed integer, e.g. "On order" or "Due (soon)", the whole trimmed
        // string is the status and the number is null.
        return new AvailabilityInfo(availableString.trim(), null);
    }

    public String getItemId()
    {
        return _itemId;
    }

    public String getTitle()
    {
        return _title;
    }

    public String getStatementOfResponsibility()
    {
        return _statementOfResponsibility;
    }

    public String getAllEditions()
    {
        return _allEditions;
    }

    public String getAllImprints()
    {
        return _allImprints;
    }

    public String getImageUrl()
    {
        return _imageUrl;
    }

    public String getImageUrlLarge()
    {
        return _imageUrlLarge;
    }

    public String getDescription()
    {
        return _description;
    }

    public String getIsbn()
    {
        return _isbn;
    }

    public String getType()
    {
        return _type;
    }

    public String getAvailableString()
    {
        return _availableString;
    }

    public boolean isVideo()
    {
        return _video;
    }

    public boolean isAvailable()
    {
        return _available;
    }

    public Vector getAuthors()
    {
        // The live list, authors as Strings in answer order.
        return _authors;
    }

    /**
     * @return the item's editions, as Strings
     */
    public Vector getEditions()
    {
        return _editions;
    }
}
