/*
 * Builds a list of PersonViewObjects from a SAX parse, with the parent handler collecting
 * attribute groups into the inherited _attributeGroups. A Person start tag creates the bean and
 * resets the group list. Child end tags whose parent is Person fill the bean. The Person end tag
 * attaches the collected groups and appends the person. Any tag not handled here is passed to the
 * parent. getResult wraps the collected people.
 */
package com.melnofen.android.directory.response;

import com.melnofen.android.directory.uiwrapper.PersonViewObject;
import com.melnofen.shared.util.BeanFactory;
import com.melnofen.shared.xml.HappyVector;
import com.melnofen.shared.xml.central.TCAttributeResponseHandler;

import org.xml.sax.Attributes;

import java.util.Vector;

/**
 * Parses directory/search and directory/attributedetail answers:
 * <pre>
 * &lt;PersonResponse&gt;
 *   &lt;Person&gt;&lt;uid/&gt;&lt;firstName/&gt;&lt;lastName/&gt;&lt;fullName/&gt;&lt;pictureURL/&gt;
 *     &lt;TCAttributeGroup&gt;...&lt;/TCAttributeGroup&gt; (the detail's groups, parsed by the parent)
 *   &lt;/Person&gt;
 * &lt;/PersonResponse&gt;
 * </pre>
 * A person's fields are matched only directly under Person, so they do not clash with the
 * attribute groups' own elements.
 */
public class PersonResponseHandler extends TCAttributeResponseHandler
{
    private static final String PERSON = "Person";

    private final BeanFactory _personFactory;
    private PersonViewObject _currentPerson;
    private final Vector<PersonViewObject> _persons = new Vector<PersonViewObject>();

    public PersonResponseHandler(BeanFactory personFactory, BeanFactory attributeFactory, BeanFactory attributeGroupFactory)
    {
        super(attributeFactory, attributeGroupFactory);
        _personFactory = personFactory;
    }

    @Override
    public void doStartTag(String tag, String parentTag, Attributes attributes)
    {
        if (PERSON.equals(tag))
        {
            // The factory must produce PersonViewObjects; anything else fails this cast with a
            // ClassCastException.
            _currentPerson = (PersonViewObject) _personFactory.newBean();
            // Each person gets the groups parsed inside it only.
            _attributeGroups = new HappyVector();
        }
        else
        {
            super.doStartTag(tag, parentTag, attributes);
        }
    }

    @Override
    public void doEndTag(String tag, String parentTag, String text)
    {
        // Only direct children of Person are matched here. Any other direct child, such as a
        // closing TCAttributeGroup, falls to the parent at the final else.
        if (PERSON.equals(parentTag))
        {
            if ("uid".equals(tag))
            {
                _currentPerson.setUid(text);
            }
            else if ("firstName".equals(tag))
            {
                _currentPerson.setFirstName(text);
            }
            else if ("lastName".equals(tag))
            {
                _currentPerson.setLastName(text);
            }
            else if ("fullName".equals(tag))
            {
                _currentPerson.setFullName(text);
            }
            else if ("pictureURL".equals(tag))
            {
                _currentPerson.setPictureURL(text);
            }
            else
            {
                super.doEndTag(tag, parentTag, text);
            }
        }
        else if (PERSON.equals(tag))
        {
            // The person keeps this vector object. The next Person start assigns a fresh vector,
            // so earlier people keep only their own groups.
            _currentPerson.setExtraDataGroups(_attributeGroups);
            // People are appended in the order their end tags close, which is document order.
            _persons.addElement(_currentPerson);
        }
        else
        {
            super.doEndTag(tag, parentTag, text);
        }
    }

    @Override
    public Object getResult()
    {
        // Each call wraps the same vector, so a call made before parsing ends sees only the people
        // closed so far.
        return new PersonResponse(_persons);
    }
}
