/*
 * Builds courses from COCourse elements, holding each field's text until the course closes and
 * then setting all of them, with any detail, in one setAll call. A COCourseDetail element starts a
 * detail for the current course. TCAttribute elements form a stack: each closing attribute becomes
 * a child of the enclosing open one, or, if outermost, a term of the current detail. Label, value,
 * URL and type directly inside an attribute go to the innermost open one.
 */
package com.melnofen.shared.xml.central.courses;

import com.melnofen.shared.Logr;
import com.melnofen.shared.util.BeanFactory;
import com.melnofen.shared.xml.AbstractXMLHandler2;
import com.melnofen.shared.xml.HappyVector;
import com.melnofen.shared.xml.central.TCAttribute;

import org.xml.sax.Attributes;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads courses: COCourse elements with courseId, parentId, number, name and displayName, and for
 * a course's detail a COCourseDetail element holding one TCAttribute per term; a TCAttribute
 * (label, value, URL, type) holds its own TCAttributes inside a children element.
 */
public class COCourseResponseHandler extends AbstractXMLHandler2
{
    private final BeanFactory _courseFactory;
    private final BeanFactory _detailFactory;
    private final BeanFactory _attributeFactory;

    private final HappyVector _courses = new HappyVector();
    private COCourse _currentCourse;
    private COCourseDetail _currentDetail;
    /**
     * Held here because COCourse takes its fields only together through setAll.
     */
    private String _courseId, _parentId, _number, _name, _displayName;
    /**
     * The attributes open at this point, innermost last.
     */
    private final List<TCAttribute> _open = new ArrayList<TCAttribute>();

    public COCourseResponseHandler(BeanFactory courseFactory, BeanFactory detailFactory, BeanFactory attributeFactory)
    {
        _courseFactory = courseFactory;
        _detailFactory = detailFactory;
        _attributeFactory = attributeFactory;
    }

    @Override
    public void doStartTag(String tag, String parentTag, Attributes attributes)
    {
        if ("COCourse".equals(tag))
        {
            _currentCourse = (COCourse) _courseFactory.newBean();
            _currentDetail = null;
            // Cleared per course so one missing a field or detail gets null, not the previous
            // course's value.
            _courseId = _parentId = _number = _name = _displayName = null;
        }
        else if ("COCourseDetail".equals(tag))
        {
            _currentDetail = (COCourseDetail) _detailFactory.newBean();
        }
        else if ("TCAttribute".equals(tag))
        {
            _open.add((TCAttribute) _attributeFactory.newBean());
        }
    }

    @Override
    public void doEndTag(String tag, String parentTag, String text)
    {
        if ("TCAttribute".equals(tag))
        {
            // Children are added here, before anything asks for the link type, which is kept once
            // computed.
            TCAttribute attribute = _open.remove(_open.size() - 1);
            // Nesting gives the term, session and row levels: a row attribute closes into its
            // session, a session into its term.
            if (!_open.isEmpty())
            {
                _open.get(_open.size() - 1).addChild(attribute);
            }
            else if (_currentDetail != null)
            {
                _currentDetail.addTerm(attribute);
            }
        }
        else if ("TCAttribute".equals(parentTag) && !_open.isEmpty())
        {
            TCAttribute attribute = _open.get(_open.size() - 1);
            if ("label".equals(tag))
            {
                attribute.setLabel(text);
            }
            else if ("value".equals(tag))
            {
                attribute.setValue(text);
            }
            else if ("URL".equals(tag))
            {
                attribute.setUrl(text);
            }
            else if ("type".equals(tag))
            {
                try
                {
                    attribute.setType(Integer.parseInt(text));
                }
                catch (NumberFormatException e)
                {
                    // Text that is not a decimal integer leaves the type as it was.
                    Logr.warn("Error parsing type", e);
                }
            }
        }
        else if ("COCourse".equals(parentTag))
        {
            if ("courseId".equals(tag))
            {
                _courseId = text;
            }
            else if ("parentId".equals(tag))
            {
                _parentId = text;
            }
            else if ("number".equals(tag))
            {
                _number = text;
            }
            else if ("name".equals(tag))
            {
                _name = text;
            }
            else if ("displayName".equals(tag))
            {
                _displayName = text;
            }
        }
        else if ("COCourse".equals(tag))
        {
            // Fields never seen stay null, and the detail is null for a course without
            // COCourseDetail.
            _currentCourse.setAll(_name, _number, _courseId, _parentId, _displayName, _currentDetail);
            _courses.addElement(_currentCourse);
        }
    }

    @Override
    public Object getResult()
    {
        return new COCourseResponse(_courses);
    }
}
