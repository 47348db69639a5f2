/*
 * Robolectric tests that walk the photo screens from the springboard against a local content
 * server: category lists, the paged photo grid, search, and the full-screen viewer. Helpers tap
 * categories by title and read grid titles and visible header texts. Synthetic MotionEvents drive
 * the viewer's swipes, pinches, double taps and drags, and the tests check the image matrix
 * afterwards. Intents are peeked rather than consumed, so a helper can both inspect a tapped row's
 * intent and open its screen. The data and image request queues and the data cache are shared
 * state, so they are cleared before every test.
 */
package com.melnofen.android.photos;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.melnofen.android.central.activity.SpringboardActivity;
import com.android.internal.view.menu.MenuBuilder;
import com.melnofen.android.core.util.DataRequestManager;
import com.melnofen.android.core.util.ImageRequestManager;
import com.melnofen.android.core.view.LoadingImageView;
import com.melnofen.android.photos.activity.PhotosCategoriesActivity;
import com.melnofen.android.photos.activity.PhotosDetailActivity;
import com.melnofen.android.photos.activity.PhotosGridActivity;
import com.melnofen.android.photos.uiwrapper.PhotoCategoryViewObject;
import com.melnofen.android.photos.uiwrapper.PhotoViewObject;
import com.melnofen.stubs.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotosTest
{
    /**
     * Base URL of this test's content server, used for expected link URLs and to point the hosts
     * at a failing path.
     */
    private String _base;

    @Before
    public void serve() throws Exception
    {
        _base = Host.startContentServer().getBaseUrl();
        // calls left running by an earlier test never finish: start with empty queues
        DataRequestManager.getManager().clearDataRequests();
        // Cached category and photo data from another test would otherwise be reused.
        DataRequestManager.getManager().clearCache();
        // Image loads are queued separately from data calls and are emptied for the same reason.
        ImageRequestManager.getManager().clearImageRequests();
    }

    private static PhotosCategoriesActivity openFromSpringboard() throws Exception
    {
        SpringboardActivity springboard = Host.open(SpringboardActivity.class, null);
        Host.tapEntry(springboard, "photos");
        final PhotosCategoriesActivity categories = (PhotosCategoriesActivity) Host.openStarted(springboard);
        // The adapter stays null until the categories arrive, so returning after this wait means
        // the rows are there.
        Host.waitUntil(() -> categories.getListAdapter() != null);
        return categories;
    }

    /** Taps the category row with that name; returns the intent the tap started. */
    private static Intent tapCategory(PhotosCategoriesActivity categories, String name)
    {
        ListView list = categories.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
        {
            // Every adapter item is assumed to be a PhotoCategoryViewObject; rows are matched by
            // exact title.
            if (((PhotoCategoryViewObject) list.getAdapter().getItem(i)).getTitle().equals(name))
            {
                list.performItemClick(null, i, i);
                // peek leaves the intent queued, so Host.openStarted can still open it afterwards.
                // That is also why tests clear started activities between taps on one screen.
                return shadowOf(categories).peekNextStartedActivity();
            }
        }
        // Reached only when no row has that exact title.
        throw new AssertionError("No category " + name);
    }

    private static PhotosGridActivity openGrid(String... path) throws Exception
    {
        Activity screen = openFromSpringboard();
        // Each name is tapped on the current screen, and the screen it started becomes the current
        // one. The last screen must be a grid, or the cast below fails.
        for (String name : path)
        {
            tapCategory((PhotosCategoriesActivity) screen, name);
            screen = Host.openStarted(screen);
        }
        PhotosGridActivity grid = (PhotosGridActivity) screen;
        // The grid view is empty until the first page of photos arrives.
        Host.waitUntil(() -> gridView(grid).getCount() > 0);
        return grid;
    }

    private static GridView gridView(Activity grid)
    {
        return (GridView) grid.findViewById(R.id.grid_view);
    }

    private static List<String> photoTitles(Activity grid)
    {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < gridView(grid).getCount(); i++)
        {
            // Every grid item is assumed to be a PhotoViewObject.
            titles.add(((PhotoViewObject) gridView(grid).getItemAtPosition(i)).getTitle());
        }
        return titles;
    }

    private static String text(Activity activity, int id)
    {
        TextView view = (TextView) activity.findViewById(id);
        // A hidden view reads as null, so assertNull checks that the text is not shown.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    @Test
    public void browsesCategoriesDownToACategorysPhotos() throws Exception
    {
        PhotosCategoriesActivity top = openFromSpringboard();
        assertTrue(Host.texts(top).containsAll(List.of("Campus", "Buildings and grounds", "Athletics", "Commencement", "Arts")));
        // each row's thumbnail comes down and is scaled to 60x60
        final LoadingImageView thumbnail = (LoadingImageView) top.getListView().getChildAt(0).findViewById(R.id.list_item_loading_image);
        // Waits on the size of the loaded response rather than the view, since the thumbnail loads
        // after the row is shown.
        Host.waitUntil(() -> thumbnail.getResponseWidth() == 60 && thumbnail.getResponseHeight() == 60);

        Intent campus = tapCategory(top, "Campus");
        assertEquals(PhotosCategoriesActivity.class.getName(), campus.getComponent().getClassName());
        PhotosCategoriesActivity sub = (PhotosCategoriesActivity) Host.openStarted(top);
        assertEquals("Campus", text(sub, R.id.list_header_title));
        // Campus has exactly two subcategories.
        assertEquals(2, sub.getListAdapter().getCount());

        tapCategory(sub, "Libraries");
        final PhotosGridActivity grid = (PhotosGridActivity) Host.openStarted(sub);
        Host.waitUntil(() -> gridView(grid).getCount() > 0);
        assertEquals("Libraries", text(grid, R.id.list_header_title));
        assertEquals(List.of("Main library reading room", "Library stacks"), photoTitles(grid));
        assertEquals("2 photos of 2 total", text(grid, R.id.photo_amount_text));
        // With every photo shown, the load-more text is hidden.
        assertNull(text(grid, R.id.load_text));
    }

    @Test
    public void singleChildChainsOpenTheGridOfTheirLastCategory() throws Exception
    {
        PhotosCategoriesActivity top = openFromSpringboard();
        Intent athletics = tapCategory(top, "Athletics");
        // Athletics has one child, Stadium (21), so the tap opens Stadium's grid directly and
        // names it.
        assertEquals(PhotosGridActivity.class.getName(), athletics.getComponent().getClassName());
        assertEquals("21", athletics.getStringExtra(PhotosCategoriesActivity.CATEGORY_ID));
        assertEquals("Stadium", athletics.getStringExtra(PhotosCategoriesActivity.CATEGORY_NAME));

        // two single-child levels deep
        shadowOf(top).clearNextStartedActivities();
        Intent commencement = tapCategory(top, "Commencement");
        assertEquals(PhotosGridActivity.class.getName(), commencement.getComponent().getClassName());
        assertEquals("311", commencement.getStringExtra(PhotosCategoriesActivity.CATEGORY_ID));
        assertEquals("Diplomas", commencement.getStringExtra(PhotosCategoriesActivity.CATEGORY_NAME));

        // a single child with several of its own: the screen lists that second-level category's
        shadowOf(top).clearNextStartedActivities();
        // Residences' single child, Residence halls (51), has children of its own, so a category
        // list opens for it instead of a grid.
        assertEquals("51", tapCategory(top, "Residences").getStringExtra(PhotosCategoriesActivity.CATEGORY_ID));
        final PhotosCategoriesActivity halls = (PhotosCategoriesActivity) Host.openStarted(top);
        Host.waitUntil(() -> halls.getListAdapter() != null);
        assertTrue(Host.texts(halls).containsAll(List.of("Residence halls", "North halls", "South halls")));
        // The list belongs to the child category, not the top level, which would include
        // Commencement.
        assertFalse(Host.texts(halls).contains("Commencement"));
    }

    @Test
    public void pagesThroughACategoryToTheLastPage() throws Exception
    {
        final PhotosGridActivity grid = openGrid("Campus", "The Quad");
        assertEquals(List.of("Fountain at dusk", "Quad oak tree", "Clock tower", "Quad in spring"), photoTitles(grid));
        // The first page holds four photos out of six, so the load-more text is shown.
        assertEquals("4 photos of 6 total", text(grid, R.id.photo_amount_text));
        assertEquals("Load more photos", text(grid, R.id.load_text));
        // thumbnails are cropped and scaled to the grid's 250x250
        final LoadingImageView cell = (LoadingImageView) gridView(grid).getChildAt(2);
        Host.waitUntil(() -> cell.getResponseWidth() == 250 && cell.getResponseHeight() == 250);

        View more = grid.findViewById(R.id.more_photos_view);
        more.performClick();
        // The next page is appended after the first four, not swapped in.
        Host.waitUntil(() -> gridView(grid).getCount() > 4);
        assertEquals(List.of("Fountain at dusk", "Quad oak tree", "Clock tower", "Quad in spring", "Bell tower", "Student center"), photoTitles(grid));
        assertEquals("6 photos of 6 total", text(grid, R.id.photo_amount_text));
        assertNull(text(grid, R.id.load_text));

        // past the last page the bar asks for nothing more
        more.performClick();
        // Settle lets any call the second click might have made run, so a count of 6 proves
        // nothing more was fetched.
        Host.settle();
        assertEquals(6, gridView(grid).getCount());
    }

    /** What the system's search does with a query typed from the screen: ACTION_SEARCH to its searchable. */
    private static Intent searchFrom(Activity from, String query) throws Exception
    {
        PackageManager packages = from.getPackageManager();
        // Reads the screen's manifest meta-data, as the system search does.
        ActivityInfo info = packages.getActivityInfo(from.getComponentName(), PackageManager.GET_META_DATA);
        // A screen that declares itself searchable receives its own searches. Otherwise the search
        // goes to the activity named as its default_searchable.
        String searchable = info.metaData.containsKey("android.app.searchable") ? info.name : info.metaData.getString("android.app.default_searchable");
        Intent search = new Intent(Intent.ACTION_SEARCH).setComponent(new ComponentName(from, searchable)).putExtra(SearchManager.QUERY, query);
        // Exactly one activity must resolve, so the intent would reach a real target when sent.
        assertEquals(1, packages.queryIntentActivities(search, 0).size());
        return search;
    }

    @Test
    public void searchesPhotosFromTheMenu() throws Exception
    {
        PhotosCategoriesActivity categories = openFromSpringboard();
        // An internal menu class stands in for the options panel so the screen's own menu code can
        // be called directly.
        Menu menu = new MenuBuilder(categories);
        assertTrue(categories.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu));
        assertTrue(categories.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(R.id.search_photo)));

        Intent search = searchFrom(categories, "tower");
        assertEquals(PhotosGridActivity.class.getName(), search.getComponent().getClassName());
        // Built by hand from the search intent, since the system search UI does not run here; the
        // controller is kept so newIntent can be sent later.
        ActivityController<PhotosGridActivity> controller = Robolectric.buildActivity(PhotosGridActivity.class, search).setup();
        final PhotosGridActivity grid = controller.get();
        assertEquals("Searching photos for \"tower\"…", ShadowToast.getTextOfLatestToast());
        Host.waitUntil(() -> gridView(grid).getCount() > 0);
        assertEquals(List.of("Clock tower", "Bell tower"), photoTitles(grid));
        assertEquals("Photos matching \"tower\"", text(grid, R.id.list_header_title));
        assertEquals("2 photos of 2 total", text(grid, R.id.photo_amount_text));

        // searching again from the grid reaches the same grid, which swaps its photos
        controller.newIntent(searchFrom(grid, "LIBRARY"));
        Host.waitUntil(() -> photoTitles(grid).contains("Library stacks"));
        // "LIBRARY" still matches lower-case titles. The header keeps the query as typed.
        assertEquals(List.of("Main library reading room", "Library stacks"), photoTitles(grid));
        assertEquals("Photos matching \"LIBRARY\"", text(grid, R.id.list_header_title));
    }

    @Test
    public void aGridWhoseCallFailsSaysSo() throws Exception
    {
        PhotosCategoriesActivity top = openFromSpringboard();
        tapCategory(top, "Arts");
        // The grid's screen is already started but not yet opened. Repointing the hosts now sends
        // only the grid's call to a path that fails, while the category list stays as loaded.
        Host.pointHostsAt(_base + "gone/");
        final PhotosGridActivity grid = (PhotosGridActivity) Host.openStarted(top);
        Host.waitUntil(() -> Host.texts(grid).contains(grid.getString(com.melnofen.android.core.R.string.data_load_error)));
        // The error shows on the grid alone; the earlier list is untouched.
        assertFalse(Host.texts(top).contains(top.getString(com.melnofen.android.core.R.string.data_load_error)));
    }

    private static PhotosDetailActivity openDetail(PhotosGridActivity grid, int position) throws Exception
    {
        // The real cell view is passed because the grid's click listener may read it.
        gridView(grid).performItemClick(gridView(grid).getChildAt(position), position, position);
        final PhotosDetailActivity detail = (PhotosDetailActivity) Host.openStarted(grid);
        // A response width above zero means the tapped photo has been loaded into the viewer.
        Host.waitUntil(() -> image(detail).getResponseWidth() > 0);
        return detail;
    }

    private static LoadingImageView image(Activity detail)
    {
        // The image shown is the flipper's current child, so this changes after each swipe.
        return (LoadingImageView) ((ViewFlipper) detail.findViewById(R.id.image_flipper)).getCurrentView();
    }

    private static float scale(Activity detail)
    {
        return matrixValue(detail, Matrix.MSCALE_X);
    }

    private static float matrixValue(Activity detail, int index)
    {
        // An affine matrix has nine values; MSCALE_X and MTRANS_X/Y index into them.
        float[] values = new float[9];
        image(detail).getImageMatrix().getValues(values);
        return values[index];
    }

    private static void touch(View view, long downTime, long time, int action, float... xy)
    {
        // xy holds one x,y pair per finger, so two fingers give four values. An odd trailing value
        // is dropped by the integer division.
        int pointers = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; i++)
        {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids follow the pair order: the first pair is id 0, the second id 1.
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Event time is downTime plus time, so one gesture's events share a down time and move
        // forward in time. The remaining arguments are neutral meta, button, precision, device,
        // edge, source and flag values.
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + time, action, pointers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private static void swipe(View view, float fromX, float toX)
    {
        long down = SystemClock.uptimeMillis();
        touch(view, down, 0, MotionEvent.ACTION_DOWN, fromX, 200);
        // One halfway move at 20 ms: swipe(view, 300, 20) moves to x=160 and lifts at x=20, all at
        // y=200.
        touch(view, down, 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 200);
        touch(view, down, 40, MotionEvent.ACTION_UP, toX, 200);
    }

    @Test
    public void viewerSwipesBetweenPhotosAndZooms() throws Exception
    {
        PhotosGridActivity grid = openGrid("Campus", "The Quad");
        final PhotosDetailActivity detail = openDetail(grid, 1);
        // The viewer holds one view per photo on the grid's first page, four here.
        assertEquals(4, ((ViewFlipper) detail.findViewById(R.id.image_flipper)).getChildCount());
        assertEquals("Quad oak tree", text(detail, R.id.message_text));
        // the whole photo, fitted to the screen
        View screen = detail.findViewById(R.id.layout_detail_image);
        // The photo is 160x120, fitted whole, so the smaller ratio wins. For a 480x800 screen, fit
        // = min(3, 6.67) = 3.
        float fit = Math.min(screen.getWidth() / 160f, screen.getHeight() / 120f);
        assertEquals(160, image(detail).getResponseWidth());
        assertEquals(fit, scale(detail), 0.001f);

        // A right-to-left swipe moves from "Quad oak tree" to the next photo, "Clock tower"; a
        // left-to-right swipe moves back.
        swipe(image(detail), 300, 20);
        assertEquals("Clock tower", text(detail, R.id.message_text));
        Host.waitUntil(() -> image(detail).getResponseWidth() == 160);
        swipe(image(detail), 20, 300);
        assertEquals("Quad oak tree", text(detail, R.id.message_text));

        // pinch: the fingers spread from 100 to 140 apart
        View image = image(detail);
        long down = SystemClock.uptimeMillis();
        touch(image, down, 0, MotionEvent.ACTION_DOWN, 110, 200);
        // The pointer-index bits mark the second finger, index 1, as the one going down.
        touch(image, down, 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 110, 200, 210, 200);
        touch(image, down, 20, MotionEvent.ACTION_MOVE, 90, 200, 230, 200);
        // The fingers were 100 apart (110 to 210) and are now 140 apart (90 to 230), so the scale
        // grows by 140/100 = 1.4.
        assertEquals(fit * 1.4f, scale(detail), 0.001f);
        touch(image, down, 30, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 90, 200, 230, 200);
        touch(image, down, 40, MotionEvent.ACTION_UP, 90, 200);

        // double tap zooms in, and the image settles at the largest zoom
        down = SystemClock.uptimeMillis();
        touch(image, down, 0, MotionEvent.ACTION_DOWN, 160, 200);
        touch(image, down, 50, MotionEvent.ACTION_UP, 160, 200);
        // The second tap lands 150 ms after the first, inside the double-tap window.
        touch(image, down + 150, 0, MotionEvent.ACTION_DOWN, 160, 200);
        touch(image, down + 150, 50, MotionEvent.ACTION_UP, 160, 200);
        // The double-tap zoom animates, so the looper is run ahead a second before the scale is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The animation ends at the largest zoom, four times the fit.
        assertEquals(fit * 4, scale(detail), 0.01f);
    }

    @Test
    public void viewerCentresEachPhotoAndEasesItBackAfterADrag() throws Exception
    {
        PhotosGridActivity grid = openGrid("Campus", "The Quad");
        gridView(grid).performItemClick(gridView(grid).getChildAt(1), 1, 1);
        // Built through a controller rather than opened, so the test can pause and resume the
        // viewer.
        ActivityController<PhotosDetailActivity> controller = Robolectric.buildActivity(PhotosDetailActivity.class, shadowOf(grid).getNextStartedActivity()).setup();
        final PhotosDetailActivity detail = controller.get();
        Host.waitUntil(() -> image(detail).getResponseWidth() == 160);
        View screen = detail.findViewById(R.id.layout_detail_image);
        float fit = Math.min(screen.getWidth() / 160f, screen.getHeight() / 120f);
        // Centring offsets: with fit 3 on a 480x800 screen, left = (480 - 480) / 2 = 0 and top =
        // (800 - 360) / 2 = 220.
        float left = (screen.getWidth() - 160 * fit) / 2;
        float top = (screen.getHeight() - 120 * fit) / 2;

        // two fingers rest on the photo and lift; the next photo is fitted and centred all the same
        View image = image(detail);
        long down = SystemClock.uptimeMillis();
        touch(image, down, 0, MotionEvent.ACTION_DOWN, 60, 300);
        touch(image, down, 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 60, 300, 260, 300);
        touch(image, down, 20, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 60, 300, 260, 300);
        touch(image, down, 30, MotionEvent.ACTION_UP, 60, 300);
        // Any easing started by the two-finger touch has a second to finish before the swipe.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        swipe(image(detail), 300, 20);
        Host.waitUntil(() -> image(detail).getResponseWidth() == 160);
        // The next photo starts fitted and centred, whatever the previous gesture left behind.
        assertEquals(left, matrixValue(detail, Matrix.MTRANS_X), 0.01f);
        assertEquals(top, matrixValue(detail, Matrix.MTRANS_Y), 0.01f);

        // a drag the system cancels: the photo eases back (the drag is damped to a third)
        image = image(detail);
        down = SystemClock.uptimeMillis();
        touch(image, down, 0, MotionEvent.ACTION_DOWN, 100, 300);
        touch(image, down, 20, MotionEvent.ACTION_MOVE, 190, 300);
        // A 90-pixel drag (100 to 190) moves the photo only 90 / 3 = 30 pixels.
        assertEquals(left + 30, matrixValue(detail, Matrix.MTRANS_X), 0.01f);
        touch(image, down, 40, MotionEvent.ACTION_CANCEL, 190, 300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After the cancel and a second of animation, the photo is back at its centred position.
        assertEquals(left, matrixValue(detail, Matrix.MTRANS_X), 0.01f);

        // paused and resumed without a stop (a dialog over it), it eases back a tenth a step as before
        down = SystemClock.uptimeMillis();
        touch(image, down, 0, MotionEvent.ACTION_DOWN, 100, 300);
        touch(image, down, 20, MotionEvent.ACTION_MOVE, 190, 300);
        // A pause and resume without a stop must not reset or stop the ease-back.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3));
        // One step removes a tenth of the 30-pixel offset, leaving 27.
        assertEquals(left + 27, matrixValue(detail, Matrix.MTRANS_X), 0.01f);
    }

    private static Menu pressMenu(Activity detail)
    {
        Menu menu = new MenuBuilder(detail);
        assertTrue(detail.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu));
        // Prepare runs too, because it sets which items are enabled or shown. The menu is rebuilt
        // on each call so it reflects the current photo.
        assertTrue(detail.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu));
        return menu;
    }

    @Test
    public void viewerMenuSavesThePhotoAndOpensItsLinks() throws Exception
    {
        PhotosGridActivity grid = openGrid("Campus", "The Quad");
        final PhotosDetailActivity fountain = openDetail(grid, 0);
        // Saving is enabled only once the viewer has the photo, so this waits for it.
        Host.waitUntil(() -> pressMenu(fountain).findItem(R.id.download_photo).isEnabled());
        Menu menu = pressMenu(fountain);
        // All three items are present for a photo that has a detail page.
        assertEquals(3, menu.size());

        fountain.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(R.id.download_photo));
        assertEquals("The photo was saved to your pictures.", ShadowToast.getTextOfLatestToast());
        try (Cursor saved = fountain.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE }, MediaStore.Images.Media.TITLE + " = ?", new String[] { "Fountain at dusk" }, null))
        {
            assertTrue(saved.moveToFirst());
            assertEquals("image/jpeg", saved.getString(1));
            // The saved row is found by the photo's title and must point to a non-empty JPEG file.
            assertTrue(new File(saved.getString(0)).length() > 0);
        }
        // Once saved, the same photo cannot be saved again.
        assertFalse(pressMenu(fountain).findItem(R.id.download_photo).isEnabled());

        fountain.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(R.id.detail_photo));
        Intent detailLink = shadowOf(fountain).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, detailLink.getAction());
        assertEquals(_base + "files/photos/quad_fountain.png", detailLink.getDataString());
        fountain.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(R.id.copyright_photo));
        assertEquals(_base + "files/photos/copyright.html", shadowOf(fountain).getNextStartedActivity().getDataString());

        // a photo not saved yet, and without a detail page
        final PhotosDetailActivity clock = openDetail(grid, 2);
        Host.waitUntil(() -> pressMenu(clock).findItem(R.id.download_photo).isEnabled());
        // A photo without a detail page has no detail item at all.
        assertNull(pressMenu(clock).findItem(R.id.detail_photo));
        // opened again, the saved photo is found in the pictures by its title
        final PhotosDetailActivity again = openDetail(grid, 0);
        // Reopened in a new viewer, the fountain photo is found among the saved pictures by its
        // title, so saving stays disabled.
        Host.waitUntil(() -> !pressMenu(again).findItem(R.id.download_photo).isEnabled());
        // swiped on to a photo not saved, it offers to save that one
        swipe(image(again), 300, 20);
        // Swiping on to "Quad oak tree", which was never saved, enables saving again once that
        // photo has loaded.
        Host.waitUntil(() -> image(again).getResponseWidth() == 160 && pressMenu(again).findItem(R.id.download_photo).isEnabled());
    }
}
