/*
 * Wraps a parsed athletics news story so screens can read it through ViewObjectInterface, and
 * getFactory supplies a BeanFactory that a parser can call to create one such object per story,
 * each bound to the same Context. Only the title, the date and the white text colour come from the
 * story; every other accessor answers 0 or null.
 */
package com.melnofen.android.athletics.uiwrapper;

import android.content.Context;

import com.melnofen.android.athletics.R;
import com.melnofen.android.core.uiwrapper.ViewObjectInterface;
import com.melnofen.android.core.util.FuzzyDateFormatter;
import com.melnofen.shared.util.BeanFactory;
import com.melnofen.shared.xml.central.athletics.News;
import com.melnofen.shared.xml.central.utils.DateObject;

/*
 * This object is responsible for outputting view-friendly strings for its
 * base object.
 */
public class AthleticsNewsViewObject extends News implements ViewObjectInterface
{
    /**
     * Passed to FuzzyDateFormatter in getDate, which is why each object keeps the screen's
     * Context.
     */
    private Context _context;

    public AthleticsNewsViewObject(Context context)
    {
        super();
        _context = context;
    }

    /**
     * Each newBean call builds a fresh object that shares the one context captured here.
     */
    public static BeanFactory getFactory(final Context context)
    {
        return new BeanFactory()
        {
            @Override
            public Object newBean()
            {
                return new AthleticsNewsViewObject(context);
            }
        };
    }

    @Override
    public int getBackgroundResourceID()
    {
        return 0;
    }

    @Override
    public String getBody()
    {
        return null;
    }

    /**
     * The story's date as the detail screen words it ("2 days ago"); none when the story has none.
     */
    @Override
    public DateObject getDate()
    {
        // Formatted again on every call from the stored date and its zone, so the wording follows
        // the clock; the second DateObject argument is left null.
        return this.date == null ? null : new DateObject(FuzzyDateFormatter.format(this.date._date, this.date._zone, _context), null);
    }

    @Override
    public int getImageResource()
    {
        return 0;
    }

    @Override
    public int getImageResourceTwo()
    {
        return 0;
    }

    @Override
    public String getSubtitle()
    {
        return null;
    }

    @Override
    public int getTextColor()
    {
        return R.color.white;
    }

    @Override
    public String getTitle()
    {
        // The title field that the parse fills on the News base, returned unchanged.
        return super.title;
    }

    @Override
    public String getWebViewBaseURL()
    {
        return null;
    }

    @Override
    public String getWebViewContent()
    {
        return null;
    }
}
