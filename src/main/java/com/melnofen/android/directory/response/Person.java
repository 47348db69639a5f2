/*
 * Holds one directory entry as plain fields: uid, names, picture address and the attribute groups
 * read from the server. Setters store exactly what they are given, with no checks.
 */
package com.melnofen.android.directory.response;

import com.melnofen.shared.xml.central.TCAttributeGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * One person (or office) of the directory: the names the lists show, the picture address, and the
 * attribute groups (phone, mail, office, web) the detail shows.
 */
public class Person
{
    /**
     * These fields are protected so that PersonViewObject can compare, group and equate people on
     * them directly.
     */
    protected String _uid;
    protected String _firstName;
    protected String _lastName;
    protected String _fullName;
    protected String _pictureURL;
    /**
     * The list starts empty rather than null, so a person parsed without groups can still be
     * iterated. setExtraDataGroups replaces the whole list, by reference.
     */
    protected List<TCAttributeGroup> _extraDataGroups = new ArrayList<TCAttributeGroup>();

    public String getUid()
    {
        return _uid;
    }

    public void setUid(String uid)
    {
        _uid = uid;
    }

    public String getFirstName()
    {
        return _firstName;
    }

    public void setFirstName(String firstName)
    {
        _firstName = firstName;
    }

    public String getLastName()
    {
        return _lastName;
    }

    public void setLastName(String lastName)
    {
        _lastName = lastName;
    }

    public String getFullName()
    {
        return _fullName;
    }

    public void setFullName(String fullName)
    {
        _fullName = fullName;
    }

    public String getPictureURL()
    {
        return _pictureURL;
    }

    public void setPictureURL(String pictureURL)
    {
        _pictureURL = pictureURL;
    }

    public List<TCAttributeGroup> getExtraDataGroups()
    {
        return _extraDataGroups;
    }

    public void setExtraDataGroups(List<TCAttributeGroup> extraDataGroups)
    {
        _extraDataGroups = extraDataGroups;
    }
}
