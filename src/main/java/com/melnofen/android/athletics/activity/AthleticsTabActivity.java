package com.melnofen.android.athletics.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.melnofen.android.athletics.R;
import com.melnofen.android.core.activity_helpers.StandardTabActivity;

/**
 * A team's screen: its news, schedule and scores, one tab each, every tab told the team by the
 * "team_id" extra this screen was opened with.
 */
public class AthleticsTabActivity extends StandardTabActivity
{
    /**
     * Each tab screen reads the team from this same key.
     */
    public static final String TEAM_ID = "team_id";

    @Override
    public void safeOnCreate(Bundle savedInstanceState)
    {
        // Null when the screen was opened without the extra; the tabs are then handed null as
        // well.
        String teamID = getIntent().getStringExtra(TEAM_ID);
        TabHost tabHost = getTabHost();
        addTab(tabHost, teamIntent(AthleticsNewsActivity.class, teamID), "news", R.drawable.tab_selector_athletics_news, R.string.news);
        addTab(tabHost, teamIntent(AthleticsScheduleActivity.class, teamID), "schedule", R.drawable.tab_selector_athletics_schedule, R.string.schedule);
        addTab(tabHost, teamIntent(ScoresActivity.class, teamID), "scores", R.drawable.tab_selector_athletics_scores, R.string.scores);
    }

    /**
     * Each tab gets its own intent carrying the same team id under the same key.
     */
    private Intent teamIntent(Class<?> screen, String teamID)
    {
        return new Intent(this, screen).putExtra(TEAM_ID, teamID);
    }
}
