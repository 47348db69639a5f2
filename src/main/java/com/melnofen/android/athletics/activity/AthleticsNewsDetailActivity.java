package com.melnofen.android.athletics.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnofen.android.athletics.R;
import com.melnofen.android.core.activity_helpers.StandardActivity;
import com.melnofen.android.core.task.RequestCallSpec;
import com.melnofen.android.core.util.AndroidAnalyticsUtil;
import com.melnofen.android.core.util.FireOffIntentUtil;
import com.melnofen.android.core.util.FuzzyDateFormatter;
import com.melnofen.android.core.view.LoadingImageView;
import com.melnofen.shared.analytics.manager.AthleticsAnalytics;
import com.melnofen.shared.util.StringUtil;

import java.util.TimeZone;

/**
 * The AthleticsNewsDetailActivity class is used to display the detailed information of a news item
 * that comes from the news list view. There is a button that goes to the actual website where the news item is found.
 */
public class AthleticsNewsDetailActivity extends StandardActivity {

    public static final String TITLE = "title";//String
    public static final String DATE = "date";//date that server responded with
    public static final String TIMEZONE = "timezone";//TimeZone
    private final static int LAYOUT_TYPE = R.layout.news_detail;//layout of this activity
    public static final String DESCRIPTION = "description";//description of this news item
    public static final String IMAGE_URL = "image_url";//optional image that represents this news item. it may be empty
    public static final String LINK = "link";//if the user wants to navigate to the site to see the full article

    @Override
    public void safeOnCreate(Bundle savedInstanceState) {
        setContentView(LAYOUT_TYPE);//notify Android of the layout type

        Intent intent = getIntent();
        String title = intent.getStringExtra(TITLE);
        //format the date in a humanized format
        String date = intent.getStringExtra(DATE);
        // Read through getExtras().get because the zone travels as a serialized TimeZone, not a
        // string; it is null when the list item had no date.
        TimeZone tzFromRequest = (TimeZone) intent.getExtras().get(TIMEZONE);
        // Turns the raw server date into relative wording; the result may be empty, which hides
        // the date view below.
        date = FuzzyDateFormatter.format(date, tzFromRequest, this);

        String description = intent.getStringExtra(DESCRIPTION);
        String imageURL = intent.getStringExtra(IMAGE_URL);
        // Final so the click listener below can capture it.
        final String link = intent.getStringExtra(LINK);//gets the link to the full article on the web

        final TextView titleTextView = (TextView) findViewById(R.id.title);
        TextView dateTextView = (TextView) findViewById(R.id.date);
        LoadingImageView image = (LoadingImageView) findViewById(R.id.loading_image);
        TextView descriptionTextView = (TextView) findViewById(R.id.description);
        descriptionTextView.setMovementMethod(ScrollingMovementMethod.getInstance());//makes the text scrollable
        Button viewFullArticle = (Button) findViewById(R.id.view_full_article);//button to navigate to the full article on the web
        viewFullArticle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	//A user elected to view the full article on the web
                AthleticsAnalytics.viewFullArticle(AndroidAnalyticsUtil.get(AthleticsNewsDetailActivity.this));//send analytics event
                FireOffIntentUtil.openWebUrl(AthleticsNewsDetailActivity.this, link);//have the web browser start and navigate to the news item
            }
        });

        titleTextView.setText(title);//set the title of the news item
        dateTextView.setText(date);//set the date of the news item
        // Text is set first and then the view is hidden, so an empty date takes up no space.
        if (StringUtil.isEmpty(date)) {
            dateTextView.setVisibility(View.GONE);//hide the date if there is no date provided
        }
        descriptionTextView.setText(description);//set the description of the news item

        image.setNoImageResources(R.drawable.team_not_found_detail);//when there is no image, what should the default image look like?
        // Loaded at low priority so the image does not delay other requests; an empty URL falls
        // back to the default image set above.
        image.loadImage(RequestCallSpec.THREAD_PRIORITY_LOW, imageURL, false);//retrieve the image with low priority
        image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);//scale the image to fit inside the view
    }
}
