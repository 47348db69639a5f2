/*
 * Checks the launch screen under Robolectric: the application is the app's own UaApplication, and
 * the springboard opened through Host shows a non-empty module grid that includes an Emergency
 * entry.
 */
package com.melnofen.android.central;

import android.widget.GridView;

import com.melnofen.android.central.activity.SpringboardActivity;
import com.melnofen.android.central.ua.UaApplication;
import com.melnofen.stubs.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SpringboardTest
{
    @Test
    public void startsOnTheSpringboardWithTheCampusModules()
    {
        // Checked first, since the asserts below rely on Robolectric having built this application
        // class.
        assertTrue(RuntimeEnvironment.getApplication() instanceof UaApplication);
        SpringboardActivity springboard = Host.open(SpringboardActivity.class, null);
        GridView grid = (GridView) springboard.findViewById(R.id.springboard_grid);
        assertTrue(grid.getAdapter().getCount() > 0);
        assertTrue(Host.texts(springboard).contains("Emergency"));
    }
}
