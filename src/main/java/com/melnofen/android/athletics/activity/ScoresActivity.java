package com.melnofen.android.athletics.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.melnofen.android.athletics.R;
import com.melnofen.android.athletics.uiwrapper.ScoresViewObject;
import com.melnofen.android.athletics.util.CallBuilderUtil;
import com.melnofen.android.athletics.util.ScoresListAdapter;
import com.melnofen.android.core.activity_helpers.DataListActivity;
import com.melnofen.android.core.task.RequestCallSpec;
import com.melnofen.android.core.util.AndroidAnalyticsUtil;
import com.melnofen.shared.analytics.manager.AthleticsAnalytics;
import com.melnofen.shared.xml.central.athletics.AInfoResponse;
import com.melnofen.shared.xml.central.athletics.Score;
import com.melnofen.shared.xml.central.athletics.ScoresInfoResponse;

import java.util.List;

/**
 * The ScoresActivity class is used to display a list of games and scores as retrieved from the server.
 * The user is able to click on a score item from the list and will be taken to a more detailed game summary report.
 */
public class ScoresActivity extends DataListActivity {

    public static final String TEAM_ID = "team_id";//team ID, which will be used to filter the list of scores
    private final static int LAYOUT_TYPE = R.layout.scores_list_item;//layout for the list item div
    /**
     * Static: shared by all instances and overwritten each time the screen is created.
     */
    private static String _teamID = "";

    @Override
    public void safeOnCreate(Bundle savedInstanceState) {
        getListView().setBackgroundResource(R.color.black);//black list background
        _teamID = (String) getIntent().getExtras().get(TEAM_ID);//retrieve the team ID used to filter the scores
        _dataLoadHelper.setHeader(this, getResources().getString(R.string.scores), null);//no user preferences menu item is needed
        _dataLoadHelper.displayLoadingSign(this, R.color.white, R.string.loading);//first step in loading scores data
        _dataLoadHelper.initiateDataLoad(this, ScoresInfoResponse.class);//trigger the process of retrieving list of scores data
    }

    @Override
    public void startDataLoad() {
        RequestCallSpec cs = CallBuilderUtil.getSportsScoresCall(getApplicationContext(), _teamID);//initiate request for list of scores
        _dataLoadHelper._manager.enqueueRequest(cs);//start the request
    }

    @Override
    public void safeOnListItemClick(ListView l, View v, int position, long id) {
        Score item = (Score) l.getItemAtPosition(position);//retrieving the clicked score item
        // The empty string fills an argument that this screen has no value for.
        AthleticsAnalytics.scoreDetail(AndroidAnalyticsUtil.get(this), item.getStringScore(), "", item.title);//notify analytics that the user has clicked on a score item

        Intent i = new Intent(this, GameSummaryActivity.class);//start a new intent to detail the specific score item
        i.putExtra(GameSummaryActivity.TITLE, item.title);
        i.putExtra(GameSummaryActivity.LOCATION, item.location);
        i.putExtra(GameSummaryActivity.RADIO, item.getRadio());
        i.putExtra(GameSummaryActivity.TV, item.getTV());
        i.putExtra(GameSummaryActivity.HOME_SCORE, item.homeScore);
        i.putExtra(GameSummaryActivity.AWAY_SCORE, item.awayScore);
        i.putExtra(GameSummaryActivity.WIN_LOSS, item.winLoss);
        i.putExtra(GameSummaryActivity.HOME_IMAGE_URL, item.homeImageURL);
        i.putExtra(GameSummaryActivity.AWAY_IMAGE_URL, item.awayImageURL);
        i.putExtra(GameSummaryActivity.IS_NUMERIC, item.isNumeric());
        i.putExtra(GameSummaryActivity.STRING_SCORE, item.getStringScore());
        // Without a date, DATE and TIMEZONE stay absent and GameSummaryActivity hides its date
        // view.
        if (item.date != null) {
            i.putExtra(GameSummaryActivity.TIMEZONE, item.date._zone);
            i.putExtra(GameSummaryActivity.DATE, item.date._date);
        }
        startActivity(i);//start it!
    }

    @Override
    protected void populateView(Object listItems) {
        getListView().setDivider(getResources().getDrawable(R.drawable.list_separator_single_gray_line));//gray dividing lines between list items
        List<ScoresViewObject> scoresItems = ((AInfoResponse) listItems).getInfo();//raw xml responses are transformed into a list of ScoresViewObject objects
        // With no scores, the loading sign shows the no-scores message.
        if (scoresItems.isEmpty()) {//if there are 0 scores returned for the selected team...
            _dataLoadHelper.displayLoadingSign(this, R.color.white, R.string.no_scores);
        }
        else {//if there are scores returned from the server...
        	//custom adapter for the scores list items
        	ScoresListAdapter scores = new ScoresListAdapter(this, scoresItems, LAYOUT_TYPE);
            setListAdapter(scores);//setting the list adapter
        }
    }
}
