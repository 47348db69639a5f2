package com.melnofen.android.core.uiwrapper;

/**
 * An item whose row looks different when it can be tapped: cell background, the three texts'
 * colours and the image, each a selector resource (0 for none).
 */
public interface ViewSelectorInterface
{
    /**
     * Decides which value of each Clickable/NonClickable pair below applies to the row.
     */
    boolean isClickable();

    int getSelectorCellClickable();

    int getSelectorCellNonClickable();

    int getSelectorTextViewOneClickable();

    int getSelectorTextViewOneNonClickable();

    int getSelectorTextViewTwoClickable();

    int getSelectorTextViewTwoNonClickable();

    int getSelectorTextViewThreeClickable();

    int getSelectorTextViewThreeNonClickable();

    int getSelectorImageClickable();

    int getSelectorImageNonClickable();
}
