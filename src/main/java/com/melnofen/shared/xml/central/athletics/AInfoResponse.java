package com.melnofen.shared.xml.central.athletics;

import com.melnofen.shared.xml.HappyVector;

import java.util.List;

/**
 * The items of one of a team's lists, in the order they came.
 */
public class AInfoResponse
{
    private final HappyVector _info;

    /**
     * The items stay in the order they were added to the given vector.
     */
    public AInfoResponse(HappyVector info)
    {
        _info = info;
    }

    public List getInfo()
    {
        return _info;
    }
}
