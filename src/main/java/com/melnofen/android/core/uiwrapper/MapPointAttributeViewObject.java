/*
 * Presents a map point attribute whose label picks the kind of row, matched as a case-insensitive
 * substring. A label containing "image" makes an image-only row with no title or subtitle and
 * exposes the URL. "audio" or "video" shows a localized listen or watch prompt and an arrow. Any
 * other label shows the label and value as text. Image options are fixed: scale to 400 by 400, no
 * crop, and hide the image view when there is no URL. The factory builds instances bound to the
 * given context.
 */
package com.melnofen.android.core.uiwrapper;

import android.content.Context;

import com.melnofen.android.core.R;
import com.melnofen.shared.util.BeanFactory;
import com.melnofen.shared.util.StringUtil;

public class MapPointAttributeViewObject extends TCAttributeViewObject implements LoadingImageViewObjectInterface{

    /**
     * Used only to look up the localized audio and video prompts.
     */
    private Context _context;

    public static BeanFactory getFactory(final Context context) {
        return new BeanFactory() {
            // The context is captured so each bean the factory creates gets the same one.
            private Context con = context;

            @Override
            public Object newBean() {
                return new MapPointAttributeViewObject(con);
            }

        };
    }

    public MapPointAttributeViewObject(Context context) {
        this._context = context;
    }

    @Override
    public String getTitle() {
        return isImage() ? null : _label;
    }

    @Override
    public String getSubtitle() {
        // Checks run in order image, audio, video, value. For example, the label "Video and audio"
        // yields the listen-audio prompt, because audio is tested before video.
        return isImage() ? null : isAudio() ? _context.getResources().getString(R.string.listen_audio) : isVideo() ? _context.getResources().getString(
                R.string.watch_video) : _value;
    }

    private boolean isVideo() {
        // Substring match after lowercasing, so "VIDEOS" also counts; a null label counts as none
        // of the three kinds.
        return _label != null ? StringUtil.contains(_label.toLowerCase(), "video") : false;
    }

    private boolean isAudio() {
        return _label != null ? StringUtil.contains(_label.toLowerCase(), "audio") : false;
    }

    private boolean isImage() {
        return _label != null ? StringUtil.contains(_label.toLowerCase(), "image") : false;
    }

    @Override
    public int getImageResource() {
        // Audio and video rows get an arrow, which a label containing "image" as well does not
        // cancel.
        return isAudio() || isVideo() ? R.drawable.std_arrow : 0;
    }

    @Override
    public int getTextColor() {
        return R.color.dark_gray;
    }

    @Override
    public int getNoImageResource() {
        return 0;
    }
    
    @Override
    public int getLoadingSignResource() {
        return 0;
    }

    @Override
    public boolean hideImageOnNull() {
        // Non-image rows return a null URL, so their image view is hidden rather than left blank.
        return true;
    }

    @Override
    public String getImageUrl() {
        return isImage() ? _url : null;
    }

    @Override
    public int getTransparency() {
        return 0;
    }

    @Override
    public int getScalingWidth() {
        // Both sizes are non-zero, so the image download task does scale these images.
        return 400;
    }

    @Override
    public int getScalingHeight() {
        return 400;
    }

    @Override
    public boolean scaleImage() {
        return true;
    }

    @Override
    public int getHorizontalStartPosition() {
        return 0;
    }

    @Override
    public int getVerticalStartPosition() {
        return 0;
    }

    @Override
    public boolean cropImage() {
        // With cropping off, the zero crop values below are never read by the download task.
        return false;
    }

    @Override
    public int getCropImagePercentage() {
        return 0;
    }

    @Override
    public int getImageResourceTwo() {
        return 0;
    }

    @Override
    public String getBody() {
        return null;
    }

}
