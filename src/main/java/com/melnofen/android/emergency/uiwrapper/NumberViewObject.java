/*
 * Adapts a parsed attribute record for a list row: its label becomes the title, its value the
 * subtitle, and the row gets the arrow image only when its URL yields a dial intent. The factory
 * gives a new instance each time a bean is requested, so a handler built with it can create one
 * object per parsed entry. Date, body and web content are always null, and there is no second
 * image.
 */
package com.melnofen.android.emergency.uiwrapper;

import android.content.Intent;

import com.melnofen.android.core.uiwrapper.ViewObjectInterface;
import com.melnofen.android.core.util.PhoneNumberUtil;
import com.melnofen.android.emergency.R;
import com.melnofen.shared.util.BeanFactory;
import com.melnofen.shared.xml.central.TCAttribute;
import com.melnofen.shared.xml.central.utils.DateObject;

public class NumberViewObject extends TCAttribute  implements ViewObjectInterface {

    public static BeanFactory getFactory()
    {
        return new BeanFactory()
        {
            public Object newBean()
            {
                return new NumberViewObject();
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
    public DateObject getDate() {
        return null;
    }

    @Override
    public String getBody() {
        return null;
    }

    @Override
    public int getImageResource() {

        // A null intent means no dial action could be built from the URL, and the row then gets 0
        // instead of the arrow image.
        Intent dialIntent = PhoneNumberUtil.getIntentForPhoneNumber(getUrl());

        if(dialIntent != null)
            return R.drawable.arrow_gray;
        else
            return 0;

    }

    @Override
    public int getImageResourceTwo() {
        return 0;
    }

    @Override
    public int getBackgroundResourceID() {
        return R.drawable.selector_list_cell;
    }

    @Override
    public String getWebViewContent() {
        return null;
    }

    @Override
    public String getWebViewBaseURL() {
        return null;
    }

    @Override
    public int getTextColor() {
        return R.color.black;
    }
}
