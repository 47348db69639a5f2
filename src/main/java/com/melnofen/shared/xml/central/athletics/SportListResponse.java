/*
 * Holds the parsed sport list and returns the same vector object it was given.
 */
package com.melnofen.shared.xml.central.athletics;

import com.melnofen.shared.xml.HappyVector;

import java.util.Vector;

public class SportListResponse {
    private HappyVector result = new HappyVector();

    public SportListResponse(HappyVector v) {
        result = v;
    }

    public Vector getResult() {
        return result;
    }
}
