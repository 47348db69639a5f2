package com.melnofen.android.courses.util;

import android.content.Context;

import com.melnofen.android.courses.R;
import com.melnofen.shared.util.StringUtil;

/**
 * Helpers the courses screens share.
 */
public class CoursesUtil
{
    /**
     * @return the course's display name, or without one its department and number ("MATH 125")
     */
    public static String getCourseDisplayName(Context context, String parentId, String number, String displayName)
    {
        // Without a display name, the parentid_number string is formatted from the parent id and
        // the number.
        return StringUtil.isNotEmpty(displayName) ? displayName : context.getString(R.string.parentid_number, parentId, number);
    }
}
