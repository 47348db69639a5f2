package com.melnofen.shared.xml.central.athletics;

import com.melnofen.shared.util.BeanFactory;

/**
 * A team's story: its text, an optional picture and the link to the full story.
 */
public class News extends Info
{
    public String description;
    public String imageURL;
    public String link;

    /**
     * Each call makes a new News with every field null, for a handler to fill.
     */
    public static BeanFactory getFactory()
    {
        return new BeanFactory()
        {
            public Object newBean()
            {
                return new News();
            }
        };
    }
}
