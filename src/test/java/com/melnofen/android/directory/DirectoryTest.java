/*
 * Robolectric tests that drive the directory module the way a user would. They open it from the
 * springboard into its tab host, then search, open a person's detail, use the detail menu for
 * contacts and favourites, and read and clear the history tab. Setup starts the local content
 * server, empties the request cache, and wipes the history and both favourite uids the tests add,
 * so no test sees another's leftovers. Configuration values that tests change are saved in setup
 * and written back afterwards. Shared helpers type and submit a query, find and tap rows by title,
 * wait for loading to end, and rebuild the visible menu.
 */
package com.melnofen.android.directory;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toolbar;

import com.android.internal.view.menu.MenuBuilder;
import com.melnofen.android.central.activity.SpringboardActivity;
import com.melnofen.android.core.uiwrapper.ViewObjectInterface;
import com.melnofen.android.core.util.DataRequestManager;
import com.melnofen.android.core.util.InterModuleConstants;
import com.melnofen.android.core.util.ModuleConfigInformation;
import com.melnofen.android.directory.activity.DDetailActivity;
import com.melnofen.android.directory.activity.DFavoritesActivity;
import com.melnofen.android.directory.activity.DHistoryActivity;
import com.melnofen.android.directory.activity.DSearchActivity;
import com.melnofen.android.directory.activity.DTabActivity;
import com.melnofen.android.directory.database.DirectoryDao;
import com.melnofen.android.directory.response.PersonAttribute;
import com.melnofen.android.directory.uiwrapper.PersonViewObject;
import com.melnofen.stubs.AnalyticsRecorder;
import com.melnofen.stubs.host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DirectoryTest
{
    /**
     * The springboard opened in setup; tests launch the directory from it, and it also serves as
     * the context for the DAO.
     */
    private SpringboardActivity _springboard;
    /**
     * Config values as they were before the test, kept so restoreConfiguration can put them back
     * even after a test sets one to null.
     */
    private String _loadAndFilter;
    private String _maps;

    @Before
    public void serve() throws Exception
    {
        Host.startContentServer();
        // Without this, a response cached by an earlier test could answer a request this test
        // expects to reach the server.
        DataRequestManager.getManager().clearCache();
        _springboard = Host.open(SpringboardActivity.class, null);
        _loadAndFilter = ModuleConfigInformation.getVal("directory", "load_and_filter");
        _maps = ModuleConfigInformation.getVal("maps", "name");
        DirectoryDao dao = DirectoryDao.getDirectoryDao(_springboard);
        dao.clearHistory();
        // These are exactly the uids the favourite tests insert: one through the detail menu, one
        // inserted straight into the DAO.
        for (String uid : new String[] { "jsmith", "left" })
        {
            dao.deleteFavorite(uid);
        }
    }

    @After
    public void restoreConfiguration()
    {
        // Runs after every test, pass or fail, so a changed load_and_filter or maps name does not
        // carry into the next test.
        ModuleConfigInformation.addVal("directory", "load_and_filter", _loadAndFilter);
        ModuleConfigInformation.addVal("maps", "name", _maps);
    }

    private DTabActivity openFromSpringboard() throws Exception
    {
        Host.tapEntry(_springboard, "directory");
        // The cast assumes the directory entry starts the tab host; any other screen fails here
        // with a ClassCastException.
        return (DTabActivity) Host.openStarted(_springboard);
    }

    private static ListAdapter search(DSearchActivity search, String query)
    {
        // The adapter is captured before submitting so the wait can notice a new one being set. A
        // query that matches nothing may leave the adapter unchanged, so the wait also ends when
        // the no-results text appears.
        final ListAdapter before = search.getListAdapter();
        ((EditText) search.findViewById(R.id.search_directory_field)).setText(query);
        search.findViewById(R.id.search_directory_button).performClick();
        Host.waitUntil(() -> search.getListAdapter() != before || Host.texts(search).contains(search.getString(R.string.no_directory_results)));
        return search.getListAdapter();
    }

    private static int positionOf(ListView list, String title)
    {
        // Items that are not ViewObjectInterface are never matched, and the first row with an
        // equal title wins.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
        {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof ViewObjectInterface
                    && title.equals(((ViewObjectInterface) item).getTitle()))
            {
                return i;
            }
        }
        // Failing loudly keeps a missing row from turning into a click at a wrong position.
        throw new AssertionError("No row <" + title + ">");
    }

    private static void tap(ListView list, String title)
    {
        int position = positionOf(list, title);
        // The click passes a null view and uses the position as the row id too, so it only
        // exercises listeners that read the position.
        list.performItemClick(null, position, position);
    }

    private DDetailActivity openDetail(DSearchActivity search, String query, String name) throws Exception
    {
        search(search, query);
        tap(search.getListView(), name);
        final DDetailActivity detail = (DDetailActivity) Host.openStarted(search);
        // A detail ends either with an adapter or with the no-detail text, so waiting on either
        // covers people the server does not know.
        Host.waitUntil(() -> detail.getListAdapter() != null || Host.texts(detail).contains(detail.getString(R.string.no_directory_detail)));
        return detail;
    }

    /**
     * Shows the screen's menu as the device does, preparing it again each time: the menu the
     * window keeps for the screen's action bar (the detail adds its items to it once the person
     * has come), or for a tab's screen, which has no bar of its own, a panel menu made as the
     * window makes it.
     */
    private static Menu shownMenu(Activity screen)
    {
        Menu menu = null;
        // Breadth-first walk from the decor view. Children are appended to the list being
        // iterated, and the loop stops at the first Toolbar it finds.
        List<View> views = new ArrayList<View>(Collections.singletonList(screen.getWindow().getDecorView()));
        for (int i = 0; i < views.size() && menu == null; i++)
        {
            if (views.get(i) instanceof Toolbar)
            {
                menu = ((Toolbar) views.get(i)).getMenu();
            }
            else if (views.get(i) instanceof ViewGroup)
            {
                for (int child = 0; child < ((ViewGroup) views.get(i)).getChildCount(); child++)
                {
                    views.add(((ViewGroup) views.get(i)).getChildAt(child));
                }
            }
        }
        if (menu == null)
        {
            // MenuBuilder is the platform's internal menu class; filling it through
            // onCreatePanelMenu builds the menu as the window would.
            menu = new MenuBuilder(screen);
            screen.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        }
        // Preparing on every call re-runs the screen's enable and title logic, which is why the
        // history test calls this again after clearing.
        screen.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        return menu;
    }

    private static List<String> loaded(final Activity screen)
    {
        // Returns at once if the loading text never appears, so callers see whatever is on screen
        // at that moment.
        Host.waitUntil(() -> !Host.texts(screen).contains(screen.getString(R.string.loading)));
        return Host.texts(screen);
    }

    @Test
    public void searchGroupsPeopleByLastNameAndMarksTheLimit() throws Exception
    {
        DTabActivity tabs = openFromSpringboard();
        assertTrue(Host.texts(tabs).containsAll(Arrays.asList("Search", "Favorites", "History")));
        // The search tab is the one shown first when the tab host opens.
        DSearchActivity search = (DSearchActivity) tabs.getCurrentActivity();

        ListAdapter results = search(search, "son");
        List<String> texts = Host.texts(search);
        // The checked slice starts at the first letter header: people are grouped under the
        // initial of their last name, so names sorted by surname follow each header.
        assertEquals(Arrays.asList("A", "Brian Adamson", "Alice Anderson", "B", "Carla Benson"), texts.subList(texts.indexOf("A"), texts.indexOf("A") + 5));
        // The final row is a plain TextView announcing the limit, and the resource formats the
        // limit of 25 into its text.
        TextView last = (TextView) results.getView(results.getCount() - 1, null, search.getListView());
        assertEquals(search.getString(R.string.too_many_results, 25), last.getText().toString());

        results = search(search, "smith");
        // getCount counts every row the adapter holds, not only people.
        assertEquals(2, results.getCount());
        assertTrue(Host.texts(search).contains("John Smith"));
    }

    @Test
    public void searchRefusesATooShortQueryAndTellsOfNoMatch() throws Exception
    {
        // Tab "one" is the search tab.
        DSearchActivity search = (DSearchActivity) Host.openTab(openFromSpringboard(), "one");
        ((EditText) search.findViewById(R.id.search_directory_field)).setText("a");
        search.findViewById(R.id.search_directory_button).performClick();
        assertEquals("Please type at least 2 characters to search.", ShadowToast.getTextOfLatestToast());
        // A one-character query is refused before any request is made, so no adapter is ever set.
        assertNull(search.getListAdapter());

        search(search, "zzz");
        // Here the search helper returns on the no-results text rather than on a new adapter.
        assertTrue(Host.texts(search).contains("No one in the directory matches your search."));
    }

    @Test
    public void anotherModuleOpensTheSearchWithItsQuery() throws Exception
    {
        // The request comes from another module with a query, and the search tab runs that query
        // by itself, without a button press.
        InterModuleConstants.kickToDirectorySearch(_springboard, "smith", "action_launched_from_other_module");
        final DSearchActivity search = (DSearchActivity) Host.openTab((DTabActivity) Host.openStarted(_springboard), "one");
        // Waiting on a non-null adapter works because nothing set one before this automatic
        // search.
        Host.waitUntil(() -> search.getListAdapter() != null);
        assertTrue(Host.texts(search).contains("John Smith"));
        assertEquals("smith", ((EditText) search.findViewById(R.id.search_directory_field)).getText().toString());

        // A plain search_query extra on an intent built here triggers the same automatic search.
        final DSearchActivity plain = (DSearchActivity) Host.openTab(Host.open(DTabActivity.class, new Intent().putExtra("search_query", "garcia")), "one");
        Host.waitUntil(() -> plain.getListAdapter() != null);
        assertTrue(Host.texts(plain).contains("Lucia Garcia"));
    }

    @Test
    public void loadAndFilterFiltersTheLoadedOfficesAsTheUserTypes() throws Exception
    {
        // With load_and_filter on, the search tab loads the offices at once and filters them
        // locally.
        ModuleConfigInformation.addVal("directory", "load_and_filter", "true");
        final DSearchActivity preloaded = (DSearchActivity) Host.openTab(openFromSpringboard(), "one");
        Host.waitUntil(() -> Host.texts(preloaded).contains("Office of Financial Aid"));
        // No toast means the empty starting query does not trip the too-short check.
        assertNull(ShadowToast.getTextOfLatestToast());

        // A launch with a query shows only the matching offices.
        InterModuleConstants.kickToDirectorySearch(_springboard, "registrar", "action_launched_from_widget");
        final DSearchActivity search = (DSearchActivity) Host.openTab((DTabActivity) Host.openStarted(_springboard), "one");
        Host.waitUntil(() -> search.getListAdapter() != null);
        assertTrue(Host.texts(search).contains("Office of the Registrar"));
        assertFalse(Host.texts(search).contains("Office of Financial Aid"));

        EditText field = (EditText) search.findViewById(R.id.search_directory_field);
        // Clearing the field brings the whole loaded list back without pressing search, so
        // filtering follows each text change.
        field.setText("");
        Host.waitUntil(() -> Host.texts(search).containsAll(Arrays.asList("Office of Financial Aid", "Undergraduate Admissions")));
        field.setText("aid");
        // After "aid" is typed, rows that do not contain it disappear, while the office that does
        // stays.
        Host.waitUntil(() -> !Host.texts(search).contains("Office of the Registrar"));
        assertTrue(Host.texts(search).contains("Office of Financial Aid"));

        // The office's detail is asked for as an office too.
        tap(search.getListView(), "Office of Financial Aid");
        DDetailActivity detail = (DDetailActivity) Host.openStarted(search);
        assertTrue(loaded(detail).contains("(205) 348-6756"));
    }

    @Test
    public void anAttributesPrefixIsKnownAndStrippedInAnyCase()
    {
        PersonAttribute mail = new PersonAttribute();
        mail.setUrl("MailTo://jsmith@ua.edu");
        // The prefix is matched case-insensitively, and the mixed-case mailto still maps to the
        // email link type.
        assertEquals(PersonAttribute.EMAIL, mail.getLinkType());
        // getUrl returns the address with the prefix stripped.
        assertEquals("jsmith@ua.edu", mail.getUrl());
    }

    @Test
    public void detailShowsTheGroupsAndOpensEachLinkByItsType() throws Exception
    {
        DSearchActivity search = (DSearchActivity) Host.openTab(openFromSpringboard(), "one");
        DDetailActivity detail = openDetail(search, "smith", "John Smith");
        List<String> texts = Host.texts(detail);
        // The texts include group headers as well as values, so both the headers and the values in
        // them are checked.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("John Smith", "Position", "Professor", "Contact", "(205) 348-1128")));

        ListView list = detail.getListView();
        Intent dial = tapAttribute(detail, list, "Phone");
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial number keeps only the digits from the formatted phone shown on screen.
        assertEquals("tel:2053481128", dial.getDataString());
        assertEquals("mailto:jsmith@ua.edu", tapAttribute(detail, list, "Email").getDataString());
        // An office opens a geo intent whose query is the URI-encoded room and building.
        assertEquals("geo:0,0?q=" + Uri.encode("Room 326, Gordon Palmer Hall"), tapAttribute(detail, list, "Office").getDataString());
        ModuleConfigInformation.addVal("maps", "name", null);
        // With no maps module name configured, a building tap starts nothing, so the helper
        // returns null.
        assertNull(tapAttribute(detail, list, "Building"));
        ModuleConfigInformation.addVal("maps", "name", "maps");
        Intent maps = tapAttribute(detail, list, "Building");
        // Once a maps name is set, the building opens that module's map selector with the building
        // name as its search_query.
        assertEquals("com.melnofen.android.maps.activity.CampusMapSelectorActivity", maps.getComponent().getClassName());
        assertEquals("Gordon Palmer Hall", maps.getStringExtra("search_query"));
        Intent web = tapAttribute(detail, list, "Home page");
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertTrue(web.getDataString().endsWith("/files/directory/home/jsmith.html"));
        // An attribute without a link type starts nothing.
        assertNull(tapAttribute(detail, list, "Title"));
    }

    private static Intent tapAttribute(Activity screen, ListView list, String label)
    {
        for (int i = 0; i < list.getAdapter().getCount(); i++)
        {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof PersonAttribute && label.equals(((PersonAttribute) item).getLabel()))
            {
                list.performItemClick(null, i, i);
                // getNextStartedActivity removes the intent it returns and gives null when nothing
                // was started, so each call sees only its own tap.
                return shadowOf(screen).getNextStartedActivity();
            }
        }
        // Matching is by label on PersonAttribute items, and the first match is the one clicked.
        throw new AssertionError("No attribute <" + label + ">");
    }

    @Test
    public void detailAddsThePersonToANewOrAnExistingContact() throws Exception
    {
        DSearchActivity search = (DSearchActivity) Host.openTab(openFromSpringboard(), "one");
        DDetailActivity detail = openDetail(search, "smith", "John Smith");

        // Menu ids as used here: 1 toggles the favourite, 2 adds to an existing contact, and 3
        // creates a new contact.
        Menu menu = shownMenu(detail);
        detail.onOptionsItemSelected(menu.findItem(3));
        Intent insert = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(ContactsContract.Intents.Insert.ACTION, insert.getAction());
        assertEquals("John Smith", insert.getStringExtra(ContactsContract.Intents.Insert.NAME));
        List<ContentValues> data = insert.getParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA);
        // Three data rows, which match the three insert statements made later for the existing
        // contact.
        assertEquals(3, data.size());
        shadowOf(detail).receiveResult(insert, Activity.RESULT_CANCELED, null);
        // A cancelled insert only shows a toast.
        assertEquals("No contact was created.", ShadowToast.getTextOfLatestToast());
        shadowOf(detail).receiveResult(insert, Activity.RESULT_OK, null);
        // An insert that returns OK is recorded as an analytics event named from the module, the
        // action and the person.
        assertTrue(AnalyticsRecorder.getInstance().getEvents().contains("directory:makeNewContact:John Smith"));

        detail.onOptionsItemSelected(menu.findItem(2));
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked contact's URI ends in 7, and the inserts below use 7 as the raw contact id.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://contacts/people/7")));
        assertEquals("The details were added to the contact.", ShadowToast.getTextOfLatestToast());
        ShadowContentResolver resolver = shadowOf(detail.getContentResolver());
        // One insert statement per data row; the first is the phone, stored as bare digits.
        assertEquals(3, resolver.getInsertStatements().size());
        ContentValues phone = resolver.getInsertStatements().get(0).getContentValues();
        assertEquals("2053481128", phone.getAsString(ContactsContract.CommonDataKinds.Phone.NUMBER));
        assertEquals(Long.valueOf(7), phone.getAsLong(ContactsContract.Data.RAW_CONTACT_ID));

        // Someone with no phone, mail or address has nothing to add.
        DDetailActivity other = openDetail(search, "nguyen", "Tuan Nguyen");
        // The menu is rebuilt for the new screen because each detail adds its own items.
        other.onOptionsItemSelected(shownMenu(other).findItem(2));
        pick = shadowOf(other).getNextStartedActivityForResult().intent;
        shadowOf(other).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://contacts/people/8")));
        assertEquals("This person has no phone, email or address to add.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouritesListTheSavedPeopleAndOpenTheirDetail() throws Exception
    {
        DTabActivity tabs = openFromSpringboard();
        DDetailActivity detail = openDetail((DSearchActivity) Host.openTab(tabs, "one"), "smith", "John Smith");
        Menu menu = shownMenu(detail);
        // The same menu object is read before and after the click, so the toggle renames its item
        // in place.
        assertEquals("Add to favorites", menu.findItem(1).getTitle().toString());
        detail.onOptionsItemSelected(menu.findItem(1));
        assertEquals("Remove from favorites", menu.findItem(1).getTitle().toString());

        DFavoritesActivity favorites = (DFavoritesActivity) Host.openTab(tabs, "two");
        assertTrue(loaded(favorites).contains("John Smith"));
        tap(favorites.getListView(), "John Smith");
        Intent opened = shadowOf(favorites).getNextStartedActivity();
        assertEquals(DDetailActivity.class.getName(), opened.getComponent().getClassName());
        // A favourite opens the detail by uid only, carried in the uid extra.
        assertEquals("jsmith", opened.getStringExtra("uid"));

        detail.onOptionsItemSelected(menu.findItem(1));
        assertEquals("Add to favorites", menu.findItem(1).getTitle().toString());
        // A freshly opened tab host is used so the favourites list is loaded again after the
        // removal.
        favorites = (DFavoritesActivity) Host.openTab(openFromSpringboard(), "two");
        assertTrue(loaded(favorites).contains("You have no directory favorites yet."));
    }

    @Test
    public void aFavouriteNoLongerInTheDirectoryShowsNoDetail() throws Exception
    {
        PersonViewObject gone = new PersonViewObject();
        gone.setUid("left");
        gone.setFullName("Former Staff");
        // The favourite is stored straight into the DAO for a uid the server has no record of.
        DirectoryDao.getDirectoryDao(_springboard).insertFavorite(gone);
        DTabActivity tabs = openFromSpringboard();
        DFavoritesActivity favorites = (DFavoritesActivity) Host.openTab(tabs, "two");
        loaded(favorites);
        tap(favorites.getListView(), "Former Staff");
        DDetailActivity detail = (DDetailActivity) Host.openStarted(favorites);
        assertTrue(loaded(detail).contains("No details are available for this person."));

        DHistoryActivity history = (DHistoryActivity) Host.openTab(tabs, "three");
        // A detail that found nobody is not added to the history.
        assertTrue(loaded(history).contains("You have not viewed anyone yet."));
    }

    @Test
    public void historyListsTheViewedPeopleNewestFirstOnceEachAndClears() throws Exception
    {
        DTabActivity tabs = openFromSpringboard();
        DSearchActivity search = (DSearchActivity) Host.openTab(tabs, "one");
        openDetail(search, "smith", "John Smith");
        openDetail(search, "garcia", "Lucia Garcia");
        // Three views of two people, the first viewed twice.
        openDetail(search, "smith", "John Smith");

        DHistoryActivity history = (DHistoryActivity) Host.openTab(tabs, "three");
        List<String> texts = loaded(history);
        // Newest first with the duplicate merged: the person viewed last heads the list and
        // appears once, so the adapter holds 2 rows.
        assertEquals(Arrays.asList("John Smith", "Lucia Garcia"), texts.subList(texts.indexOf("John Smith"), texts.indexOf("John Smith") + 2));
        assertEquals(2, history.getListAdapter().getCount());

        Menu menu = shownMenu(history);
        // Menu.FIRST is the clear item, enabled while the history has entries.
        assertTrue(menu.findItem(Menu.FIRST).isEnabled());
        history.onOptionsItemSelected(menu.findItem(Menu.FIRST));
        assertEquals("Your directory history was cleared.", ShadowToast.getTextOfLatestToast());
        assertTrue(loaded(history).contains("You have not viewed anyone yet."));
        // Preparing the menu again after clearing leaves the clear item disabled.
        assertFalse(shownMenu(history).findItem(Menu.FIRST).isEnabled());
    }
}
