/*
 * Builds a category tree with a stack of open categories and a parallel stack of flags telling
 * whether each has received a sub-category. A new TCCategory joins the top-level list or the
 * innermost open category, and its fields are set from elements directly inside it. When a
 * children element closes, its category is marked empty if no sub-category arrived. getResult
 * wraps the top-level list.
 */
package com.melnofen.shared.xml.central;

import com.melnofen.shared.util.BeanFactory;
import com.melnofen.shared.xml.AbstractXMLHandler2;
import com.melnofen.shared.xml.HappyVector;

import org.xml.sax.Attributes;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a category tree: TCCategory elements with categoryId, name, displayName and badge, and
 * their sub-categories inside a children element (empty for a leaf).
 */
public class TCCategoryResponseHandler extends AbstractXMLHandler2
{
    private final BeanFactory _categoryFactory;
    private final HappyVector _topLevel = new HappyVector();
    private final List<TCCategory> _open = new ArrayList<TCCategory>();
    /**
     * One flag per open category, pushed and popped with _open, so both stay the same length.
     */
    private final List<Boolean> _childrenSeen = new ArrayList<Boolean>();

    public TCCategoryResponseHandler(BeanFactory categoryFactory)
    {
        _categoryFactory = categoryFactory;
    }

    private TCCategory current()
    {
        return _open.isEmpty() ? null : _open.get(_open.size() - 1);
    }

    @Override
    public void doStartTag(String tag, String parentTag, Attributes attributes)
    {
        if ("TCCategory".equals(tag))
        {
            TCCategory category = (TCCategory) _categoryFactory.newBean();
            if (current() == null)
            {
                _topLevel.add(category);
            }
            else
            {
                current().addChild(category);
                // The parent now has a sub-category, so its children element will not count as
                // empty.
                _childrenSeen.set(_childrenSeen.size() - 1, true);
            }
            _open.add(category);
            _childrenSeen.add(false);
        }
    }

    @Override
    public void doEndTag(String tag, String parentTag, String text)
    {
        TCCategory category = current();
        if ("TCCategory".equals(tag))
        {
            _open.remove(_open.size() - 1);
            _childrenSeen.remove(_childrenSeen.size() - 1);
        }
        else if (category == null)
        {
            return;
        }
        else if ("children".equals(tag))
        {
            // The children element closes before its category does, so the top flag is still this
            // category's: <children/> gives true.
            category.setEmptyChildrenTag(!_childrenSeen.get(_childrenSeen.size() - 1));
        }
        else if ("TCCategory".equals(parentTag))
        {
            if ("categoryId".equals(tag))
            {
                category.setCategoryId(text);
            }
            else if ("name".equals(tag))
            {
                category.setName(text);
            }
            else if ("displayName".equals(tag))
            {
                category.setDisplayName(text);
            }
            else if ("badge".equals(tag))
            {
                category.setBadge(text);
            }
        }
    }

    @Override
    public Object getResult()
    {
        return new TCCategoryResponse(_topLevel);
    }
}
