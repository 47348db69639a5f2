/*
 * Builds the video category tree with a stack of open VideoCategory elements: a start tag attaches
 * the new category to the top-level list or to the innermost open category, then pushes it; its
 * end tag pops it. Only the name field is read, and it always goes to the innermost open category.
 */
package com.melnofen.shared.xml.central.video;

import com.melnofen.shared.util.BeanFactory;
import com.melnofen.shared.xml.AbstractXMLHandler2;
import com.melnofen.shared.xml.HappyVector;

import org.xml.sax.Attributes;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the video category tree: VideoCategory elements with a name, their sub-categories nested
 * inside a subcategories element.
 */
public class VideoCategoryResponseHandler extends AbstractXMLHandler2
{
    private final BeanFactory _categoryFactory;
    /**
     * Roots only, in document order; deeper categories hang under them.
     */
    private final HappyVector _topLevel = new HappyVector();
    /**
     * Stack of categories not yet closed; the last entry is the innermost one.
     */
    private final List<VideoCategory> _open = new ArrayList<VideoCategory>();

    public VideoCategoryResponseHandler(BeanFactory categoryFactory)
    {
        _categoryFactory = categoryFactory;
    }

    @Override
    public void doStartTag(String tag, String parentTag, Attributes attributes)
    {
        if ("VideoCategory".equals(tag))
        {
            VideoCategory category = (VideoCategory) _categoryFactory.newBean();
            if (_open.isEmpty())
            {
                _topLevel.add(category);
            }
            else
            {
                // Attached at start, so a sub-category takes its place under its parent before any
                // of its own fields are read.
                _open.get(_open.size() - 1).addSubcategory(category);
            }
            _open.add(category);
        }
    }

    @Override
    public void doEndTag(String tag, String parentTag, String text)
    {
        if ("VideoCategory".equals(tag))
        {
            // Popping restores the parent as the target for a name that comes after its
            // sub-categories.
            _open.remove(_open.size() - 1);
        }
        else if ("name".equals(tag) && "VideoCategory".equals(parentTag))
        {
            // Example: for Sports holding Football, Football's name ends while Football is on top,
            // so Sports keeps its own name.
            _open.get(_open.size() - 1).setName(text);
        }
    }

    @Override
    public Object getResult()
    {
        return new VideoCategoryResponse(_topLevel);
    }
}
