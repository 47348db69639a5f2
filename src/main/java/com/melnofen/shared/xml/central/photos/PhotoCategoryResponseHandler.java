/*
 * Builds a tree of PhotoCategory beans from nested PhotoCategory elements, using a stack of the
 * open ones. A start tag attaches the new category to the top-level list when the stack is empty,
 * or else to the innermost open category's subcategories, then pushes it; its end tag pops it.
 * Field tags go to the innermost open category.
 */
package com.melnofen.shared.xml.central.photos;

import com.melnofen.shared.util.BeanFactory;
import com.melnofen.shared.xml.AbstractXMLHandler2;

import org.xml.sax.Attributes;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a photo category tree: PhotoCategory elements with id, name, description and
 * thumbnailLink, and their sub-categories inside a subcategories element.
 */
public class PhotoCategoryResponseHandler extends AbstractXMLHandler2
{
    private final BeanFactory _categoryFactory;
    private final List<PhotoCategory> _topLevel = new ArrayList<PhotoCategory>();
    /**
     * Stack of categories whose end tag has not come yet; the last entry is the innermost.
     */
    private final List<PhotoCategory> _open = new ArrayList<PhotoCategory>();

    public PhotoCategoryResponseHandler(BeanFactory categoryFactory)
    {
        _categoryFactory = categoryFactory;
    }

    @Override
    public void doStartTag(String tag, String parentTag, Attributes attributes)
    {
        if ("PhotoCategory".equals(tag))
        {
            PhotoCategory category = (PhotoCategory) _categoryFactory.newBean();
            if (_open.isEmpty())
            {
                _topLevel.add(category);
            }
            else
            {
                // Example: for A holding B inside a subcategories element, B starts while the
                // stack is [A], so B joins A's subcategories; any element between them is not
                // checked.
                _open.get(_open.size() - 1).subcategories.add(category);
            }
            // Pushed after attaching, so its own field tags and its children find it on top.
            _open.add(category);
        }
    }

    @Override
    public void doEndTag(String tag, String parentTag, String text)
    {
        if ("PhotoCategory".equals(tag))
        {
            // Pops the category just closed, making its parent the target again for any remaining
            // field tags.
            _open.remove(_open.size() - 1);
        }
        else if ("PhotoCategory".equals(parentTag) && !_open.isEmpty())
        {
            // With the stack [A, B], B's id goes to B; an id arriving after B closes goes to A.
            PhotoCategory category = _open.get(_open.size() - 1);
            if ("id".equals(tag))
            {
                category.id = text;
            }
            else if ("name".equals(tag))
            {
                category.name = text;
            }
            else if ("description".equals(tag))
            {
                category.description = text;
            }
            else if ("thumbnailLink".equals(tag))
            {
                category.thumbnailLink = text;
            }
        }
    }

    @Override
    public Object getResult()
    {
        // Only the roots; deeper categories are reached through their parents' subcategories.
        return new PhotoCategoryResponse(_topLevel);
    }
}
