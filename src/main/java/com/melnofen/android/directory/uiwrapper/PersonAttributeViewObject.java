/*
 * Adapts a person attribute to the list-row interface: the label becomes the title and the value
 * the subtitle. A trailing arrow image marks rows that lead somewhere. The factory lets a response
 * parser create these in place of plain attributes, so parsed attributes arrive ready for display.
 * Date, body and web content come back null.
 */
package com.melnofen.android.directory.uiwrapper;

import com.melnofen.android.core.uiwrapper.ViewObjectInterface;
import com.melnofen.android.core.util.ModuleConfigInformation;
import com.melnofen.android.directory.activity.DDetailActivity;
import com.melnofen.android.directory.response.PersonAttribute;
import com.melnofen.shared.util.BeanFactory;
import com.melnofen.shared.util.StringUtil;
import com.melnofen.shared.xml.central.utils.DateObject;

public class PersonAttributeViewObject extends PersonAttribute implements ViewObjectInterface {
	
	/**
	 * Each newBean call returns a fresh instance; CallBuilderUtil hands this factory to
	 * PersonResponseHandler.
	 */
	public static BeanFactory getFactory() {
		return new BeanFactory() {
			@Override
			public Object newBean() {
				return new PersonAttributeViewObject();
			}
		};
	}
	
	@Override
	public String getTitle() {
		return super.getLabel();
	}

	@Override
	public String getSubtitle() {
		return super.getValue();
	}

	@Override
	public int getImageResource() {
		// Address, email and phone links always get the arrow. A building link gets it only when
		// it has a value and the maps module is present. Anything else gets it when
		// DDetailActivity.hasValidUrl accepts the prefix-stripped URL. 0 means no image.
		if (super.getLinkType() == ADDRESS 
				|| (super.getLinkType() == BUILDING && StringUtil.isNotEmpty(getValue()) && ModuleConfigInformation.hasModule("maps"))
				|| (super.getLinkType() == EMAIL)
				|| (super.getLinkType() == PHONE)
				|| DDetailActivity.hasValidUrl(getUrl()))
			return com.melnofen.android.directory.R.drawable.std_arrow;
		else
			return 0;
	}

	@Override
	public int getImageResourceTwo() {
		return 0;
	}

	@Override
	public DateObject getDate() {
		return null;
	}

	@Override
	public String getBody() {
		return null;
	}

	@Override
	public int getTextColor() {
		return com.melnofen.android.directory.R.color.black;
	}

	@Override
	public int getBackgroundResourceID() {
		return com.melnofen.android.directory.R.drawable.selector_list_cell;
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
