package com.melnofen.android.events.util;

import android.widget.TextView;

import com.melnofen.android.events.R;

/**
 * The colours events and categories are drawn in: a colour code from the data picks one of the
 * palette's drawables.
 */
public class ColorCodeUtil
{
    /**
     * A colour code that overrides nothing: each event keeps its own.
     */
    public static final int NO_OVERRIDE = -1;

    /**
     * Indexed by colour code: code 3 draws event_color_3. The range check in getResourceDrawable
     * follows the array's length, so a drawable added here makes one more code valid.
     */
    private static final int[] PALETTE = {R.drawable.event_color_0, R.drawable.event_color_1, R.drawable.event_color_2,
            R.drawable.event_color_3, R.drawable.event_color_4, R.drawable.event_color_5, R.drawable.event_color_6,
            R.drawable.event_color_7};

    /**
     * @param overrideColorCode the colour the screen was given (its category's), -1 for none
     * @return the screen's colour when it has one, else the event's own
     */
    public static int getColorWithFallback(int overrideColorCode, int ownColorCode)
    {
        // Only -1 falls back. Any other override wins, even one outside the palette, which is then
        // drawn plain.
        return overrideColorCode == NO_OVERRIDE ? ownColorCode : overrideColorCode;
    }

    /**
     * @return the colour's drawable; a code outside the palette gets the plain one
     */
    public static int getResourceDrawable(int colorCode)
    {
        return colorCode >= 0 && colorCode < PALETTE.length ? PALETTE[colorCode] : R.drawable.event_color_none;
    }

    public static void setBackgroundResource(TextView view, int overrideColorCode, int ownColorCode)
    {
        view.setBackgroundResource(getResourceDrawable(getColorWithFallback(overrideColorCode, ownColorCode)));
    }
}
