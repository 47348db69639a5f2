package com.melnofen.shared.xml.central.athletics;

import java.util.List;

/**
 * The sports of the bundled sports list, each holding its teams.
 */
public class ASportPlistResult
{
    private final List _sports;

    public ASportPlistResult(List sports)
    {
        _sports = sports;
    }

    /**
     * Returns the list given to the constructor.
     */
    public List getPlistResult()
    {
        return _sports;
    }
}
