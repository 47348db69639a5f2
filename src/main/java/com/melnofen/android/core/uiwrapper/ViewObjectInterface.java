package com.melnofen.android.core.uiwrapper;

import com.melnofen.shared.xml.central.utils.DateObject;

/**
 * What a list row shows of an item: texts, a date, images and colours as resource ids (0 for
 * none).
 */
public interface ViewObjectInterface
{
    String getTitle();

    String getSubtitle();

    String getBody();

    /**
     * Null when the item has no date, as for map configurations.
     */
    DateObject getDate();

    int getImageResource();

    int getImageResourceTwo();

    int getBackgroundResourceID();

    int getTextColor();

    String getWebViewBaseURL();

    String getWebViewContent();
}
