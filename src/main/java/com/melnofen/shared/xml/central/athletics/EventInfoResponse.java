package com.melnofen.shared.xml.central.athletics;

import com.melnofen.shared.xml.HappyVector;

/**
 * A team's games, as its schedule lists them.
 */
public class EventInfoResponse extends AInfoResponse
{
    /**
     * Same list handling as AInfoResponse. Only the type tells this list apart.
     */
    public EventInfoResponse(HappyVector info)
    {
        super(info);
    }
}
