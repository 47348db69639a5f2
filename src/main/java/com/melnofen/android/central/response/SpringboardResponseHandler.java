/*
 * Parses SPApplication elements into MobileApplication objects and collects them in document order
 * for a SpringboardResponse. Each app's id and badge are filled from the text of its child tags.
 */
package com.melnofen.android.central.response;

import com.melnofen.android.core.util.CollectionUtil;
import com.melnofen.shared.xml.AbstractXMLHandler2;

import java.util.List;

import org.xml.sax.Attributes;

public class SpringboardResponseHandler extends AbstractXMLHandler2
{
	private static final String BADGE = "badge";
	private static final String ID = "id";
	private static final String APP = "SPApplication";
	private List<MobileApplication> _apps;
	private MobileApplication _currentApp;
	
	public SpringboardResponseHandler()
	{
		_apps = CollectionUtil.newArrayList();
	}
	@Override
	public void doStartTag(String name, String qName, Attributes atts)
	{
		if(APP.equals(name))
		{
			_currentApp = new MobileApplication();
		}
	}

	@Override
	public void doEndTag(String name, String qName, String cData)
	{
		if(ID.equals(name))
		{
			// id and badge are read at their end tags, once their text is complete. They go to the
			// app opened by the latest SPApplication start tag.
			_currentApp.setId(cData);
		}
		else if(BADGE.equals(name))
		{
			_currentApp.setBadge(cData);
		}

		if(APP.equals(name))
		{
			// An app is added to the list only when its closing tag is reached.
			_apps.add(_currentApp);
		}
	}

	@Override
	public Object getResult()
	{
		return new SpringboardResponse(_apps);
	}

}
