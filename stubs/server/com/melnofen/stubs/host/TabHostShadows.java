package com.melnofen.stubs.host;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Lets a TabActivity's tabs start their screens under Robolectric. Robolectric's own shadows only
 * record the tabs, and the framework's LocalActivityManager cannot launch a child there (its
 * ActivityThread path asks the package manager for things Robolectric does not answer). So the
 * real TabActivity, TabHost and TabSpec run, and the LocalActivityManager builds each tab's screen
 * as Robolectric builds any screen, with the tab screen as its parent, handing its window to the
 * tab host. src/test/resources/robolectric.properties puts them in every run.
 */
public final class TabHostShadows
{
    private TabHostShadows()
    {
    }

    @Implements(TabActivity.class)
    public static class RealTabActivity extends ShadowActivityGroup
    {
        @RealObject
        private TabActivity _tabActivity;

        @Implementation
        @Override
        protected Activity getCurrentActivity()
        {
            return _tabActivity.getLocalActivityManager().getCurrentActivity();
        }
    }

    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup
    {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec
    {
    }

    @Implements(LocalActivityManager.class)
    public static class ChildBuildingActivityManager
    {
        @RealObject
        private LocalActivityManager _manager;
        private final Map<String, Activity> _children = new HashMap<String, Activity>();
        private Activity _current;

        /**
         * Builds the tab's screen the first time it is shown, and shows the same one again later.
         */
        @Implementation
        @SuppressWarnings("unchecked")
        protected Window startActivity(String id, Intent intent) throws ClassNotFoundException
        {
            // A repeated id gives back the first screen whatever the intent, unlike
            // LocalActivityManager, which replaces a child whose intent differs unless the
            // intent's flags ask to keep it.
            _current = _children.get(id);
            if (_current == null)
            {
                Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                ActivityController<? extends Activity> child = Robolectric.buildActivity(screen, intent);
                Activity parent = (Activity) ReflectionHelpers.getField(_manager, "mParent");
                shadowOf(child.get()).setParent(parent);
                // As on a device, the tab's window sits in the tab screen's and has no title bar.
                child.get().getWindow().setContainer(parent.getWindow());
                _current = child.create().start().postCreate(null).resume().get();
                _children.put(id, _current);
            }
            return _current.getWindow();
        }

        @Implementation
        protected Activity getCurrentActivity()
        {
            return _current;
        }
    }
}
