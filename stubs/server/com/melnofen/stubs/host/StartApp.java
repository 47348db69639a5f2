package com.melnofen.stubs.host;

import android.app.Activity;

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
            Host.tapEntry(screen, tap);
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
