package com.melnofen.android.athletics.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.melnofen.android.athletics.R;
import com.melnofen.android.athletics.uiwrapper.AthleticsNewsViewObject;
import com.melnofen.android.athletics.util.CallBuilderUtil;
import com.melnofen.android.core.activity_helpers.DataListActivity;
import com.melnofen.android.core.task.RequestCallSpec;
import com.melnofen.android.core.util.AndroidAnalyticsUtil;
import com.melnofen.android.core.util.ViewObjectListAdapter;
import com.melnofen.shared.analytics.manager.AthleticsAnalytics;
import com.melnofen.shared.xml.central.athletics.AInfoResponse;
import com.melnofen.shared.xml.central.athletics.News;
import com.melnofen.shared.xml.central.athletics.NewsInfoResponse;

import java.util.List;

/**
 * The AthleticsNewsActivity class is used to display a list of athletics news as retrieved from the server.
 * The user is able to click on a news item from the list and will be taken to a more detailed news article.
 */
public class AthleticsNewsActivity extends DataListActivity {

    public static final String TEAM_ID = "team_id";//teamID, which will be used to filter the list of news
    private final static int LAYOUT_TYPE = R.layout.news_list_item;//layout for the list item div
    /**
     * Static, so the value is shared by every instance and survives until the next safeOnCreate
     * overwrites it; startDataLoad reads whatever was stored last.
     */
    private static String _teamID = "";//team ID used to filter the list of news

    @Override
    public void safeOnCreate(Bundle savedInstanceState) {
        getListView().setBackgroundResource(R.color.black);//black list background
        // getExtras() must not be null here, so callers have to pass TEAM_ID or this line throws.
        _teamID = (String) getIntent().getExtras().get(TEAM_ID);//retrieving teamID to be used to filter the list of news
        _dataLoadHelper.setHeader(this, getResources().getString(R.string.news), null);//no user preferences menu item is needed
        _dataLoadHelper.displayLoadingSign(this, R.color.white, R.string.loading);//first step in loading data
        // The response class given here is the type later handed to populateView, where it is cast
        // to AInfoResponse.
        _dataLoadHelper.initiateDataLoad(this, NewsInfoResponse.class);//trigger the process of retrieving list of news data
    }

    @Override
    public void startDataLoad() {
        // Uses the application context so the request does not hold on to this activity.
        RequestCallSpec cs = CallBuilderUtil.getSportsNewsCall(getApplicationContext(), _teamID);//initiate request for list of news
        _dataLoadHelper._manager.enqueueRequest(cs);//start the request
    }

    @Override
    public void safeOnListItemClick(ListView l, View v, int position, long id) {
        // The adapter's items are cast to News here, while populateView builds the list as
        // AthleticsNewsViewObject, so the two types must stay compatible.
        News item = (News) l.getItemAtPosition(position);//retrieving the clicked news item
        AthleticsAnalytics.newsDetail(AndroidAnalyticsUtil.get(this), item.title);//notify analytics that the user has clicked on a news item

        Intent i = new Intent(this, AthleticsNewsDetailActivity.class);//start a new intent to detail the specific news item
        i.putExtra(AthleticsNewsDetailActivity.TITLE, item.title);
        // The date and time zone are sent only when present; the detail screen then gets null for
        // both and hides the date line.
        if (item.date != null) {
            i.putExtra(AthleticsNewsDetailActivity.DATE, item.date._date);//date time that the server responded with
            i.putExtra(AthleticsNewsDetailActivity.TIMEZONE, item.date._zone);
        }
        i.putExtra(AthleticsNewsDetailActivity.DESCRIPTION, item.description);
        i.putExtra(AthleticsNewsDetailActivity.IMAGE_URL, item.imageURL);
        i.putExtra(AthleticsNewsDetailActivity.LINK, item.link);
        startActivity(i);//start it!
    }

    @Override
    protected void populateView(Object listItems) {
        getListView().setDivider(getResources().getDrawable(R.drawable.list_separator_single_gray_line));//gray dividing lines between list items
        List<AthleticsNewsViewObject> newsItems = ((AInfoResponse) listItems).getInfo();//raw xml responses are transformed into a list of AthleticsNewsViewObject objects
        // An empty list reuses the loading sign to show the no-news message instead of an empty
        // list view.
        if (newsItems.size() == 0) {//if there are 0 news entries returned for the selected team...
            _dataLoadHelper.displayLoadingSign(this, R.color.white, R.string.no_news);
        }
        else {//if there are news entries returned from the server...
        	ViewObjectListAdapter<AthleticsNewsViewObject> news = new ViewObjectListAdapter<AthleticsNewsViewObject>(this, newsItems, LAYOUT_TYPE);//constructing the model adapter
            setListAdapter(news);//setting the list adapter
        }
    }
}
