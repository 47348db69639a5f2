package com.melnofen.stubs.host;

import android.app.Activity;
import android.widget.AdapterView;
import android.widget.GridView;

import com.melnofen.android.central.R;
import com.melnofen.android.central.activity.SpringboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command: under Robolectric, the manifest's application starts and the launcher (the
 * springboard) opens, with the stand-in content server serving; pending work finishes, then the
 * screen's texts are printed and its picture written to target/screen.png. Given a springboard
 * entry's handle (-Dtap=emergency), it taps that entry and shows the screen that opens instead.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp
{
    @Test
    public void start() throws Exception
    {
        Host.startContentServer();
        Activity screen = Host.open(SpringboardActivity.class, null);
        String tap = System.getProperty("tap", "");
        if (!tap.isEmpty())
        {
            GridView grid = (GridView) screen.findViewById(R.id.springboard_grid);
            AdapterView.OnItemClickListener listener = grid.getOnItemClickListener();
            int position = -1;
            for (int i = 0; i < grid.getAdapter().getCount(); i++)
            {
                if (grid.getAdapter().getItem(i).toString().contains("_internalHandle='" + tap + "'"))
                {
                    position = i;
                }
            }
            if (position < 0)
            {
                throw new IllegalArgumentException("The springboard has no entry <" + tap + ">");
            }
            grid.performItemClick(grid.getChildAt(position), position, position);
            screen = Host.openStarted(screen);
            Host.settle();
            // A screen that only passes the user on (such as the campus choice) opens the next.
            while (screen.isFinishing())
            {
                screen = Host.openStarted(screen);
                Host.settle();
            }
        }
        Host.settle();
        System.out.println("=== " + screen.getClass().getSimpleName() + " ===");
        for (String text : Host.texts(screen))
        {
            System.out.println(text);
        }
        File png = new File("target/screen.png");
        Host.screenshot(screen, png);
        System.out.println("=== picture: " + png.getAbsolutePath() + " ===");
    }
}
