/*
 * Checks that changing campus from the springboard menu rebuilds its grid. The test installs the
 * TWO_CAMPUSES descriptor and starts on campus 53, where two entries show. Picking the second
 * campus in the dialog from the first menu item must make 54 current and leave its one entry,
 * News.
 */
package com.melnofen.android.central;

import android.widget.GridView;

import com.melnofen.android.central.activity.SpringboardActivity;
import com.melnofen.android.central.task.AppDescriptorSingleton;
import com.melnofen.android.core.util.DataCallUtil;
import com.melnofen.stubs.host.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpringboardCampusTest
{
    /**
     * Clears the installed descriptor and the campus choice so later tests inherit neither.
     */
    @After
    public void restore()
    {
        AppDescriptorSingleton.set(null);
        DataCallUtil.setCurrentCampus("53");
    }

    @Test
    public void changesCampusFromTheMenu() throws Exception
    {
        AppDescriptorSingleton.set(AppDescriptorHandlerTest.parse(AppDescriptorHandlerTest.TWO_CAMPUSES));
        DataCallUtil.setCurrentCampus("53");
        SpringboardActivity springboard = Host.open(SpringboardActivity.class, null);
        GridView grid = (GridView) springboard.findViewById(R.id.springboard_grid);
        assertEquals(2, grid.getAdapter().getCount());

        assertTrue(shadowOf(springboard).clickMenuItem(android.view.Menu.FIRST));
        // Item 1 of the campus dialog is the second campus, 54, in the order the descriptor lists
        // them.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Host.settle();

        assertEquals("54", DataCallUtil.getCurrentCampus());
        assertEquals(1, grid.getAdapter().getCount());
        assertTrue(Host.texts(springboard).contains("News"));
    }
}
