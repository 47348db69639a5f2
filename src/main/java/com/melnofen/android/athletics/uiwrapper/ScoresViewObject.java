/*
 * Wraps a parsed Score with display strings: a formatted date, a title with a no-score fallback,
 * and a win, loss or tie label derived from the integer winLoss code. getFactory stores the
 * Context in a static field. getTitle, getResult, the static getBestNumericScoreText and getDate
 * (when a date is present) all read that field, so getFactory must have run before they are
 * called. getBestNumericScoreText also reduces a free-form score string to its leading digits.
 */
package com.melnofen.android.athletics.uiwrapper;

import android.content.Context;

import com.melnofen.android.athletics.R;
import com.melnofen.android.core.uiwrapper.ViewObjectInterface;
import com.melnofen.android.core.uiwrapper.ViewSelectorInterface;
import com.melnofen.android.core.util.TimestampManager;
import com.melnofen.shared.util.BeanFactory;
import com.melnofen.shared.util.StringUtil;
import com.melnofen.shared.xml.central.athletics.Score;
import com.melnofen.shared.xml.central.utils.DateObject;

/*
 * This object is responsible for outputting view-friendly strings for its
 * base object.
 */

public class ScoresViewObject extends Score implements ViewObjectInterface, ViewSelectorInterface
{
    /**
     * Shared by every instance and by the static helper; set only by getFactory.
     */
    private static Context _context;

    public static BeanFactory getFactory(Context context) 
    {
    	_context = context;
    	
        return new BeanFactory() 
        {
            @Override
            public Object newBean() 
            {
                return new ScoresViewObject();
            }
        }; 
    }


    @Override
    public int getBackgroundResourceID()
    {
        return R.drawable.selector_list_cell;
    }
    
    @Override
    public String getSubtitle() 
    {
    	return null;
    }
    
	@Override
	public String getBody() 
	{
		return null;
	}


	@Override
	public DateObject getDate() 
	{
        String dateString = null;

        // Formatting happens only when a date is present; with no date the method returns null
        // rather than a DateObject holding null text.
        if(this.date != null)
        {
            dateString = TimestampManager.formatDate(_context, super.date, R.string.date_format_1);
        }

        return this.date == null ? null : new DateObject(dateString, null);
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
	public int getTextColor() 
	{
		return R.color.white;
	}

	/**
	 * Return the score title, or the no-score label when the title is empty.
	 */
	@Override
	public String getTitle()
	{
        String displayTitle = super.title;

        // An empty or missing title shows the no-score string instead, so the cell never shows a
        // blank title.
        if(StringUtil.isEmpty(displayTitle))
        {
            displayTitle = _context.getString(R.string.no_score);
        }

        return displayTitle;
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

	
   /**
     * Convert the integer representation of the win/loss value to a string.
     */
    public String getResult()
    {
        String result = "";

        // NO_DATA and any unknown code both give an empty string, so this method never returns
        // null.
        switch(super.winLoss)
        {
            case Score.NO_DATA:
                result = "";
                break;

            case Score.LOSS:
                result = _context.getResources().getString(R.string.loss);
                break;

            case Score.WIN:
                result = _context.getResources().getString(R.string.win);
                break;

            case Score.TIE:
                result = _context.getResources().getString(R.string.tie);
                break;

            default:
                result = "";
                break;
        }

        return result;
    }

	@Override
	public boolean isClickable() 
	{
		return true;
	}

	@Override
	public int getSelectorCellClickable() 
	{
		return R.drawable.selector_list_cell_clickable_athletics;
	}

	@Override
	public int getSelectorCellNonClickable() 
	{
		return 0;
	}

	@Override
	public int getSelectorTextViewOneClickable() 
	{
		return R.color.selector_label_clickable_athletics;
	}

	@Override
	public int getSelectorTextViewOneNonClickable() 
	{
		return 0;
	}

	@Override
	public int getSelectorTextViewTwoClickable() 
	{
		return R.color.selector_value_clickable_athletics;
	}

	@Override
	public int getSelectorTextViewTwoNonClickable() 
	{
		return 0;
	}

	@Override
	public int getSelectorTextViewThreeClickable() 
	{
		return R.color.selector_date_clickable_athletics;
	}

	@Override
	public int getSelectorTextViewThreeNonClickable() 
	{
		return 0;
	}

	@Override
	public int getSelectorImageClickable() 
	{
		return 0;
	}


	@Override
	public int getSelectorImageNonClickable() 
	{
		return 0;
	}
	
	/*
	 * This method takes a score string and returns its leading run of digits.
	 * If the string does not start with a digit, it returns the default numeric score.
	 */
	public static String getBestNumericScoreText(String score){
		// Worked examples: "21-14" stops at the hyphen and gives "21"; "W 3-2" starts with a
		// letter and gives the default score string, as do null and "". Digits after the first
		// non-digit are never read.
		StringBuilder sb = new StringBuilder();
		if(score!=null){
    		for(char c:score.toCharArray()){
    			if(Character.isDigit(c)){
    				sb.append(c);
    			}else{
    				break;
    			}
    		}
    	}
		String bestNumeric = sb.toString();
		if(StringUtil.isEmpty(bestNumeric)){
			bestNumeric = _context.getResources().getString(R.string.default_numeric_score);
		}
		return bestNumeric;
	}

}
