package com.melnofen.android.athletics.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnofen.android.athletics.R;
import com.melnofen.android.core.activity_helpers.StandardActivity;
import com.melnofen.android.core.view.LoadingImageView;
import com.melnofen.shared.util.StringUtil;

/**
 * The AthleticsSummaryActivity is an abstract class used to show summary information
 * for both games/scores and events. The TV/Radio/location information, if populated, will
 * be shown as a group of labels. If the information contained in said labels is blank, then
 * those labels are not displayed to the user.
 */
public abstract class AthleticsSummaryActivity extends StandardActivity {

    /**
     * Subclasses share this layout and look up their own views, such as date and scores, inside
     * it.
     */
    private final static int LAYOUT_TYPE = R.layout.detail_view;//default layout
    public static final String TITLE = "title";
    public static final String RADIO = "radio";
    public static final String TV = "tv";
    public static final String LOCATION = "location";
    public static final String HOME_IMAGE_URL = "home_image_url";
    public static final String AWAY_IMAGE_URL = "away_image_url";

    @Override
    public void safeOnCreate(Bundle savedInstanceState) {
        setContentView(LAYOUT_TYPE);//notify Android of the layout type
        Intent intent = getIntent();
        TextView titleTextView = (TextView) findViewById(R.id.title);
        // A missing title hides the title view instead of leaving it blank.
        safeSetText(intent.getStringExtra(TITLE), titleTextView);
        LoadingImageView homeImage = (LoadingImageView) findViewById(R.id.home_image);
        String homeImageURL = intent.getStringExtra(HOME_IMAGE_URL);
        homeImage.loadImage(homeImageURL);
        LoadingImageView awayImage = (LoadingImageView) findViewById(R.id.away_image);
        String awayImageURL = intent.getStringExtra(AWAY_IMAGE_URL);
        awayImage.loadImage(awayImageURL);

        TextView locationTextView = (TextView) findViewById(R.id.location_value);//location
        LinearLayout locationLayout = (LinearLayout) findViewById(R.id.location_layout);
        // Location, radio and TV hide their whole label row when empty, not only the value text.
        safeSetText(intent.getStringExtra(LOCATION), locationTextView, locationLayout);

        TextView radioTextView = (TextView) findViewById(R.id.radio_value);//radio
        LinearLayout radioLayout = (LinearLayout) findViewById(R.id.radio_layout);
        safeSetText(intent.getStringExtra(RADIO), radioTextView, radioLayout);

        TextView tvTextView = (TextView) findViewById(R.id.tv_value);//TV
        LinearLayout tvLayout = (LinearLayout) findViewById(R.id.tv_layout);
        safeSetText(intent.getStringExtra(TV), tvTextView, tvLayout);
    }

    /**
     * The string gets populated into the view when it has actual value. When the string is empty,
     * the view is hidden from the user.
     *
     * @param data text to show
     * @param target view that shows the text
     */
    protected void safeSetText(String data, TextView target) {
        // Empty or null data hides the view with GONE so it takes up no space.
        if (StringUtil.isNotEmpty(data)) {
            target.setText(data);
            target.setVisibility(View.VISIBLE);
        }
        else {
            target.setVisibility(View.GONE);
        }
    }

    /**
     * The string gets populated into the view when it has actual value. When the string is empty,
     * the layout that contains the view is hidden from the user.
     *
     * @param data text to show
     * @param target view that shows the text
     * @param parentLayout layout containing the view, shown or hidden
     */
    protected void safeSetText(String data, TextView target, LinearLayout parentLayout) {
        // Here the parent row is toggled and the text view itself is left visible.
        if (StringUtil.isNotEmpty(data)) {
            target.setText(data);
            parentLayout.setVisibility(View.VISIBLE);
        }
        else {
            parentLayout.setVisibility(View.GONE);
        }
    }
}
