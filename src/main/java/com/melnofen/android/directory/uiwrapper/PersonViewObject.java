package com.melnofen.android.directory.uiwrapper;

import android.content.Context;

import com.melnofen.android.core.uiwrapper.ViewObjectInterface;
import com.melnofen.android.directory.R;
import com.melnofen.android.directory.response.Person;
import com.melnofen.shared.util.BeanFactory;
import com.melnofen.shared.util.StringUtil;
import com.melnofen.shared.xml.central.utils.DateObject;

/**
 * A person as a list row (the full name), ordered by last then first name and grouped by the last
 * name's first letter; two entries of the same uid are the same person, which merges repeated
 * history visits.
 */
public class PersonViewObject extends Person implements ViewObjectInterface, Comparable<PersonViewObject>
{
    /**
     * The context is not used; each newBean call makes a new, empty person.
     */
    public static BeanFactory getFactory(Context context)
    {
        return new BeanFactory()
        {
            @Override
            public Object newBean()
            {
                return new PersonViewObject();
            }
        };
    }

    /**
     * @return the section header of the search results: the last name's first letter, upper case
     */
    public String safeGetLastNameFirstChar()
    {
        // A missing last name gives a single space; "smith" gives "S". toUpperCase uses the
        // default locale.
        return StringUtil.isEmpty(_lastName) ? " " : _lastName.substring(0, 1).toUpperCase();
    }

    private static int compareText(String one, String two)
    {
        // Case is ignored, so "de Vries" and "De Vries" compare equal; a null name sorts as empty
        // and so comes first.
        return String.CASE_INSENSITIVE_ORDER.compare(one == null ? "" : one, two == null ? "" : two);
    }

    @Override
    public int compareTo(PersonViewObject other)
    {
        int byLastName = compareText(_lastName, other._lastName);
        // The first name only breaks ties in the last name.
        return byLastName != 0 ? byLastName : compareText(_firstName, other._firstName);
    }

    @Override
    public boolean equals(Object other)
    {
        // A person without a uid equals nothing, not even itself, so it is never merged with
        // another entry.
        return other instanceof PersonViewObject && _uid != null && _uid.equals(((PersonViewObject) other)._uid);
    }

    @Override
    public int hashCode()
    {
        // Consistent with equals: the same uid gives the same hash, and every person without a uid
        // hashes to 0.
        return _uid == null ? 0 : _uid.hashCode();
    }

    @Override
    public String getTitle()
    {
        // A row shows the full name alone.
        return getFullName();
    }

    @Override
    public String getSubtitle()
    {
        return null;
    }

    @Override
    public String getBody()
    {
        return null;
    }

    @Override
    public DateObject getDate()
    {
        return null;
    }

    @Override
    public int getImageResource()
    {
        return R.drawable.std_arrow;
    }

    @Override
    public int getImageResourceTwo()
    {
        return 0;
    }

    @Override
    public int getBackgroundResourceID()
    {
        return R.drawable.selector_list_cell;
    }

    @Override
    public int getTextColor()
    {
        return R.color.black;
    }

    @Override
    public String getWebViewBaseURL()
    {
        return null;
    }

    @Override
    public String getWebViewContent()
    {
        return null;
    }
}
