/*
 * Holds the school's app configuration: springboard action beans for each campus, the about-page
 * link and email, time zone, branding flags, the organization ID and a raw springboard background
 * option string. The constructor indexes each campus's bean list by internal handle, so getModule
 * and hasModule resolve a handle against whichever campus DataCallUtil reports as current at call
 * time. The class also tracks a current module that screens set and clear by ID.
 * getSpringboardBgOptions parses the option string on every call, using a table of
 * android.view.Gravity's int constants built by reflection when the class loads. Instances are
 * normally reached through AppDescriptorSingleton.
 */
package com.melnofen.android.central.task;

import android.content.Context;
import android.view.Gravity;

import com.melnofen.android.central.activity.SpringboardActionBean;
import com.melnofen.android.core.util.CollectionUtil;
import com.melnofen.android.core.util.DataCallUtil;
import com.melnofen.android.core.util.TypedOrderedHashMap;
import com.melnofen.android.mosaic_shared.data.Campus;
import com.melnofen.android.mosaic_shared.data.Module;
import com.melnofen.shared.Logr;
import com.melnofen.shared.util.StringUtil;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/**
 * Container for CME application information
 */
public class AppDescriptor
{
    /**
     * Bean lists keyed by campus ID in the map's own order; hasMultipleCampuses and
     * getCampusIdsArray read its keys, and getCampusBeans reads the list for the current campus.
     */
    private TypedOrderedHashMap<String, List<SpringboardActionBean>> _campusBeans;

    /**
     * Campus ID, then internal handle, to bean, built once in the constructor from _campusBeans.
     */
    private Map<String, Map<String, SpringboardActionBean>> _campusBeanMap;

    private String _aboutLink;

    private String _aboutEmail;

    private String _aboutEmailLabel;

    private String _timezone;

    private boolean _poweredByBlackboard;

    private boolean _madeWithLove;

    /**
     * Comma-separated gravity names and an optional integer offset, kept raw and parsed by
     * getSpringboardBgOptions.
     */
    private String _springboardBgOptions;

    private String _meduid;

    /**
     * The module whose screen is in front, as the newer screens set it.
     */
    private Module _currentModule;

    public AppDescriptor(TypedOrderedHashMap<String, List<SpringboardActionBean>> campusBeans, String aboutLink,
            String aboutEmail, String aboutEmailLabel, String timezone, boolean poweredByBlackboard, boolean madeWithLove, String meduid, String springboardBgOptions)
    {
        super();
        _campusBeans = campusBeans;
        _madeWithLove = madeWithLove;
        _meduid = meduid;
        _springboardBgOptions = springboardBgOptions;

        _campusBeanMap = CollectionUtil.newHashMap();
        // Each campus key needs a non-null list, because the inner for-each throws
        // NullPointerException on null.
        for (String campus : campusBeans.keySet())
        {
            List<SpringboardActionBean> beans = campusBeans.get(campus);
            Map<String, SpringboardActionBean> beanMap = CollectionUtil.newHashMap();
            for(SpringboardActionBean bean : beans)
            {
                // If two beans in one campus share a handle, the later one replaces the earlier
                // here, while _campusBeans still holds both.
                beanMap.put(bean.getInternalHandle(), bean);
            }
            
            _campusBeanMap.put(campus, beanMap);
        }

        _aboutLink = aboutLink;
        _aboutEmail = aboutEmail;
        _aboutEmailLabel = aboutEmailLabel;
        _timezone = timezone;
        _poweredByBlackboard = poweredByBlackboard;
    }

    /**
     * The newer screens' name for AppDescriptorSingleton.getOrCreateInstance.
     */
    public static AppDescriptor getAppDescriptor(Context context)
    {
        return AppDescriptorSingleton.getOrCreateInstance(context);
    }

    public Campus getCurrentCampus()
    {
        // Builds a new Campus from the ID DataCallUtil reports now, so it follows campus switches
        // instead of caching one.
        return new Campus(DataCallUtil.getCurrentCampus());
    }

    public Module getCurrentModule()
    {
        return _currentModule;
    }

    public void setCurrentModule(String moduleID)
    {
        // Replaces any earlier current module with one built from the ID alone.
        _currentModule = new Module(moduleID);
    }

    /**
     * Forgets the current module if it is this one.
     */
    public void removeModule(String moduleID)
    {
        // The null check lets removal run before any module was set.
        if (_currentModule != null && _currentModule.getID().equals(moduleID))
        {
            _currentModule = null;
        }
    }

    /**
     * @return the school's id
     */
    public String getOrganizationID()
    {
        return _meduid;
    }

    public Map<String, Map<String, SpringboardActionBean>> getCampusBeanMap()
    {
        return _campusBeanMap;
    }

    public List<SpringboardActionBean> getCampusBeans()
    {
        // Reads the current campus on each call, so the list changes when the user switches
        // campus.
        return _campusBeans.get(DataCallUtil.getCurrentCampus());
    }

    public SpringboardActionBean getModule(String module)
    {
        // Only the current campus is searched: a handle that exists under another campus, or a
        // campus with no entry, gives null.
        Map<String, SpringboardActionBean> modules = _campusBeanMap.get(DataCallUtil.getCurrentCampus());
        return modules == null ? null : modules.get(module);
    }

    public boolean hasModule(String module)
    {
        return getModule(module) != null;
    }

    public String getAboutLink()
    {
        return _aboutLink;
    }

    public String getAboutEmail()
    {
        return _aboutEmail;
    }

    public String getAboutEmailLabel()
    {
        return _aboutEmailLabel;
    }

    public String getTimezone()
    {
        return _timezone;
    }

    public boolean isPoweredByBlackboard()
    {
        return _poweredByBlackboard;
    }

    public boolean isMadeWithLove()
    {
        return _madeWithLove;
    }

    public String getMeduid()
    {
        return _meduid;
    }

    @Override
    public String toString()
    {
        return "AppDescriptor{" + "_campusBeans=" + _campusBeans + ", _meduid='" + _meduid + '\'' + ", _campusBeanMap="
                + _campusBeanMap + ", _aboutLink='" + _aboutLink + '\'' + ", _aboutEmail='" + _aboutEmail + '\''
                + ", _aboutEmailLabel='" + _aboutEmailLabel + '\'' + ", _timezone='" + _timezone + '\''
                + ", _poweredByBlackboard=" + _poweredByBlackboard + '}';
    }

    /**
     * Built once when the class loads and shared by every instance; keys are the exact constant
     * names, such as BOTTOM or CENTER_HORIZONTAL.
     */
    private static Map<String, Integer> _gravityMap = buildGravityMap();

    private static Map<String, Integer> buildGravityMap()
    {
        Map<String, Integer> map = CollectionUtil.newHashMap();
        // getFields returns the public fields; only int-typed ones are kept, and getInt(null)
        // reads them as static values.
        for (Field field : Gravity.class.getFields())
        {
            String fieldStr = field.getName();

            try
            {
                if (field.getType().equals(int.class))
                {
                    int value = field.getInt(null);
                    map.put(fieldStr, value);
                }
                else
                {
                    Logr.debug("Got field of type <" + field.getType() + ">, ignoring");
                }
            }
            catch (IllegalAccessException e)
            {
                Logr.warn("Unable to access field <" + fieldStr + ">", e);
            }
        }

        return map;
    }

    public SpringboardBgOptions getSpringboardBgOptions()
    {
        // Null is returned when StringUtil.isEmpty reports the raw string empty, so callers must
        // handle having no options.
        SpringboardBgOptions options = null;
        if (!StringUtil.isEmpty(_springboardBgOptions))
        {
            // Defaults when the string names neither: no gravity bits and a bottom offset of 30.
            int gravity = Gravity.NO_GRAVITY;
            int bottomOffset = 30;
            // Tokens are not trimmed, so each must exactly match a Gravity constant name or parse
            // as an integer.
            String[] params = _springboardBgOptions.split(",");

            for (String param : params)
            {
                try
                {
                    // Every token is tried as an integer first; the last numeric token wins, and a
                    // failed parse leaves the offset as it was.
                    bottomOffset = Integer.parseInt(param);
                }
                catch (NumberFormatException e)
                {
                    
                }

                // The same token is then looked up as a gravity name and OR-ed in, so names
                // combine: "BOTTOM,CENTER_HORIZONTAL,40" gives NO_GRAVITY | BOTTOM |
                // CENTER_HORIZONTAL with offset 40, while "40" alone keeps NO_GRAVITY with offset
                // 40.
                Integer grav = _gravityMap.get(param);

                if (grav != null)
                {
                    gravity |= grav;
                }
            }

            options = new SpringboardBgOptions(gravity, bottomOffset);
        }

        return options;
    }

    /**
     * Parsed background settings: the logo's Gravity bits and its offset from the bottom.
     */
    public class SpringboardBgOptions
    {
        int _logoGravity;

        int _bottomOffset;

        public SpringboardBgOptions(int logoGravity, int bottomOffset)
        {
            super();
            _logoGravity = logoGravity;
            _bottomOffset = bottomOffset;
        }

        public int getLogoGravity()
        {
            return _logoGravity;
        }

        public int getBottomOffset()
        {
            return _bottomOffset;
        }
    }

    public boolean hasMultipleCampuses()
    {
        // True only with two or more campus keys.
        return _campusBeans.size() > 1;
    }

    public String[] getCampusIdsArray()
    {
        // Keys come out in the ordered map's order, so array positions match that order.
        List<String> orderedKeys = _campusBeans.getOrderedKeys();
        return orderedKeys.toArray(new String[orderedKeys.size()]);
    }
}
