/*
 * Keeps a row's child views, found once, so a recycled row need not be searched again, and fills
 * them from the item at an index according to the interfaces the item implements. storeReferences
 * must run on a row before populateViewValues. A view the layout lacks stays null, and every
 * setter here skips null views. Text, date, images and background come first, then selector
 * backgrounds, colours and image, then the remote image load, so a later step can replace what an
 * earlier one set. safeSetText is public and static for views outside a holder.
 */
package com.melnofen.android.core.util;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnofen.android.core.R;
import com.melnofen.android.core.uiwrapper.LoadingImageViewObjectInterface;
import com.melnofen.android.core.uiwrapper.ViewObjectInterface;
import com.melnofen.android.core.uiwrapper.ViewSelectorInterface;
import com.melnofen.android.core.view.LoadingImageView;
import com.melnofen.shared.util.StringUtil;
import com.melnofen.shared.xml.central.utils.DateObject;

import java.util.List;

/**
 * Holds a list row's views, found once by their ids (list_item_title, _subtitle, _body, _date,
 * _image, _image_two and _loading_image; a row has those it needs), and fills them from an item.
 */
public class ListViewHolder<E>
{
    private final Context _context;
    /**
     * When true, title, subtitle and body are rendered as HTML; the date text is never treated as
     * HTML.
     */
    private final boolean _htmlText;
    private TextView _title, _subtitle, _body, _date;
    private ImageView _image, _imageTwo;
    private LoadingImageView _loadingImage;

    public ListViewHolder(Context context)
    {
        this(context, false);
    }

    public ListViewHolder(Context context, boolean htmlText)
    {
        _context = context;
        _htmlText = htmlText;
    }

    /**
     * Call once per newly inflated row; findViewById gives null for ids the layout lacks, and
     * those nulls are what the later methods check.
     */
    public void storeReferences(View row)
    {
        _title = (TextView) row.findViewById(R.id.list_item_title);
        _subtitle = (TextView) row.findViewById(R.id.list_item_subtitle);
        _body = (TextView) row.findViewById(R.id.list_item_body);
        _date = (TextView) row.findViewById(R.id.list_item_date);
        _image = (ImageView) row.findViewById(R.id.list_item_image);
        _imageTwo = (ImageView) row.findViewById(R.id.list_item_image_two);
        _loadingImage = (LoadingImageView) row.findViewById(R.id.list_item_loading_image);
    }

    public void populateViewValues(View row, List<E> list, int index)
    {
        E item = list.get(index);
        if (item instanceof ViewObjectInterface)
        {
            ViewObjectInterface viewObject = (ViewObjectInterface) item;
            // One colour serves title, subtitle, body and date alike; 0 keeps the layout's
            // colours.
            int textColor = viewObject.getTextColor();
            safeSetText(_context, _title, viewObject.getTitle(), _htmlText, textColor);
            safeSetText(_context, _subtitle, viewObject.getSubtitle(), _htmlText, textColor);
            safeSetText(_context, _body, viewObject.getBody(), _htmlText, textColor);
            DateObject date = viewObject.getDate();
            // A DateObject without a zone comes back as its own text, so already-worded dates show
            // unchanged.
            safeSetText(_context, _date, date == null ? null : TimestampManager.formatDate(_context, date, R.string.date_format_1), false, textColor);
            setImage(_image, viewObject.getImageResource());
            setImage(_imageTwo, viewObject.getImageResourceTwo());
            // A zero background id leaves whatever background the row already has.
            if (viewObject.getBackgroundResourceID() != 0)
            {
                row.setBackgroundResource(viewObject.getBackgroundResourceID());
            }
        }
        // Runs after the step above, so a non-zero selector cell or image replaces the background
        // or first image set there.
        if (item instanceof ViewSelectorInterface)
        {
            applySelectors(row, (ViewSelectorInterface) item);
        }
        // The load needs both the interface and a loading image view in the layout; if either is
        // missing, no image is fetched.
        if (item instanceof LoadingImageViewObjectInterface && _loadingImage != null)
        {
            loadImage((LoadingImageViewObjectInterface) item);
        }
    }

    private void applySelectors(View row, ViewSelectorInterface selectors)
    {
        boolean clickable = selectors.isClickable();
        // One clickable flag picks the variant of every selector below; a zero id leaves that
        // background, colour or image as it is.
        int cell = clickable ? selectors.getSelectorCellClickable() : selectors.getSelectorCellNonClickable();
        if (cell != 0)
        {
            row.setBackgroundResource(cell);
        }
        // Colour state lists let the text colour follow the row's pressed or selected state.
        setTextColor(_title, clickable ? selectors.getSelectorTextViewOneClickable() : selectors.getSelectorTextViewOneNonClickable());
        setTextColor(_subtitle, clickable ? selectors.getSelectorTextViewTwoClickable() : selectors.getSelectorTextViewTwoNonClickable());
        setTextColor(_body, clickable ? selectors.getSelectorTextViewThreeClickable() : selectors.getSelectorTextViewThreeNonClickable());
        int image = clickable ? selectors.getSelectorImageClickable() : selectors.getSelectorImageNonClickable();
        if (image != 0)
        {
            setImage(_image, image);
        }
    }

    private void loadImage(LoadingImageViewObjectInterface item)
    {
        String url = item.getImageUrl();
        // An empty URL hides the view only when the item asks for it; otherwise the view is shown
        // and the load is started with that empty URL.
        if (StringUtil.isEmpty(url) && item.hideImageOnNull())
        {
            _loadingImage.setVisibility(View.GONE);
            return;
        }
        _loadingImage.setVisibility(View.VISIBLE);
        // Zero resources and a transparency of zero or less leave the view's current setting
        // untouched.
        if (item.getNoImageResource() != 0)
        {
            _loadingImage.setNoImageResources(item.getNoImageResource());
        }
        if (item.getLoadingSignResource() != 0)
        {
            _loadingImage.setLoadingSign(item.getLoadingSignResource());
        }
        if (item.getTransparency() > 0)
        {
            _loadingImage.setTransparency(item.getTransparency());
        }
        // Scale and crop flags and factors are set on every call, so each item's values replace
        // the previous item's.
        _loadingImage.setImageScale(item.scaleImage());
        _loadingImage.setImageScaleFactors(item.getScalingWidth(), item.getScalingHeight());
        _loadingImage.setImageCrop(item.cropImage());
        _loadingImage.setImageCropFactors(item.getHorizontalStartPosition(), item.getVerticalStartPosition(), item.getCropImagePercentage());
        _loadingImage.loadImage(url);
    }

    private void setTextColor(TextView view, int colorRes)
    {
        if (view != null && colorRes != 0)
        {
            view.setTextColor(_context.getResources().getColorStateList(colorRes));
        }
    }

    private static void setImage(ImageView view, int drawableRes)
    {
        if (view != null)
        {
            // Resource 0 hides the view; any other id shows it and sets the drawable.
            view.setVisibility(drawableRes == 0 ? View.GONE : View.VISIBLE);
            if (drawableRes != 0)
            {
                view.setImageResource(drawableRes);
            }
        }
    }

    /**
     * Shows the text, or hides the view when there is none.
     *
     * @param htmlText   whether the text is HTML to render
     * @param textColor  a colour resource, 0 to keep the layout's
     */
    public static void safeSetText(Context context, TextView view, String text, boolean htmlText, int textColor)
    {
        if (view == null)
        {
            return;
        }
        // Hiding instead of setting empty text keeps an absent field from leaving a blank gap in
        // the row.
        if (StringUtil.isEmpty(text))
        {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        // With htmlText, Html.fromHtml turns tags into styled spans; otherwise the text is shown
        // literally.
        view.setText(htmlText ? Html.fromHtml(text) : text);
        if (textColor != 0)
        {
            view.setTextColor(context.getResources().getColorStateList(textColor));
        }
    }
}
