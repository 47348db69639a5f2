package com.melnofen.android.core.util;

/**
 * Text sizes that depend on the text shown.
 */
public class TextViewUtil
{
    /**
     * @return the size in sp for a score, smaller as the score grows longer, so it fits its box
     */
    public static float getTextViewSizeForAthleticsScores(String score)
    {
        // Example: "7" or null gives 28, "105" gives 22, "10-7" gives 16.
        int length = score == null ? 0 : score.length();
        if (length <= 2)
        {
            return 28f;
        }
        return length == 3 ? 22f : 16f;
    }
}
