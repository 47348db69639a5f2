package com.melnofen.shared.xml.central.athletics;

/**
 * One of a sport's teams; its code names it in the team's data calls.
 */
public class Team
{
    public String code;
    public String name;

    /**
     * Lists show the name, null until the plist gives a name key.
     */
    public String toString()
    {
        return name;
    }
}
