/*
 * A sport with its name, type and team list, created through the factory and filled field by field
 * by SportListResponseHandler.
 */
package com.melnofen.shared.xml.central.athletics;

import com.melnofen.shared.util.BeanFactory;
import com.melnofen.shared.xml.HappyVector;

public class Sport 
{
    public String name;
    public String type;
    public HappyVector teams = new HappyVector();

    public static BeanFactory getFactory()
    {
        return new BeanFactory()
        {
            public Object newBean()
            {
                return new Sport();
            }
        };
    }
    
    /**
     * Replaces the team list with the given object, so later changes to either one are seen
     * through the other; type is not changed.
     */
    public void setAll(String inName, HappyVector inTeams)
    {
        name = inName;
        teams = inTeams;
    }
    
    public String toString()
    {
        return name;
    }
}
