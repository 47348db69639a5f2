/*
 * Shows sports as expandable groups with their teams as children, built from a plist bundled in
 * raw resources, and opens a team screen when a team is chosen. safeOnCreate starts a
 * PListParseTask, and its callback onPlistParsed stores the parsed result and passes it on to
 * doPopulateView. populateView copies the sports into _groups, builds _children from each sport's
 * team list and installs the adapter. Tapping a team, or expanding a sport with fewer than two
 * teams, first records the chosen sport in _sport. launchAthleticsTabActivity then reads _sport to
 * find the team code it passes to the team screen.
 */
package com.melnofen.android.athletics.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.melnofen.android.athletics.R;
import com.melnofen.android.athletics.uiwrapper.SportViewObject;
import com.melnofen.android.athletics.uiwrapper.TeamViewObject;
import com.melnofen.android.core.activity_helpers.ExpandableDataListActivity;
import com.melnofen.android.core.task.PListParseTask;
import com.melnofen.android.core.util.AndroidAnalyticsUtil;
import com.melnofen.android.core.util.AndroidUtil;
import com.melnofen.android.core.util.CollectionUtil;
import com.melnofen.android.core.util.PListParseInterface;
import com.melnofen.android.core.util.ViewObjectExpandableListAdapter;
import com.melnofen.shared.Logr;
import com.melnofen.shared.analytics.manager.AthleticsAnalytics;
import com.melnofen.shared.xml.central.athletics.ASportPlistHandler;
import com.melnofen.shared.xml.central.athletics.ASportPlistResult;
import com.melnofen.shared.xml.central.athletics.Team;

import java.io.InputStream;
import java.util.List;

/*
 * SportsActivity is a list feature that displays information about a school's sports teams.
 * It parses a Plist file that contains attributes and related team names for each sport. 
 * This class passes the selections made by the user to the TabActivity required to display information
 * for the selected team.  
 */

public class SportsActivity extends ExpandableDataListActivity implements PListParseInterface
{
     // Group and child list layouts and selectors
    private static final int LAYOUT_CHILD               = R.layout.child_sport_list_item;
    /**
     * The group selector switches between solo (collapsed) and top (expanded), and is paired with
     * the middle and bottom child selectors handed to the adapter.
     */
    private static final int LAYOUT_GROUP               = R.layout.sport_list_item;
    private static final int SELECTOR_CHILD_BOTTOM      = R.drawable.selector_sport_bottom;
    private static final int SELECTOR_CHILD_MIDDLE      = R.drawable.selector_sport_middle;
    private static final int SELECTOR_GROUP_IS_EXPANDED = R.drawable.selector_sport_top;    
    private static final int SELECTOR_GROUP_IS_NOT_EXPANDED = R.drawable.selector_sport_solo;
    /**
     * Static, so the last chosen sport is shared by every instance of this activity;
     * launchAthleticsTabActivity depends on it being set first.
     */
    private static SportViewObject _sport;
    /**
     * Stays null until the plist is parsed; safeOnCreate starts a parse only while it is null.
     */
    private ASportPlistResult _result;
 
    /**
     * _children must stay in the same order as _groups: entry i holds the teams of group i.
     */
    private List<SportViewObject> _groups = CollectionUtil.newArrayList();
    private List<List<TeamViewObject >> _children = CollectionUtil.newDoubleArrayList();

   
    @Override
    public void safeOnCreate(Bundle savedInstanceState)  
    {
    	
        AndroidUtil.removePixellation(getWindow());        
        getExpandableListView().setBackgroundResource(R.drawable.athletics_background);
        getExpandableListView().setSelector(getResources().getDrawable(R.drawable.list_separator_transparent));
       _dataLoadHelper.setHeader(this, getResources().getString(R.string.sports), null);
       _dataLoadHelper.setResponseTypes(ASportPlistResult.class);
       _dataLoadHelper.registerListeners(this);  		
	   // Parsing is skipped once a result exists, so the bundled file is read at most once per
	   // instance.
	   if(this._result==null){
		   InputStream plistInputStream = getResources().openRawResource(R.raw.athletics_sports);
		   // The handler builds sports and teams through the view-object factories, so the parsed
		   // lists already hold SportViewObject and TeamViewObject instances that the adapter can
		   // render.
		   PListParseTask parsePlistTask = new PListParseTask(this, plistInputStream, new ASportPlistHandler(SportViewObject.getFactory(this),TeamViewObject.getFactory(this)));
			parsePlistTask.execute();
	    }
    }
    
    /**
     * Left empty: the data comes from the local plist parse started in safeOnCreate.
     */
    @Override
	public void startDataLoad() {
    }
            
    public void setSportViewObject(SportViewObject sport){
    	_sport = sport;
    }
    
    /**
     * position indexes _sport.teams, so setSportViewObject must run before this; the team's code
     * is used both as the analytics key and as the "team_id" extra.
     */
    public void launchAthleticsTabActivity(int position){    	
        Team t = (Team) _sport.teams.get(position);
        String teamCode = t.code;
        AthleticsAnalytics.teamOpened(AndroidAnalyticsUtil.get(this),teamCode);
        Intent intent= new Intent(this, AthleticsTabActivity.class);
        intent.putExtra("team_id", teamCode );
        startActivity(intent); 
    }    
    
    @Override
    public void onGroupExpand(int groupPosition)
    {
    	setSportViewObject(_groups.get(groupPosition));
    	// A sport with fewer than two teams does not stay expanded: the group is collapsed again
    	// and team 0 opens directly, so a sport with one team goes straight to that team's screen.
    	if(_sport.teams.size()<2){
    		getExpandableListView().collapseGroup(groupPosition);    		
    		launchAthleticsTabActivity(0);
    	}
        super.onGroupExpand(groupPosition);
    }
    
    @Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        setSportViewObject(_groups.get(groupPosition));
        launchAthleticsTabActivity(childPosition);
		return super.onChildClick(parent, v, groupPosition, childPosition, id);
	}


	/**
	 * Appends each group's team list, unchanged, to _children; the inner loop only logs. Because
	 * it appends, index alignment with _groups holds only when _children starts empty.
	 */
	public void populateChildren(){        
        for(SportViewObject group : this._groups){
           for(TeamViewObject child:(Iterable<TeamViewObject>) group.teams){
        	   Logr.debug("Adding team <"+child+"> to sport <"+group.name+">");
           }
        _children.add(group.teams);
        }
    }
    
    @Override
    public void onPlistParsed(Object response)
    {
        // Stored before populating because populateView reads _result, not its response argument.
        this._result=(ASportPlistResult) response;
        doPopulateView(response);
    }


	@Override
	public void populateView(Object response) {
		ExpandableListView elView = getExpandableListView();
        elView.setDivider(null);
        elView.setGroupIndicator(null);	
        // Replaces the empty initial list with the parsed sports; populateChildren must follow so
        // the children come from these groups.
        _groups=this._result.getPlistResult();
      
        populateChildren();
        ExpandableListAdapter adapter = 
        new ViewObjectExpandableListAdapter<>(getBaseContext(),
        		_groups,
                LAYOUT_GROUP, 
                R.id.linear_layout_sport_groups, 
                SELECTOR_GROUP_IS_NOT_EXPANDED,
                SELECTOR_GROUP_IS_EXPANDED,        		
                _children,  
                LAYOUT_CHILD,
                R.id.linear_layout_sport_children,
                SELECTOR_CHILD_MIDDLE,
                SELECTOR_CHILD_BOTTOM);

        this.setListAdapter(adapter);
        registerForContextMenu(elView);
	}
}
