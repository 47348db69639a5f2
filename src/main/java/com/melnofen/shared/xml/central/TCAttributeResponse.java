/*
 * Wraps the attribute groups of a response and returns them as a List.
 */
package com.melnofen.shared.xml.central;

import com.melnofen.shared.xml.HappyVector;

import java.util.List;

public class TCAttributeResponse
{
    private HappyVector _attributeGroups;

    public TCAttributeResponse(HappyVector attributeGroups)
    {
        _attributeGroups = attributeGroups;
    }

    public List getAttributeGroups()
    {
        return _attributeGroups;
    }
}
