/*
 * Carries a team's stories as the list AInfoResponse holds.
 */
package com.melnofen.shared.xml.central.athletics;

import com.melnofen.shared.xml.HappyVector;

/**
 * A team's stories.
 */
public class NewsInfoResponse extends AInfoResponse
{
    public NewsInfoResponse(HappyVector info)
    {
        super(info);
    }
}
