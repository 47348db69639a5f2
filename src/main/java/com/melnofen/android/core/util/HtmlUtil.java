package com.melnofen.android.core.util;

import android.text.Html;

public class HtmlUtil
{
    /**
     * @return the text without its markup, entities decoded; null stays null
     */
    public static String stripHtml(String html)
    {
        // trim drops the line breaks that block tags leave at the ends.
        return html == null ? null : Html.fromHtml(html).toString().trim();
    }
}
