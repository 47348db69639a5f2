/*
 * Holds one category's ids and names, its sub-categories in the order added, and whether its
 * children element was present but empty.
 */
package com.melnofen.shared.xml.central;

import com.melnofen.shared.xml.HappyVector;

import java.util.Vector;

/**
 * A category of a category tree (news, courses), with its sub-categories; a leaf says so with an
 * empty children element.
 */
public class TCCategory
{
    protected String _categoryId;
    protected String _name;
    protected String _displayName;
    protected String _badge;
    /**
     * Starts empty and grows through addChild; getChildren returns this same list, not a copy.
     */
    protected HappyVector _children = new HappyVector();
    /**
     * True only when set after an empty children element; false by default, so a category with no
     * children element at all also reports false.
     */
    protected boolean _emptyChildrenTag;

    public String getCategoryId()
    {
        return _categoryId;
    }

    public void setCategoryId(String categoryId)
    {
        _categoryId = categoryId;
    }

    public String getName()
    {
        return _name;
    }

    public void setName(String name)
    {
        _name = name;
    }

    public String getDisplayName()
    {
        return _displayName;
    }

    public void setDisplayName(String displayName)
    {
        _displayName = displayName;
    }

    public String getBadge()
    {
        return _badge;
    }

    public void setBadge(String badge)
    {
        _badge = badge;
    }

    public Vector getChildren()
    {
        return _children;
    }

    public void addChild(TCCategory child)
    {
        _children.add(child);
    }

    public boolean hasEmptyChildrenTag()
    {
        return _emptyChildrenTag;
    }

    public void setEmptyChildrenTag(boolean emptyChildrenTag)
    {
        _emptyChildrenTag = emptyChildrenTag;
    }

    @Override
    public String toString()
    {
        // Shows the category by its name, null until setName is called.
        return _name;
    }
}
