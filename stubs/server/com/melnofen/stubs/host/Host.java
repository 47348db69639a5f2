package com.melnofen.stubs.host;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.melnofen.android.central.R;
import com.melnofen.android.core.util.TargetHost;
import com.melnofen.android.mosaic_shared.request.MosaicHttpHosts;
import com.melnofen.stubs.server.ContentServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the program under Robolectric, its host here: the stand-in content server the program's
 * hosts point at, the main looper pumped while background work finishes, screens opened from
 * the intents the program starts, and what a screen shows, as text or as a picture.
 */
public final class Host
{
    private static ContentServer _server;

    private Host()
    {
    }

    /**
     * Starts the stand-in (once per process) and points the program's hosts at it.
     */
    public static ContentServer startContentServer() throws IOException
    {
        if (_server == null)
        {
            _server = ContentServer.start(Integer.getInteger("stubs.port", 0));
        }
        pointHostsAt(_server.getBaseUrl());
        return _server;
    }

    public static void pointHostsAt(String baseUrl)
    {
        MosaicHttpHosts.setHost(TargetHost.MEDU, baseUrl);
        MosaicHttpHosts.setHost(TargetHost.MLCS, baseUrl);
        MosaicHttpHosts.setHost(TargetHost.LEARN, baseUrl);
    }

    /**
     * Runs the main looper until the condition holds; fails after ten seconds.
     */
    public static void waitUntil(BooleanSupplier condition)
    {
        long deadline = System.currentTimeMillis() + 10000;
        while (true)
        {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
            {
                return;
            }
            if (System.currentTimeMillis() > deadline)
            {
                throw new AssertionError("Timed out waiting");
            }
            sleep(20);
        }
    }

    /**
     * Runs the main looper until a quarter second passes with nothing more posted to it.
     */
    public static void settle()
    {
        long quietSince = System.currentTimeMillis();
        long deadline = quietSince + 10000;
        while (System.currentTimeMillis() - quietSince < 250 && System.currentTimeMillis() < deadline)
        {
            if (!shadowOf(Looper.getMainLooper()).isIdle())
            {
                shadowOf(Looper.getMainLooper()).idle();
                quietSince = System.currentTimeMillis();
            }
            sleep(20);
        }
    }

    private static void sleep(long millis)
    {
        try
        {
            Thread.sleep(millis);
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
    }

    public static <A extends Activity> A open(Class<A> activityClass, Intent intent)
    {
        ActivityController<A> controller = Robolectric.buildActivity(activityClass, intent).setup();
        return controller.get();
    }

    /**
     * Taps the springboard's entry for the module with this handle, as a user would; the screen it
     * starts is opened with openStarted.
     */
    public static void tapEntry(Activity springboard, String handle)
    {
        GridView grid = (GridView) springboard.findViewById(R.id.springboard_grid);
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
        {
            if (grid.getAdapter().getItem(i).toString().contains("_internalHandle='" + handle + "'"))
            {
                grid.performItemClick(grid.getChildAt(i), i, i);
                return;
            }
        }
        throw new IllegalArgumentException("The springboard has no entry <" + handle + ">");
    }

    /**
     * Opens the screen the activity last started, as the device would.
     */
    @SuppressWarnings("unchecked")
    public static Activity openStarted(Activity from) throws ClassNotFoundException
    {
        Intent started = shadowOf(from).getNextStartedActivity();
        if (started == null || started.getComponent() == null)
        {
            throw new AssertionError("No screen of the program was started: " + started);
        }
        Class<? extends Activity> target = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
        return open(target, started);
    }

    /**
     * Shows the tab screen's tab with this tag, as a tap on it would.
     *
     * @return the tab's screen
     */
    public static Activity openTab(TabActivity tabs, String tag)
    {
        tabs.getTabHost().setCurrentTabByTag(tag);
        settle();
        return tabs.getCurrentActivity();
    }

    /**
     * @return the texts shown on screen, depth first
     */
    public static List<String> texts(Activity activity)
    {
        return texts(activity.getWindow().getDecorView());
    }

    /**
     * @return the texts the view and those inside it show, depth first
     */
    public static List<String> texts(View view)
    {
        List<String> texts = new ArrayList<String>();
        collect(view, texts);
        return texts;
    }

    /**
     * @return the first text view, depth first, showing exactly the text; null when none does
     */
    public static View viewWithText(View view, String text)
    {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
        {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
        {
            View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
            if (found != null)
            {
                return found;
            }
        }
        return null;
    }

    private static void collect(View view, List<String> texts)
    {
        if (view.getVisibility() != View.VISIBLE)
        {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
        {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Draws the screen into a PNG.
     */
    public static void screenshot(Activity activity, File png) throws IOException
    {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png))
        {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
