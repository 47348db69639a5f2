/*
 * Adapts a TCCategory to ViewObjectInterface for list display. The display name is the title and
 * the name is the subtitle, shown on a black-text list cell with no body, date, images or web
 * content.
 */
package com.melnofen.android.courses.uiwrapper;

import com.melnofen.android.core.uiwrapper.ViewObjectInterface;
import com.melnofen.android.courses.R;
import com.melnofen.shared.util.BeanFactory;
import com.melnofen.shared.xml.central.TCCategory;
import com.melnofen.shared.xml.central.utils.DateObject;

public class TCCategoryViewObject extends TCCategory implements ViewObjectInterface {

	public TCCategoryViewObject() {
	}
	
	/**
	 * Each newBean call returns a fresh, empty TCCategoryViewObject, so code that takes a
	 * BeanFactory receives view objects rather than plain TCCategory instances.
	 */
	public static BeanFactory getFactory() {
		return new BeanFactory() {
			@Override
			public Object newBean() {
				return new TCCategoryViewObject();
			}
		};
	}

	@Override
	public String getTitle() {

		return super.getDisplayName();
	}

	@Override
	public String getSubtitle() {
		return super.getName();
	}

	@Override
	public int getTextColor() {
		return R.color.black;
	}

	@Override
	public int getBackgroundResourceID() {
		return R.drawable.selector_list_cell;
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
	public String getWebViewBaseURL() {
		return null;
	}

	@Override
	public String getWebViewContent() {
		return null;
	}
}
