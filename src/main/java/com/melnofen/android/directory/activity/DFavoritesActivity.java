/*
 * Lists the user's favorite people. Each start runs a LoadFavoritesTask over the directory DAO,
 * and onFavoritesLoaded passes the loaded list to doPopulateView. populateView then builds the
 * adapter from PersonViewObject entries. startDataLoad is empty, so no network request is made
 * here. Tapping a row hands that person to DSearchActivity.
 */
package com.melnofen.android.directory.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.melnofen.android.core.activity_helpers.DataListActivity;
import com.melnofen.android.core.task.LoadFavoritesTask;
import com.melnofen.android.core.util.LoadFavoritesInterface;
import com.melnofen.android.core.util.ViewObjectListAdapter;
import com.melnofen.android.directory.R;
import com.melnofen.android.directory.database.DirectoryDao;
import com.melnofen.android.directory.response.Person;
import com.melnofen.android.directory.uiwrapper.PersonViewObject;
import com.melnofen.android.directory.util.DirectoryUtil;

import java.util.List;

/**
 * This activity shows a user's favorite contacts.
 * 
 */
public class DFavoritesActivity extends DataListActivity implements LoadFavoritesInterface<Person> {
    private static final int LIST_ITEM = R.layout.person_list_item;
    private static final int LIST_ITEM_OFFICE = R.layout.office_list_item;

    @Override
    public void safeOnCreate(Bundle savedInstanceState) {
        getListView().setBackgroundResource(R.color.std_list_background);
        getListView().setCacheColorHint(Color.TRANSPARENT);
    }

    @Override
    public void safeOnStart() {
        // Loading on every start, not just on create, rebuilds the list each time the screen
        // becomes visible again.
        loadFavorites();
    }

    public void loadFavorites() {
        _dataLoadHelper.displayLoadingSign(this, R.color.std_disabled_title, R.string.loading);

        DirectoryDao ddao = DirectoryDao.getDirectoryDao(this);
    	// A new task is created on each load, because it is built inside loadFavorites.
    	LoadFavoritesTask<PersonViewObject> loadFavoritesTask = new LoadFavoritesTask<PersonViewObject>(this,ddao);
    	loadFavoritesTask.execute(new Void[]{});
    }
    
    @Override    
	public void startDataLoad(){
		
	}

    @Override
    public void safeOnListItemClick(ListView l, View v, int position, long rowId) {
        PersonViewObject person = (PersonViewObject) l.getItemAtPosition(position);

        DSearchActivity.callDirectoryActivity(this, person);
    }

	@Override
	public void onFavoritesLoaded(List<Person> result) {
		doPopulateView(result);
	}

	
	@SuppressWarnings("unchecked")
	@Override
	protected void populateView(Object result) {
        //消除divider
        getListView().setDivider(null);

        // The list arrives as Person from the callback and is cast to PersonViewObject here. An
        // empty list shows the no-favorites message instead of an adapter.
        List<PersonViewObject> entries = (List<PersonViewObject>) result;

        if (entries.isEmpty()) {
            _dataLoadHelper.displayLoadingSign(this, R.color.std_disabled_title, R.string.no_favorites);
        } else {
        	int viewResource;
        	// The office row layout is used when the load-and-filter flag is set, the same flag
        	// that picks the office header in DDetailActivity.
        	if (DirectoryUtil.hasLoadAndFilterFlag()){
        		viewResource = LIST_ITEM_OFFICE;
        	} else {
        		viewResource = LIST_ITEM;
        	}
			ViewObjectListAdapter<PersonViewObject> adapter = new ViewObjectListAdapter<PersonViewObject>(this,
					entries, viewResource);
			setListAdapter(adapter);
        }
	}

}
