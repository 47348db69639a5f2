/*
 * Builds TCAttributeGroup objects, each holding a list of TCAttribute objects, from SAX start and
 * end tag callbacks. Child element text (value, label, URL, type, name) is kept in fields until
 * the closing TCAttribute or TCAttributeGroup tag, which copies it into the current object through
 * setAll and appends that object to its list. Both objects come from the factories passed to the
 * constructor, so callers can supply subclasses. getResult wraps every group collected so far in a
 * TCAttributeResponse.
 */
package com.melnofen.shared.xml.central;

import com.melnofen.shared.Logr;
import com.melnofen.shared.util.BeanFactory;
import com.melnofen.shared.xml.AbstractXMLHandler2;
import com.melnofen.shared.xml.HappyVector;

import org.xml.sax.Attributes;

public class TCAttributeResponseHandler extends AbstractXMLHandler2
{
    
    protected TCAttribute _currentAttribute;
    protected TCAttributeGroup _currentGroup;
    
    protected HappyVector _attributes = new HappyVector();
    protected HappyVector _attributeGroups = new HappyVector();
    
    /**
     * Set by any "name" element, whatever its parent, and reset to "" when each group opens.
     */
    protected String _attGroupName = "";
    
    /**
     * Values for the TCAttribute that is open; they are cleared at its start tag so one
     * attribute's fields never carry into the next.
     */
    protected String _value;
    protected String _label;
    protected String _url;
    protected int _type;
    
    //our attribute group/attribute factories
    protected BeanFactory _attributeFactory;
    protected BeanFactory _attributeGroupFactory;

    
    public TCAttributeResponseHandler(BeanFactory attributeFactory, 
                                      BeanFactory attributeGroupFactory) 
    {
        _attributeFactory = attributeFactory;
        _attributeGroupFactory = attributeGroupFactory;
    }
    
    private void flushOut()
    {
        _value = null;
        _label = null;
        _url = null;
        _type = 0;
    }
    
    public void doStartTag(final String elementName, 
                           final String parentElementName, 
                           Attributes attributes)
    {
        if (elementName.equals("TCAttributeGroup")) {
            _attGroupName = "";
            // A fresh list for each group, so groups set up earlier keep their own attribute
            // lists.
            _attributes = new HappyVector();
            _currentGroup = (TCAttributeGroup)_attributeGroupFactory.newBean();
        } 
        
        if (elementName.equals("TCAttribute")) {
            flushOut();
            _currentAttribute = (TCAttribute)_attributeFactory.newBean();
        }
    }

    public void doEndTag(final String elementName, 
                         final String parentElementName, 
                         final String elementText)
    {
        if ("TCAttribute".equals(elementName)) {
            // Applies the buffered values only here; a child tag that never appeared passes null,
            // or 0 for type.
            _currentAttribute.setAll(_value, _label, _url, _type);
            _attributes.addElement(_currentAttribute);
            
        } else if ("TCAttributeGroup".equals(elementName)) {
            _currentGroup.setAll(_attGroupName, _attributes);
            _attributeGroups.addElement(_currentGroup);
            
        } else if ("name".equals(elementName)) {
            _attGroupName = elementText;
            
        } else if ("value".equals(elementName)) {
            _value = elementText;
            
        } else if ("label".equals(elementName)) {
            _label = elementText;
        } else if("URL".equals(elementName)) {
            _url = elementText;
        } else if ("type".equals(elementName)) {
            // Text that is not an integer is logged and leaves _type as it was, which is 0 if the
            // type tag came after the attribute opened.
            try {
                _type = Integer.parseInt(elementText);
            } catch(Exception e) {
                Logr.warn("Error parsing order", e);
            }
        }
    }
    
    public Object getResult()
    {
        return new TCAttributeResponse(_attributeGroups);
    }
}
