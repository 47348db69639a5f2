/*
 * Wraps a parsed Sport with an icon and a localized title chosen by its type string. _ialMap is a
 * fixed table from type keys to an icon and label pair. getImageResource and getTitle both look up
 * this.type there and fall back when the key is absent. The icon then comes from ResourceUtil with
 * no_image as the fallback, and the title is the sport's own name. Each instance keeps the Context
 * given to its constructor, and getFactory captures one Context for all the instances it creates.
 */
package com.melnofen.android.athletics.uiwrapper;

import android.content.Context;

import com.melnofen.android.athletics.R;
import com.melnofen.android.core.uiwrapper.ViewObjectInterface;
import com.melnofen.android.core.util.CollectionUtil;
import com.melnofen.android.core.util.ResourceUtil;
import com.melnofen.shared.util.BeanFactory;
import com.melnofen.shared.xml.central.athletics.Sport;
import com.melnofen.shared.xml.central.utils.DateObject;

import java.util.Map;

/*
 * This object is responsible for outputting view-friendly strings for its
 * base object.
 */

public class SportViewObject extends Sport implements ViewObjectInterface
{
    /**
     * Keys are compared as exact strings, so "Baseball" would miss the "baseball" entry and take
     * both fallbacks. Example: "cheerleading" maps to the cheer icon and the cheer label.
     */
    private static final Map<String, IconAndLabel> _ialMap = CollectionUtil.newHashMap(
        CollectionUtil.pair("badminton",            ial(R.drawable.badminton,            R.string.badminton)),
        CollectionUtil.pair("baseball",             ial(R.drawable.baseball,             R.string.baseball)),
        CollectionUtil.pair("basketball",           ial(R.drawable.basketball,           R.string.basketball)),
        CollectionUtil.pair("cheerleading",         ial(R.drawable.cheer,                R.string.cheer)),
        CollectionUtil.pair("crew",                 ial(R.drawable.crew,                 R.string.crew)),
        CollectionUtil.pair("cricket",              ial(R.drawable.cricket,              R.string.cricket)),
        CollectionUtil.pair("cross_country",        ial(R.drawable.cross_country,        R.string.cross_country)),
        CollectionUtil.pair("dance",                ial(R.drawable.dance,                R.string.dance)),
        CollectionUtil.pair("diving",               ial(R.drawable.diving,               R.string.diving)),
        CollectionUtil.pair("equestrian",           ial(R.drawable.equestrian,           R.string.equestrian)),
        CollectionUtil.pair("fencing",              ial(R.drawable.fencing,              R.string.fencing)),
        CollectionUtil.pair("field_hockey",         ial(R.drawable.field_hockey,         R.string.field_hockey)),
        CollectionUtil.pair("football",             ial(R.drawable.football,             R.string.football)),
        CollectionUtil.pair("golf",                 ial(R.drawable.golf,                 R.string.golf)),
        CollectionUtil.pair("gymnastics",           ial(R.drawable.gymnastics,           R.string.gymnastics)),
        CollectionUtil.pair("hockey",               ial(R.drawable.hockey,               R.string.hockey)),
        CollectionUtil.pair("lacrosse",             ial(R.drawable.lacrosse,             R.string.lacrosse)),
        CollectionUtil.pair("netball",              ial(R.drawable.netball,              R.string.netball)),
        CollectionUtil.pair("rowing",               ial(R.drawable.rowing,               R.string.rowing)),
        CollectionUtil.pair("rugby",                ial(R.drawable.rugby,                R.string.rugby)),
        CollectionUtil.pair("sailing",              ial(R.drawable.sailing,              R.string.sailing)),
        CollectionUtil.pair("skiing",               ial(R.drawable.skiiing,              R.string.skiing)),
        CollectionUtil.pair("snow_sports",          ial(R.drawable.snow_sports,          R.string.snow_sports)),
        CollectionUtil.pair("soccer",               ial(R.drawable.soccer,               R.string.soccer)),
        CollectionUtil.pair("softball",             ial(R.drawable.softball,             R.string.softball)),
        CollectionUtil.pair("squash",               ial(R.drawable.squash,               R.string.squash)),
        CollectionUtil.pair("swimming",             ial(R.drawable.swimming,             R.string.swimming)),
        CollectionUtil.pair("synchronized_swimming",ial(R.drawable.synchronized_swimming,R.string.synchronized_swimming)),
        CollectionUtil.pair("table_tennis",         ial(R.drawable.table_tennis,         R.string.table_tennis)),
        CollectionUtil.pair("tennis",               ial(R.drawable.tennis,               R.string.tennis)),
        CollectionUtil.pair("track_and_field",      ial(R.drawable.track_and_field,      R.string.track_and_field)),
        CollectionUtil.pair("volleyball",           ial(R.drawable.volleyball,           R.string.volleyball)),
        CollectionUtil.pair("water_polo",           ial(R.drawable.water_polo,           R.string.water_polo)),
        CollectionUtil.pair("wrestling",            ial(R.drawable.wrestling,            R.string.wrestling))
        );



    /**
     * Per-instance, unlike the static context in the event and score wrappers; it is needed to
     * load labels and fallback images.
     */
    private Context _context;

	private static IconAndLabel ial(int iconId, int labelId)
	{
		return new IconAndLabel(iconId, labelId);
	}


    public SportViewObject(Context context)
    {
        super();
        _context = context;
    }

    /**
     * The context is final and captured by the anonymous factory, so every bean it creates shares
     * that one context.
     */
    public static BeanFactory getFactory(final Context context)
    {
        return new BeanFactory() 
        {
            @Override
            public Object newBean() 
            {
                return new SportViewObject(context);
            }
        }; 
    }


	@Override
	public int getBackgroundResourceID() {
		return 0;
	}


	@Override
	public String getBody() {
		return null;
	}


	@Override
	public DateObject getDate() {
		return null;
	}


	@Override
	public int getImageResource() {
        // Example: type "soccer" yields the soccer drawable, while a type missing from the table
        // goes to getFallbackImage.
        IconAndLabel iconAndLabel = _ialMap.get(this.type);
        return (iconAndLabel == null) ? getFallbackImage() : iconAndLabel._iconId;
	}



    private int getFallbackImage()
    {
        // Hands ResourceUtil the type as the drawable name to resolve and no_image as the fallback
        // id.
        return ResourceUtil.getDrawableIdWithFallback(_context, R.drawable.no_image, this.type);
    }


	@Override
	public int getImageResourceTwo() {
		return 0;
	}


	@Override
	public String getSubtitle() {
		return null;
	}


	@Override
	public int getTextColor() {
		return 0;
	}


	@Override
	public String getTitle() {
        IconAndLabel iconAndLabel = _ialMap.get(this.type);
        // A table hit shows the localized label; a miss shows the raw name field, e.g. a type
        // outside the table with name "Kabaddi" shows "Kabaddi".
        return (iconAndLabel == null) ? this.name : _context.getString(iconAndLabel._labelId);
	}


	@Override
	public String getWebViewBaseURL() {
		return null;
	}


	@Override
	public String getWebViewContent() {
		return null;
	}

    /**
     * Holder pairing a drawable id with a string id; both fields are set once in the constructor
     * and only read afterwards.
     */
    private static final class IconAndLabel
    {
        int _iconId;
        int _labelId;

        public IconAndLabel(int iconId, int labelId)
        {
            _iconId = iconId;
            _labelId = labelId;
        }
    }
}
