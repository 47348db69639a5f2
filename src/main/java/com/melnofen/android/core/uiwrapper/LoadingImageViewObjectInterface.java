package com.melnofen.android.core.uiwrapper;

/**
 * An item whose row shows an image loaded from its address, with how to show it.
 */
public interface LoadingImageViewObjectInterface
{
    String getImageUrl();

    int getLoadingSignResource();

    int getNoImageResource();

    int getTransparency();

    int getScalingWidth();

    int getScalingHeight();

    boolean scaleImage();

    boolean cropImage();

    /**
     * Percentage of the image's shorter side that the crop keeps; it is read together with
     * cropImage.
     */
    int getCropImagePercentage();

    int getHorizontalStartPosition();

    int getVerticalStartPosition();

    boolean hideImageOnNull();
}
