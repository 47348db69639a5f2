/*
 * Parses the app-descriptor XML into an AppDescriptor for the springboard. All data arrives in
 * start-tag attributes, so doStartTag does the work and doEndTag does nothing. App tags become
 * SpringboardActionBeans grouped under the most recent campus id, while school, timezone, about
 * and flag tags fill fields that getResult packs into the AppDescriptor. Known app names reuse
 * static built-in beans; unknown names are built from icon, label, url or intent attributes given
 * as resource names. getResult also waits so that the whole parse, timed from construction, lasts
 * at least two seconds.
 */
package com.melnofen.android.central.response;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;

import com.melnofen.android.central.R;
import com.melnofen.android.central.activity.SpringboardActionBean;
import com.melnofen.android.central.task.AppDescriptor;
import com.melnofen.android.central.task.AppDescriptorSingleton;
import com.melnofen.android.core.util.CollectionUtil;
import com.melnofen.android.core.util.ModuleConfigInformation;
import com.melnofen.android.core.util.PhoneNumberUtil;
import com.melnofen.android.core.util.ResourceUtil;
import com.melnofen.android.core.util.TypedOrderedHashMap;
import com.melnofen.shared.Logr;
import com.melnofen.shared.util.StringUtil;
import com.melnofen.shared.xml.AbstractXMLHandler2;

import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;

public class AppDescriptorHandler extends AbstractXMLHandler2
{

	/**
	 * Built-in apps keyed by handle, shared by all handlers. It is filled once, by the first
	 * handler constructed, so its intents and drawables use that first handler's context.
	 */
	public static Map<String, SpringboardActionBean> _appDescriptions;

	private final static int TWO_SECONDS_WORTH_OF_MILLISECONDS = 2000;

	private Context _context;

	/**
	 * Maps each campus id to the beans listed under it, in insertion order. Apps that appear
	 * before any campus tag go under the empty-string key.
	 */
	private TypedOrderedHashMap<String, List<SpringboardActionBean>> _appBeans;

	// If these are not specified, set the defaults. This keeps an school from having to
	// specify these things in their xml
	private boolean _poweredByBlackboard = true;
	private boolean _madeWithLove = true;

	private String _currentCampus = "";

	private String _aboutEmail, _aboutEmailLabel, _aboutLink;

	private String _timezone, _meduid;

	private String _springboardBgOptions;

	/**
	 * Set at construction, so the two-second floor in getResult counts from when the handler is
	 * made, not from the first tag.
	 */
	private long _startTime = System.currentTimeMillis();

	public AppDescriptorHandler(Context context)
	{
		_context = context;
		_appBeans = CollectionUtil.newTypedOrderedHashMap();

		if (_appDescriptions == null)
		{
			// Each entry's intent targets an activity by class name; for a module that isn't
			// present, bean() logs and returns null for that handle.
			_appDescriptions = CollectionUtil.newHashMap(bean("athletics", R.drawable.sb_athletics, R.string.athletics_app_label, "com.melnofen.android.athletics.activity.SportsActivity"), bean("directory", R.drawable.sb_directory, R.string.directory_app_label, "com.melnofen.android.directory.activity.DTabActivity"), bean("news", R.drawable.sb_news, R.string.news_app_label, "com.melnofen.android.news.activity.NewsTabActivity"), bean("maps", R.drawable.sb_maps, R.string.maps_app_label, "com.melnofen.android.maps.activity.CampusMapSelectorActivity"), bean("events", R.drawable.sb_events, R.string.events_app_label, "com.melnofen.android.events.activity.EventsCalendarsActivity"), bean("courses", R.drawable.sb_courses, R.string.courses_app_label, "com.melnofen.android.courses.activity.NCoursesTabActivity"), bean("learn", R.drawable.sb_learn, R.string.learn_app_label, "com.melnofen.android.learn.activity.LaunchSchoolDialogActivity"), bean("library", R.drawable.sb_library, R.string.library_app_label, "com.melnofen.android.library.activity.LibraryTabActivity"), bean("photos", R.drawable.sb_photos, R.string.photos_app_label, "com.melnofen.android.photos.activity.PhotosCategoriesActivity"), bean("tube", R.drawable.sb_tube, R.string.tube_app_label, "com.melnofen.android.tube.activity.VideosCategoryActivity"), bean("emergency", R.drawable.sb_emergency, R.string.emergency_app_label, "com.melnofen.android.emergency.activity.EmergencyActivity"), bean("places", R.drawable.sb_places, R.string.places_app_label, "com.melnofen.android.places.activity.PlacesCategoryActivity"));

		}

	}

	private CollectionUtil.Pair<String, SpringboardActionBean> bean(String handle, int iconResId, int labelStringResId, String targetClassname)
	{
		try
		{
			// Looking the class up by name at run time avoids a compile-time reference to each
			// module's activity.
			Class intentClass = Class.forName(targetClassname);
			Intent targetIntent = new Intent(_context, intentClass);

			StateListDrawable selector = createSelector(iconResId);

			// Built-in apps carry no confirmation dialog, hence the three nulls.
			SpringboardActionBean spb = new SpringboardActionBean(selector, iconResId, labelStringResId, targetIntent, handle, null, null, null);
			return CollectionUtil.pair(handle, spb);
		}
		catch (ClassNotFoundException e)
		{
			Logr.debug("No class found for <" + targetClassname + ">, must not have that module for this school");
		}
		return null;
	}

	@Override
	public void doStartTag(String name, String qName, Attributes attrs)
	{
		if ("app".equals(name))
		{
			String label = attrs.getValue("name");
			// The name attribute is both the key into the built-ins and, for custom apps, the
			// bean's handle.
			SpringboardActionBean spb = _appDescriptions.get(label);

			if (spb != null)
			{
				/* This app has been specified by blackboard, set the rest of the concerns that are present */
				for (int i = 0; i < attrs.getLength(); i++)
				{
					String cfgName = attrs.getLocalName(i);
					String cfgVal = attrs.getValue(i);

					Logr.debug("Adding info to ModuleConfigInformation: <" + cfgName + "> <" + cfgVal + ">");
					ModuleConfigInformation.addVal(label, cfgName, cfgVal);
				}

				// The shared static bean instance is added, so an app listed under two campuses
				// appears in both lists as one object.
				addModuleBean(spb);
			}
			else
			{
				String icon = attrs.getValue("icon");
				String labelResourceId = attrs.getValue("label");
				String url = attrs.getValue("url");
				String mimeType = attrs.getValue("mime_type");
				String intentStr = attrs.getValue("intent");
				String dialogTextString = attrs.getValue("dialog_text");
				String dialogAcceptLabelString = attrs.getValue("dialog_accept_label");
				String dialogDeclineLabelString = attrs.getValue("dialog_decline_label");

				// Any exception while building the custom bean is logged and only this app is
				// skipped; parsing continues.
				try
				{
					// The three dialog strings are resource names and are resolved to text only
					// when all three are present. If any one is missing, the given values pass
					// through unresolved.
					if (dialogTextString != null && dialogAcceptLabelString != null && dialogDeclineLabelString != null)
					{
						dialogTextString = _context.getResources().getString(ResourceUtil.loadResId(_context, dialogTextString, "string"));
						dialogAcceptLabelString = _context.getResources().getString(ResourceUtil.loadResId(_context, dialogAcceptLabelString, "string"));
						dialogDeclineLabelString = _context.getResources().getString(ResourceUtil.loadResId(_context, dialogDeclineLabelString, "string"));
					}

					int iconId = ResourceUtil.loadResId(_context, icon, "drawable");

					StateListDrawable selector = createSelector(iconId);
					int labelId = ResourceUtil.loadResId(_context, labelResourceId, "string");

					Intent targetIntent;
					// A non-empty url takes precedence over the intent attribute. It becomes an
					// ACTION_VIEW intent in the default category, typed with mime_type when one is
					// given.
					if (StringUtil.isNotEmpty(url))
					{ // Create a custom intent
						targetIntent = new Intent(android.content.Intent.ACTION_VIEW);

						targetIntent.addCategory(Intent.CATEGORY_DEFAULT);

						Uri uri = Uri.parse(url);
						if (StringUtil.isNotEmpty(mimeType))
						{
							targetIntent.setDataAndType(uri, mimeType);
						}
						else
						{
							targetIntent.setData(uri);
						}
					}
					else
					{ // Create an intent like the one specified in configuration
						// Without a url, the intent attribute is parsed as an intent URI string.
						targetIntent = Intent.getIntent(intentStr);
					}

					spb = new SpringboardActionBean(selector, iconId, labelId, targetIntent, label, dialogTextString, dialogAcceptLabelString, dialogDeclineLabelString);

					Logr.info("Got custom url bean! " + spb);

					addModuleBean(spb);
				}
				catch (Exception e)
				{
					Logr.error("Unable to parse custom url bean, ignore. icon <" + icon + "> label <" + labelResourceId + "> url <" + url + ">", e);
				}
			}
		}
		else if ("campus".equals(name))
		{
			// Later app tags are grouped under this id until another campus tag appears.
			_currentCampus = attrs.getValue("id");
		}
		else if ("school".equals(name))
		{
			String meduid = attrs.getValue("meduid");
			String schoolId = AppDescriptorSingleton.getSchoolId();

			// A non-empty meduid attribute overrides the school id held by AppDescriptorSingleton;
			// otherwise the stored id is kept.
			if (StringUtil.isNotEmpty(meduid))
			{
				schoolId = meduid;
			}

			_meduid = schoolId;
		}
		else if ("timezone".equals(name))
		{
			_timezone = attrs.getValue("val");
		}
		else if ("springboard_bg_options".equals(name))
		{
			_springboardBgOptions = attrs.getValue("val");
		}
		else if ("powered_by_blackboard".equals(name))
		{
			// Boolean.parseBoolean returns true only for "true" in any letter case. A present flag
			// tag with a missing or different val therefore turns the default true off; the same
			// holds for made_with_love.
			_poweredByBlackboard = Boolean.parseBoolean(attrs.getValue("val"));
		}
		else if ("made_with_love".equals(name))
		{
			_madeWithLove = Boolean.parseBoolean(attrs.getValue("val"));
		}
		else if ("about_link".equals(name))
		{
			_aboutLink = attrs.getValue("val");
		}
		else if ("about_email".equals(name))
		{
			_aboutEmail = attrs.getValue("val");
		}
		else if ("about_email_label".equals(name))
		{
			_aboutEmailLabel = attrs.getValue("val");
		}
		else if ("default_area_code".equals(name))
		{
			// Applied directly to PhoneNumberUtil rather than stored in the AppDescriptor.
			PhoneNumberUtil.setDefaultAreaCode(attrs.getValue("val"));
		}
	}

	@Override
	public void doEndTag(String name, String qName, String cData)
	{
	}

	private void addModuleBean(SpringboardActionBean spb)
	{
		// Creates the current campus's list on first use, so each campus key maps to exactly one
		// list.
		List<SpringboardActionBean> beans = _appBeans.get(_currentCampus);

		if (beans == null)
		{
			beans = CollectionUtil.newArrayList();
			_appBeans.put(_currentCampus, beans);
		}

		beans.add(spb);
	}

	private StateListDrawable createSelector(int iconId)
	{
		// Icon
		Drawable iconItself = _context.getResources().getDrawable(iconId);
		// Gray shader
		Drawable transparentLayer = _context.getResources().getDrawable(R.drawable.sb_transparent_layer);

		// Drawing the transparent layer over the icon gives the pressed and selected look.
		LayerDrawable pressedLayeredDrawable = new LayerDrawable(new Drawable[]{iconItself, transparentLayer});

		StateListDrawable selector = new StateListDrawable();
		// StateListDrawable uses the first state that matches, so selected and pressed must come
		// before enabled, which an enabled view always matches.
		selector.addState(new int[]{android.R.attr.state_selected}, pressedLayeredDrawable);
		selector.addState(new int[]{android.R.attr.state_pressed}, pressedLayeredDrawable);
		selector.addState(new int[]{android.R.attr.state_enabled}, iconItself);

		return selector;
	}

	@Override
	public Object getResult()
	{
		/* Make the whole parse take at least two seconds by sleeping
		 * for whatever time remains.
		 */

		long currentTime = System.currentTimeMillis();
		long timeOfTask = currentTime - _startTime;

		// For example, a parse that finishes 700 ms after construction sleeps 1300 ms; one that
		// takes 2500 ms gives a negative value and does not sleep.
		long remainingSleep = TWO_SECONDS_WORTH_OF_MILLISECONDS - timeOfTask;

		if (remainingSleep > 0)
		{
			try
			{
				Thread.sleep(remainingSleep);
			}
			catch (InterruptedException e)
			{
				// On interrupt the sleep ends early and the result is still returned.
				Logr.warn("No sleep for the weary", e);
			}
		}

		// The campus map itself is passed, so every bean added during parsing reaches the
		// AppDescriptor.
		return new AppDescriptor(_appBeans, _aboutLink, _aboutEmail, _aboutEmailLabel, _timezone, _poweredByBlackboard, _madeWithLove, _meduid, _springboardBgOptions);
	}

}
