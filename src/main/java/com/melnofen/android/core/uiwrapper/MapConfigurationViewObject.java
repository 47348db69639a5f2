/*
 * Adapts a parsed SchoolMapConfig to the list-row interface. The title and toString both give the
 * configuration's name. Every other row field reports nothing: null for texts and the date, and 0
 * for each resource id. The static factory lets a parser create these objects in place of plain
 * configurations.
 */
package com.melnofen.android.core.uiwrapper;

import com.melnofen.shared.util.BeanFactory;
import com.melnofen.shared.xml.central.maps.SchoolMapConfig;
import com.melnofen.shared.xml.central.utils.DateObject;

/**
 * A campus's map configuration as a list row: its name.
 */
public class MapConfigurationViewObject extends SchoolMapConfig implements ViewObjectInterface
{
    /**
     * Given to the plist handler so every parsed campus can be shown in a list.
     */
    public static BeanFactory getFactory()
    {
        // Each newBean call returns a new instance, so no two parsed entries share state.
        return new BeanFactory()
        {
            public Object newBean()
            {
                return new MapConfigurationViewObject();
            }
        };
    }

    public String getTitle()
    {
        return getName();
    }

    public String getBody()
    {
        return null;
    }

    public DateObject getDate()
    {
        return null;
    }

    public int getImageResource()
    {
        return 0;
    }

    public int getImageResourceTwo()
    {
        return 0;
    }

    public String getSubtitle()
    {
        return null;
    }

    public int getBackgroundResourceID()
    {
        return 0;
    }

    public int getTextColor()
    {
        return 0;
    }

    public String getWebViewContent()
    {
        return null;
    }

    public String getWebViewBaseURL()
    {
        return null;
    }

    /**
     * Returning the name means an adapter that renders items by toString, as ArrayAdapter does,
     * shows the same text as getTitle.
     */
    @Override
    public String toString()
    {
        return getName();
    }
}
