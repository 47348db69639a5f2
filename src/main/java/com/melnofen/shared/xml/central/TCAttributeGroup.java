/*
 * Holds a group's name and its attribute list, made empty by the factory and filled through
 * setName or setAll.
 */
package com.melnofen.shared.xml.central;

import com.melnofen.shared.util.BeanFactory;
import com.melnofen.shared.xml.HappyVector;

/**
 * A named group of attributes from a TCAttribute response.
 */
public class TCAttributeGroup
{
    protected String _name;
    protected HappyVector _attributes = new HappyVector();

    public static BeanFactory getFactory()
    {
        return new BeanFactory()
        {
            public Object newBean()
            {
                return new TCAttributeGroup();
            }
        };
    }

    public void setAll(String name, HappyVector attributes)
    {
        _name = name;
        // setAll replaces the list with the one given rather than adding to the existing one.
        _attributes = attributes;
    }

    public String getName()
    {
        return _name;
    }

    public void setName(String name)
    {
        _name = name;
    }

    public HappyVector getAttributes()
    {
        return _attributes;
    }
}
