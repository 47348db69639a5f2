package com.melnofen.android.athletics.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnofen.android.athletics.R;
import com.melnofen.android.core.util.FuzzyDateFormatter;
import com.melnofen.android.core.util.TextViewUtil;
import com.melnofen.shared.util.StringUtil;
import com.melnofen.shared.xml.central.athletics.Score;

import java.util.TimeZone;

/**
 * The GameSummaryActivity is used to display the detailed information of a game/score entry
 * from a list.
 */
public class GameSummaryActivity extends AthleticsSummaryActivity {
    public static final String IS_NUMERIC = "is_numeric";
    public static final String DATE = "date";
    public static final String STRING_SCORE = "string_score";
    public static final String HOME_SCORE = "home_score";//score of the home team
    public static final String AWAY_SCORE = "away_score";//score of the opposing team
    public static final String WIN_LOSS = "win_loss";//1 = loss, 2 = win, 3 = tie
    public static final String TIMEZONE = "timezone";

    @Override
    public void safeOnCreate(Bundle savedInstanceState) {
        super.safeOnCreate(savedInstanceState);
        boolean isNumeric = getIntent().getExtras().getBoolean(IS_NUMERIC);
        // Unboxed from the extras; throws if WIN_LOSS was not sent.
        int winLoss = (Integer) getIntent().getExtras().get(WIN_LOSS);

        //get the date of the game/score entry
        String date = (String) getIntent().getExtras().get(DATE);
        TimeZone tzFromRequest = (TimeZone) getIntent().getExtras().get(TIMEZONE);
        // A null zone is passed through when the list item had no date.
        date = FuzzyDateFormatter.format(date, tzFromRequest, this);
        TextView dateTextView = (TextView) findViewById(R.id.date);
        safeSetText(date, dateTextView);

        //display the score that belongs to the Away team of a game
        String awayScore = (String) getIntent().getExtras().get(AWAY_SCORE);
        TextView awayScoreValue = (TextView) findViewById(R.id.away_score);
        // Numeric scores and string scores are exclusive: one view is filled per game depending on
        // isNumeric.
        if (StringUtil.isNotEmpty(awayScore) && isNumeric) {
            awayScoreValue.setVisibility(View.VISIBLE);
            awayScoreValue.setText(awayScore);
            // Text size depends on the score string, so longer scores fit in the same space.
            awayScoreValue.setTextSize(TextViewUtil.getTextViewSizeForAthleticsScores(awayScore));
        }

        //display the score that belongs to the Home team of a game
        String homeScore = (String) getIntent().getExtras().get(HOME_SCORE);
        TextView homeScoreValue = (TextView) findViewById(R.id.home_score);
        if (StringUtil.isNotEmpty(homeScore) && isNumeric) {
            homeScoreValue.setVisibility(View.VISIBLE);
            homeScoreValue.setText(homeScore);
            homeScoreValue.setTextSize(TextViewUtil.getTextViewSizeForAthleticsScores(homeScore));
        }

        //when the scoring model is not numeric, display that to the user
        String stringScore = getIntent().getExtras().getString(STRING_SCORE);
        TextView scoreString = (TextView) findViewById(R.id.string_score);
        // Shown only when the score is not numeric; the views are assumed hidden by default in the
        // layout.
        if (StringUtil.isNotEmpty(stringScore) && !isNumeric) {
            scoreString.setVisibility(View.VISIBLE);
            scoreString.setText(stringScore);
        }

        ImageView result = (ImageView) findViewById(R.id.result);

        if (isNumeric) {//the win/loss/tie indicator only applies to numeric scores
            //Set the corresponding thumbnail when it is one of the following: Tie, Win, or Loss
            switch (winLoss) {
                case Score.LOSS: {//loss
                    result.setBackgroundResource(R.drawable.loss);
                    result.setVisibility(View.VISIBLE);
                }
                break;
                case Score.WIN: {//win
                    result.setBackgroundResource(R.drawable.win);
                    result.setVisibility(View.VISIBLE);
                }
                break;
                case Score.TIE: {//tie
                    result.setBackgroundResource(R.drawable.tie);
                    result.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }
}
