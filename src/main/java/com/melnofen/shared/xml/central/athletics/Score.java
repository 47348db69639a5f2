/*
 * Result of one game, built by AInfoHandler from an MAScore element, on top of the fields shared
 * through Info. Scores, team ids and images are kept as raw strings, and winLoss holds one of the
 * outcome constants.
 */
package com.melnofen.shared.xml.central.athletics;

import com.melnofen.shared.util.BeanFactory;

public class Score extends Info
{
    // Constants
    public static final int NO_DATA = 0;
    public static final int LOSS = 1;
    public static final int WIN = 2;
    public static final int TIE = 3;

    public String homeScore;
    public String awayScore;
    public String awayId;
    public String homeId;
    public String homeImageURL;
    public String awayImageURL;
    /**
     * Stays NO_DATA unless the winLoss text is exactly "W", "L" or "T".
     */
    public int winLoss = NO_DATA;
    
    private boolean _isNumeric;
    private String _stringScore;

    public static BeanFactory getFactory()
    {
        return new BeanFactory() {
            public Object newBean()
            {
                return new Score();
            }
        };
    }

    public void setStringScore(String strScore) {
        _stringScore = strScore;
    }
    
    public String getStringScore() {
        return _stringScore;
    }
    
    public void setIsNumeric(boolean isNumeric) {
        _isNumeric = isNumeric;
    }
    
    public boolean isNumeric() {
        return _isNumeric;
    }
    
    /**
     * Returns the shared title field, which is null if no title element was parsed.
     */
    public String toString() {
        return title;
    }
    
    public String getHomeId() {
        return homeId;
    }
    
    public String getAwayId() {
        return awayId;
    }
    
}
