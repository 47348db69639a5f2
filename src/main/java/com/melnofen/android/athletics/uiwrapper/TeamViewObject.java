/*
 * Wraps a parsed Team for display, mainly so its title can come from a localized string when one
 * exists. getTitle turns the team name into a string-resource key and shows that string if a
 * resource is found, otherwise the name as parsed; the other getters report no image, date or
 * text.
 */
package com.melnofen.android.athletics.uiwrapper;

import android.content.Context;

import com.melnofen.android.core.uiwrapper.ViewObjectInterface;
import com.melnofen.android.core.util.ResourceUtil;
import com.melnofen.shared.util.BeanFactory;
import com.melnofen.shared.xml.central.athletics.Team;
import com.melnofen.shared.xml.central.utils.DateObject;

/*
 * This object is responsible for outputting view-friendly strings for its
 * base object.
 */
public class TeamViewObject extends Team implements ViewObjectInterface {
	
	private Context _context;

    public TeamViewObject(Context context)
    {
        super();
        _context = context;
    }

    public static BeanFactory getFactory(final Context context)
    {
        return new BeanFactory() {
            @Override
            public Object newBean() {
                return new TeamViewObject(context);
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
		return 0;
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
		// The name is converted to resource-key form, and a returned id above 0 means a matching
		// string resource exists; 0 falls back to the raw name.
		String androidKey = ResourceUtil.transformToAndroidKeyFormat(super.name);
		int nameId = ResourceUtil.loadResId(_context, androidKey, "string");
		return (nameId > 0) ? _context.getString(nameId) : super.name;
	}


	@Override
	public String getWebViewBaseURL() {
		return null;
	}


	@Override
	public String getWebViewContent() {
		return null;
	}
}
