package com.melnofen.android.directory.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.melnofen.android.core.activity_helpers.DataListActivity;
import com.melnofen.android.core.task.LoadHistoryTask;
import com.melnofen.android.core.util.AndroidAnalyticsUtil;
import com.melnofen.android.core.util.LoadHistoryInterface;
import com.melnofen.android.core.util.MenuUtil;
import com.melnofen.android.core.util.ViewObjectListAdapter;
import com.melnofen.android.directory.R;
import com.melnofen.android.directory.database.DirectoryDao;
import com.melnofen.android.directory.response.Person;
import com.melnofen.android.directory.uiwrapper.PersonViewObject;
import com.melnofen.android.directory.util.DirectoryUtil;
import com.melnofen.shared.analytics.manager.DirectoryAnalytics;

import java.util.List;

/**
 * Shows recently viewed people in a list.  Clicking them brings up the
 * regular directory view.
 * It also allows a long list of recently viewed people to be cleared
 * at once.
 */
public class DHistoryActivity extends DataListActivity implements LoadHistoryInterface<Person> {

    /**
     * The DAO is taken once here and its database is released in safeOnStop; the clear-history
     * action uses this instance.
     */
    private DirectoryDao _dao = null;
    private static final int LIST_ITEM = R.layout.person_list_item;
    private static final int LIST_ITEM_OFFICE = R.layout.office_list_item;

    // Note that this is set to true by populateView() even if it is
    // not REALLY true.  It is just used to determine if the option to
    // clear the history should be enabled or not.
    private boolean _hasHistory;

    @Override
    public void safeOnCreate(Bundle savedInstanceState) {
        // Starts false so the clear option stays disabled until a load reports at least one entry.
        _hasHistory = false;

        _dao = DirectoryDao.getDirectoryDao(this);
        getListView().setBackgroundResource(R.color.std_list_background);
        getListView().setCacheColorHint(Color.TRANSPARENT);
    }

    @Override
    public void safeOnStart() {
        loadHistory();
    }

    public void loadHistory() {
        _dataLoadHelper.displayLoadingSign(this, R.color.std_disabled_title, R.string.loading);

        DirectoryDao ddao = DirectoryDao.getDirectoryDao(this);
        // A fresh DAO reference is passed so the task can run after safeOnStop has released the
        // field's database.
        LoadHistoryTask<PersonViewObject> loadHistoryTask = new LoadHistoryTask<>(this, ddao);
        loadHistoryTask.execute();
    }

    @Override
    public void startDataLoad() {
        // Data loading isn't used at this level.
    }

    @Override
    public void safeOnListItemClick(ListView list, View theView, int pos, long id) {
        PersonViewObject person = (PersonViewObject) list.getItemAtPosition(pos);

        // Clicking a list item directly calls up the directory view so that people can
        // easily call up the info of people they have viewed recently.
        DSearchActivity.callDirectoryActivity(this, person);
    }

    @Override
    protected void safeOnCreateOptionsMenu(Menu menu) {
        // The button to clear the recently viewed history is only available if
        // there is something in the list.
        menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, R.string.clear_history).setIcon(R.drawable.menu_clear_history);
    }

    @Override
    public void safeOnPrepareOptionsMenu(Menu menu) {

        // Relies on the clear option being the only item added in safeOnCreateOptionsMenu, so
        // index 0 is that item.
        menu.getItem(0).setEnabled(_hasHistory);
    }

    @Override
    protected boolean safeOnOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The clear history option is available only if there is something in the list
            // (well, it can be selected, but it does nothing if there are no records).
            case Menu.FIRST:
                // The analytics event is sent before clearing, so it is recorded even when the
                // list is already empty.
                DirectoryAnalytics.clearRecents(AndroidAnalyticsUtil.get(this));

                _dao.clearHistory();

                // Notify.
                Toast.makeText(this, R.string.clear_history_success, Toast.LENGTH_LONG).show();

                // Reload the view to show that it is empty.
                loadHistory();
                break;

        }

        return true;
    }

    @Override
    public void safeOnStop() {
        // Paired with the DAO obtained in safeOnCreate; loadHistory in safeOnStart gets the DAO
        // again before use.
        _dao.releaseDb();
    }

    @Override
    public void onHistoryLoaded(List<Person> historyPeople) {

        // The task hands back the loaded list through this callback; doPopulateView routes it to
        // populateView.
        doPopulateView(historyPeople);
    }

    @Override
    protected void populateView(Object result) {
        getListView().setDivider(null);

        // The list is cast to view objects even though the callback is typed with Person.
        List<PersonViewObject> historyPeople = (List<PersonViewObject>) result;

        if (historyPeople.isEmpty()) {
            // An empty list reuses the loading sign to show the no-history text instead of an
            // adapter.
            _dataLoadHelper.displayLoadingSign(this, R.color.std_disabled_title, R.string.no_history);
            _hasHistory = false;
        } else {

            // Uses the office row layout when the load-and-filter flag is on, so rows match the
            // search tab's layout.
            ViewObjectListAdapter viewObjectListAdapter = DirectoryUtil.hasLoadAndFilterFlag() ?
                    new ViewObjectListAdapter(this, historyPeople, LIST_ITEM_OFFICE) :
                    new ViewObjectListAdapter(this, historyPeople, LIST_ITEM);
            setListAdapter(viewObjectListAdapter);
            _hasHistory = true;

            MenuUtil.indicateAvailableMenuOptions(this, R.string.available_menu_option_directory_history);
        }
    }
}
