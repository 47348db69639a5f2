/*
 * Carries a team's results as the list AInfoResponse holds.
 */
package com.melnofen.shared.xml.central.athletics;

import com.melnofen.shared.xml.HappyVector;

/**
 * A team's results.
 */
public class ScoresInfoResponse extends AInfoResponse
{
    public ScoresInfoResponse(HappyVector info)
    {
        super(info);
    }
}
