/*
 * Robolectric tests of the library screens: basic and advanced search with page-by-page loading,
 * refusal of short or empty queries, a search with no matches, item detail and availability, the
 * detail_as_separate_call setting, and the contact tab. Screens are opened and followed through
 * Host, which waits for each started intent and opens its target. Before each test the content
 * server is started and the data cache is cleared. After each test, the static module
 * configuration is set back to "false" because one test sets it to "true". Lists are awaited by
 * exact row count, since a count says whether a further page is still pending.
 */
package com.melnofen.android.library;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.melnofen.android.central.activity.SpringboardActivity;
import com.melnofen.android.core.util.DataRequestManager;
import com.melnofen.android.core.util.InterModuleConstants;
import com.melnofen.android.core.util.ModuleConfigInformation;
import com.melnofen.android.library.activity.LibraryContactActivity;
import com.melnofen.android.library.activity.LibraryItemAvailabilityActivity;
import com.melnofen.android.library.activity.LibrarySearchActivity;
import com.melnofen.android.library.activity.LibrarySearchAdvancedActivity;
import com.melnofen.android.library.activity.LibrarySearchDetailActivity;
import com.melnofen.android.library.activity.LibraryTabActivity;
import com.melnofen.shared.xml.central.library.LibraryItem;
import com.melnofen.stubs.host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest
{
    @Before
    public void serve() throws Exception
    {
        // The cache is cleared after the server starts, so a page loaded by an earlier test is
        // fetched again instead of being served from memory.
        Host.startContentServer();
        DataRequestManager.getManager().clearCache();
    }

    @After
    public void restoreConfiguration()
    {
        // ModuleConfigInformation is static, so without this the "true" set by one test would
        // change how detail loads in every later test.
        ModuleConfigInformation.addVal("library", "detail_as_separate_call", "false");
    }

    private LibraryTabActivity openFromSpringboard() throws Exception
    {
        SpringboardActivity springboard = Host.open(SpringboardActivity.class, null);
        Host.tapEntry(springboard, "library");
        return (LibraryTabActivity) Host.openStarted(springboard);
    }

    /**
     * Enters the query and taps the basic search button without waiting; callers wait for the list
     * themselves.
     */
    private LibrarySearchActivity search(String query) throws Exception
    {
        final LibrarySearchActivity search = (LibrarySearchActivity) openFromSpringboard().getCurrentActivity();
        ((EditText) search.findViewById(R.id.search_field)).setText(query);
        search.findViewById(R.id.search_button_basic).performClick();
        return search;
    }

    private static void waitForList(final ListView list, final int rows)
    {
        // The exact count is required, so a null adapter or a page still loading keeps the wait
        // going.
        Host.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
    }

    @Test
    public void basicSearchShowsTheFirstPageOfItems() throws Exception
    {
        LibrarySearchActivity search = search("history");
        // Eleven rows are the first page's ten items plus one pending row, as the count of
        // thirteen after paging, three more items and no pending row, bears out.
        waitForList(search.getListView(), 11);
        List<String> texts = Host.texts(search);
        assertTrue(texts.toString(), texts.contains("A History of Alabama"));
        assertTrue(texts.contains("Rogers, William Warren"));
        assertTrue(texts.contains("Book, 2nd ed."));
        assertTrue(texts.contains("Available"));
        assertTrue(texts.contains("2"));
        assertTrue(texts.contains("Checked out"));
    }

    @Test
    public void scrollingLoadsPagesUntilTheLastOne() throws Exception
    {
        LibrarySearchActivity search = search("history");
        ListView list = search.getListView();
        waitForList(list, 11);
        // Selecting row 10, the pending row, is what asks for the next page.
        list.setSelection(10);
        // The second page is the last: its 3 items and no pending row.
        waitForList(list, 13);
        assertEquals("Medicine in the Nineteenth Century", ((LibraryItem) list.getItemAtPosition(12)).getTitle());
    }

    @Test
    public void aPageThatFailsEndsTheListWithoutRepeats() throws Exception
    {
        LibrarySearchActivity search = search("history");
        ListView list = search.getListView();
        waitForList(list, 11);
        // From here on, requests go to a host where nothing answers, so the next page fails.
        Host.pointHostsAt("http://localhost:1/");
        list.setSelection(10);
        // After the failure the list drops to the ten items already loaded: the pending row is
        // removed, and no item is added twice.
        waitForList(list, 10);
        assertEquals(search.getString(R.string.data_load_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSearchWidgetOpensTheLibraryWithItsQuery() throws Exception
    {
        SpringboardActivity springboard = Host.open(SpringboardActivity.class, null);
        // The widget's entry point starts the library with the query already set, so results
        // appear without typing.
        InterModuleConstants.kickToLibrarySearch(springboard, "chemistry");
        final LibraryTabActivity tabs = (LibraryTabActivity) Host.openStarted(springboard);
        Host.waitUntil(() -> Host.texts(tabs).contains("Introduction to Organic Chemistry"));
        assertTrue(tabs.getCurrentActivity() instanceof LibrarySearchActivity);
    }

    @Test
    public void advancedSearchNarrowsByEachField() throws Exception
    {
        LibrarySearchActivity search = (LibrarySearchActivity) openFromSpringboard().getCurrentActivity();
        RoboMenu menu = new RoboMenu(search);
        search.onCreateOptionsMenu(menu);
        // Item 1 of the search screen's menu is titled Advanced, and selecting it starts the
        // advanced form.
        assertEquals("Advanced", menu.findItem(1).getTitle().toString());
        search.onOptionsItemSelected(menu.findItem(1));
        Activity advanced = Host.openStarted(search);
        ((EditText) advanced.findViewById(R.id.advanced_author)).setText("Carter");
        ((EditText) advanced.findViewById(R.id.advanced_subject)).setText("History");
        advanced.findViewById(R.id.search_advanced_button).performClick();

        final LibrarySearchActivity results = (LibrarySearchActivity) Host.openStarted(advanced);
        Host.waitUntil(() -> results.getListView().getAdapter() != null);
        List<String> texts = Host.texts(results);
        assertTrue(texts.toString(), texts.contains("Voices of the Movement"));
        assertTrue(texts.contains("Voices of the Movement (film)"));
        // Both the author and the subject must match, so an item matching only the subject is left
        // out.
        assertFalse(texts.contains("A History of Alabama"));

        // A query typed afterwards searches, and pages, with it alone.
        ((EditText) results.findViewById(R.id.search_field)).setText("history");
        results.findViewById(R.id.search_button_basic).performClick();
        waitForList(results.getListView(), 11);
        results.getListView().setSelection(10);
        waitForList(results.getListView(), 13);
    }

    @Test
    public void queriesTooShortOrEmptyAreRefused() throws Exception
    {
        // Two characters fall below the three-character minimum, so the query is refused before
        // any request is made and no adapter is set.
        LibrarySearchActivity search = search("ab");
        assertEquals("Please type at least 3 characters to search.", ShadowToast.getTextOfLatestToast());
        assertNull(search.getListView().getAdapter());

        // The advanced form is opened directly with an empty intent, without going through the
        // search screen.
        Activity advanced = Host.open(LibrarySearchAdvancedActivity.class, new Intent());
        Button go = (Button) advanced.findViewById(R.id.search_advanced_button);
        go.performClick();
        assertEquals("Please fill in at least one field, with 3 characters or more.", ShadowToast.getTextOfLatestToast());
        ((EditText) advanced.findViewById(R.id.advanced_title)).setText("ab");
        ((EditText) advanced.findViewById(R.id.advanced_isbn)).setText("97");
        go.performClick();
        assertEquals("Please type at least 3 characters to search.", ShadowToast.getTextOfLatestToast());
        // Neither refusal starts a results screen.
        assertNull(shadowOf(advanced).getNextStartedActivity());
    }

    @Test
    public void aSearchWithoutMatchesSaysSo() throws Exception
    {
        final LibrarySearchActivity search = search("xylophone");
        // With no match the screen shows a message and never sets an adapter.
        Host.waitUntil(() -> Host.texts(search).contains("No items found."));
        assertNull(search.getListView().getAdapter());
    }

    @Test
    public void anItemShowsItsDetailAndAvailability() throws Exception
    {
        final LibrarySearchActivity search = search("alabama");
        Host.waitUntil(() -> search.getListView().getAdapter() != null);
        // Row 0 is the first item; basic search rows have no header.
        search.getListView().performItemClick(null, 0, 0);
        Activity detail = Host.openStarted(search);
        assertTrue(detail instanceof LibrarySearchDetailActivity);
        List<String> texts = Host.texts(detail);
        assertTrue(texts.toString(), texts.containsAll(List.of("A History of Alabama", "by William Warren Rogers and Robert David Ward",
                "Tuscaloosa : University of Alabama Press, 2018", "Authors", "Ward, Robert David", "Editions", "1st ed. 1994", "9780817359089")));

        detail.findViewById(R.id.view_availability).performClick();
        final Activity availability = Host.openStarted(detail);
        assertTrue(availability instanceof LibraryItemAvailabilityActivity);
        // Availability loads after the screen opens, so the wait is on one location before the
        // rest are read.
        Host.waitUntil(() -> Host.texts(availability).contains("Hoole Special Collections"));
        texts = Host.texts(availability);
        assertTrue(texts.toString(), texts.containsAll(List.of("Gorgas Library", "F326 .R64 2018 c.2", "Available", "Library use only")));
    }

    @Test
    public void withDetailAsSeparateCallTheDetailIsLoaded() throws Exception
    {
        // With the setting on, the detail screen fetches the item on its own and waits for text
        // that the fetched detail supplies.
        ModuleConfigInformation.addVal("library", "detail_as_separate_call", "true");
        final LibrarySearchActivity search = search("river towns");
        Host.waitUntil(() -> search.getListView().getAdapter() != null);
        search.getListView().performItemClick(null, 0, 0);
        final Activity detail = Host.openStarted(search);
        Host.waitUntil(() -> Host.texts(detail).contains("Harold Dunn"));
        assertTrue(Host.texts(detail).contains("River Towns: A History of the Black Warrior"));
    }

    @Test
    public void contactRowsDialMailOrOpenTheWeb() throws Exception
    {
        LibraryTabActivity tabs = openFromSpringboard();
        // Tab 1 is the contact tab; its list loads separately, hence the wait on its adapter.
        tabs.getTabHost().setCurrentTab(1);
        final LibraryContactActivity contact = (LibraryContactActivity) tabs.getCurrentActivity();
        Host.waitUntil(() -> contact.getListView().getAdapter() != null);
        assertTrue(Host.texts(tabs).toString(), Host.texts(tabs).containsAll(List.of("Gorgas Library", "Circulation desk", "(205) 348-6047", "Opening hours")));

        ListView list = contact.getListView();
        // Rows 1, 2 and 3 lead to a dialer intent, a mail link and a web page, in that order.
        list.performItemClick(null, 1, 1);
        Intent dial = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:2053486047", dial.getDataString());
        list.performItemClick(null, 2, 2);
        assertEquals("mailto:ask@lib.ua.example", shadowOf(contact).getNextStartedActivity().getDataString());
        list.performItemClick(null, 3, 3);
        Intent web = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // Only the end of the web link is checked, along with the absence of the example domain.
        assertTrue(web.getDataString().endsWith("/files/library/hours.html"));
        assertFalse(web.getDataString().contains("example"));
    }
}
