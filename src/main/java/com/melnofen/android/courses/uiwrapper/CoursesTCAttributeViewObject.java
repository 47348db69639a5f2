package com.melnofen.android.courses.uiwrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.melnofen.android.core.uiwrapper.TCAttributeViewObject;
import com.melnofen.android.core.uiwrapper.ViewObjectInterface;
import com.melnofen.android.core.uiwrapper.ViewSelectorInterface;
import com.melnofen.android.core.data.BbApplication;
import com.melnofen.android.core.util.ModuleConfigInformation;
import com.melnofen.android.courses.R;
import com.melnofen.shared.util.BeanFactory;
import com.melnofen.shared.util.StringUtil;
import com.melnofen.shared.xml.central.utils.DateObject;

/**
 * Wrapper around the telecampus view interface
 */
public class CoursesTCAttributeViewObject extends TCAttributeViewObject implements
        ViewObjectInterface, ViewSelectorInterface, Parcelable {
    /**
     * Returns a BeanFactory that creates CoursesTCAttributeViewObject
     *
     * @return a BeanFactory that creates CoursesTCAttributeViewObject
     */
    public static BeanFactory getFactory() {
        // Every call gives a new factory, and each factory creates empty objects to be filled in
        // by the caller.
        return new BeanFactory() {
            @Override
            public Object newBean() {
                return new CoursesTCAttributeViewObject();
            }
        };
    }

    /**
     * Gets the first comma-separated part of the value
     *
     * @return day schedule, or null if the value is empty
     */
    public String getDaySchedule() {
        // When the value is "Mon,Wed", this returns "Mon"; a value with no comma is returned
        // whole.
        return StringUtil.isEmpty(_value) ? null : _value.split(",")[0];
    }

    /**
     * Gets subtitle
     *
     * @return subtitle
     */
    @Override
    public String getSubtitle() {
        String value = super.getValue();
        // A non-empty value wins; without one, a non-empty URL shows the click_here text; with
        // neither, the subtitle is null.
        return StringUtil.isNotEmpty(value) ? value : StringUtil.isNotEmpty(super.getUrl()) ?
                BbApplication.getBbApplicationContext().getString(R.string.click_here) :
                null;
    }

    /**
     * Gets title
     *
     * @return title
     */
    @Override
    public String getTitle() {
        return super.getLabel();
    }

    /**
     * Gets image resource
     *
     * @return image resource
     */
    @Override
    public int getImageResource() {
        int image = 0;
        // Link types 5 and 6 show the arrow only when the directory or maps module is present,
        // type 7 always shows it, and any other type shows it only when the entry is linked.
        switch (super.getLinkType()) {
            case DIRECTORY:
                image = ModuleConfigInformation.hasModule("directory") ? R.drawable.arrow_courses : 0;
                break;
            case MAPS:
                image = ModuleConfigInformation.hasModule("maps") ? R.drawable.arrow_courses : 0;
                break;
            case SCHEDULE:
                image = R.drawable.arrow_courses;
                break;
            default:
                image = TCAttributeViewObject.getIsLinked(this) ? R.drawable.arrow_courses : 0;
                break;
        }
        return image;
    }

    /**
     * Gets text color
     *
     * @return text color
     */
    @Override
    public int getTextColor() {
        return R.color.black;
    }

    /**
     * Gets cell background drawable
     *
     * @return cell background drawable
     */
    @Override
    public int getBackgroundResourceID() {
        return 0;
    }

    /**
     * Gets body
     *
     * @return body
     */
    @Override
    public String getBody() {
        return null;
    }

    /**
     * Gets date object
     *
     * @return date object
     */
    @Override
    public DateObject getDate() {
        return null;
    }

    /**
     * Gets second image resource
     *
     * @return second image resource
     */
    @Override
    public int getImageResourceTwo() {
        return 0;
    }

    /**
     * Gets Web view base url
     *
     * @return Web view base url
     */
    @Override
    public String getWebViewBaseURL() {
        return null;
    }

    /**
     * Gets Web view content
     *
     * @return Web view content
     */
    @Override
    public String getWebViewContent() {
        return null;
    }

    /**
     * Clickable for course links, and for directory and map links when those modules are present
     *
     * @return true if clickable
     */
    @Override
    public boolean isClickable() {
        boolean clickable = false;
        // This has to agree with getImageResource for types 5, 6 and 7; any other type is never
        // clickable, even when the entry is linked and shows an arrow.
        switch (super.getLinkType()) {
            case DIRECTORY:
                clickable = ModuleConfigInformation.hasModule("directory") == true;
                break;
            case MAPS:
                clickable = ModuleConfigInformation.hasModule("maps") == true;
                break;
            case SCHEDULE:
                clickable = true;
                break;
            default:
                clickable = false;
                break;
        }
        return clickable;
    }

    /**
     * Gets selector cell clickable drawable
     *
     * @return selector cell clickable drawable
     */
    @Override
    public int getSelectorCellClickable() {
        return R.drawable.selector_list_cell_clickable_courses;
    }

    /**
     * Gets selector cell non clickable drawable
     *
     * @return selector cell non clickable drawable
     */
    @Override
    public int getSelectorCellNonClickable() {
        return R.drawable.selector_list_cell_nonclickable_courses;
    }

    /**
     * Gets text view one clickable textcolor
     *
     * @return text view one clickable textcolor
     */
    @Override
    public int getSelectorTextViewOneClickable() {
        return R.color.selector_label_clickable_courses;
    }

    /**
     * Gets text view one non clickable textcolor
     *
     * @return text view one non clickable textcolor
     */
    @Override
    public int getSelectorTextViewOneNonClickable() {
        return R.color.selector_label_nonclickable_courses;
    }

    /**
     * Gets text view two clickable textcolor
     *
     * @return text view two clickable textcolor
     */
    @Override
    public int getSelectorTextViewTwoClickable() {
        return R.color.selector_value_clickable_courses;
    }

    /**
     * Gets text view two non clickable textcolor
     *
     * @return text view two non clickable textcolor
     */
    @Override
    public int getSelectorTextViewTwoNonClickable() {
        return R.color.selector_value_nonclickable_courses;
    }

    /**
     * Gets text view three clickable textcolor
     *
     * @return text view three clickable textcolor
     */
    @Override
    public int getSelectorTextViewThreeClickable() {
        return 0;
    }

    /**
     * Gets text view three non clickable textcolor
     *
     * @return text view three non clickable textcolor
     */
    @Override
    public int getSelectorTextViewThreeNonClickable() {
        return 0;
    }

    /**
     * Gets image clickable drawable
     *
     * @return image clickable drawable
     */
    @Override
    public int getSelectorImageClickable() {
        return R.drawable.selector_arrow_clickable_courses;
    }

    /**
     * Gets image non clickable drawable
     *
     * @return image non clickable drawable
     */
    @Override
    public int getSelectorImageNonClickable() {
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fields are written in this order, and the Parcel constructor reads them back in the
        // same order, so both must change together.
        dest.writeString(_label);
        dest.writeString(_value);
        dest.writeString(_url);
        dest.writeInt(_type);
    }

    /**
     * The Android framework finds this public static CREATOR field by name when it unparcels the
     * object.
     */
    public static Parcelable.Creator<CoursesTCAttributeViewObject> CREATOR = new Parcelable.Creator<CoursesTCAttributeViewObject>() {
        public CoursesTCAttributeViewObject createFromParcel(Parcel in) {
            return new CoursesTCAttributeViewObject(in);
        }

        public CoursesTCAttributeViewObject[] newArray(int size) {
            return new CoursesTCAttributeViewObject[size];
        }
    };

    public CoursesTCAttributeViewObject() {
    }

    /**
     * Restores only the label, value, URL and type that writeToParcel wrote.
     */
    public CoursesTCAttributeViewObject(Parcel in) {
        _label = in.readString();
        _value = in.readString();
        _url = in.readString();
        _type = in.readInt();
    }
}
