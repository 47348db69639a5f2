/*
 * Binds each ScoresViewObject to a score list row, either as two numeric scores with a result icon
 * or as one text score. Rows are recycled, so every call sets the visibility of all four child
 * views. In the numeric branch it also clears the icon when there is no result, so nothing from a
 * row's previous item stays shown.
 */
package com.melnofen.android.athletics.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnofen.android.athletics.R;
import com.melnofen.android.athletics.uiwrapper.ScoresViewObject;
import com.melnofen.android.core.util.TextViewUtil;
import com.melnofen.android.core.util.ViewObjectListAdapter;
import com.melnofen.shared.xml.central.athletics.Score;

import java.util.List;

public class ScoresListAdapter extends ViewObjectListAdapter<ScoresViewObject>
{
	public ScoresListAdapter(Context context, List<ScoresViewObject> data, int layoutId)
	{
		super(context, data, layoutId);
	}

	@Override
	public View safeGetView(int position, View convertView, ViewGroup parent)
	{
		// The item is taken from the base adapter's list at this position. convertView is
		// dereferenced directly below, so it must arrive as a non-null, already inflated row.
		ScoresViewObject dataItem = _dataList.get(position);
		// score listing
		TextView stringScoreTxt = (TextView) convertView.findViewById(R.id.list_item_string_score);
		TextView homeScoreTxt = (TextView) convertView.findViewById(R.id.list_item_home_score);
		TextView awayScoreTxt = (TextView) convertView.findViewById(R.id.list_item_away_score);
		ImageView resultImg = ((ImageView) convertView.findViewById(R.id.list_item_result));

		if (dataItem.isNumeric())
		{
			setNumericScoreText(homeScoreTxt, dataItem.homeScore);
			setNumericScoreText(awayScoreTxt, dataItem.awayScore);

			// 1 = loss, 2 = win, 3 = tie
			switch(dataItem.winLoss)
			{
				case Score.LOSS:
					resultImg.setImageResource(R.drawable.loss);
					break;
				case Score.WIN:
					resultImg.setImageResource(R.drawable.win);
					break;
				case Score.TIE:
					resultImg.setImageResource(R.drawable.tie);
					break;
				default:
					// No result yet: a recycled row must not keep the previous row's icon.
					resultImg.setImageDrawable(null);
					break;
			}
			// Each font size is picked from that score's own string, so the home and away scores
			// can differ in size within one row.
			homeScoreTxt.setTextSize(TextViewUtil.getTextViewSizeForAthleticsScores(dataItem.homeScore));
			awayScoreTxt.setTextSize(TextViewUtil.getTextViewSizeForAthleticsScores(dataItem.awayScore));

			homeScoreTxt.setVisibility(View.VISIBLE);
			awayScoreTxt.setVisibility(View.VISIBLE);
			resultImg.setVisibility(View.VISIBLE);
			stringScoreTxt.setVisibility(View.GONE);
		}
		else
		{
			// Non-numeric items show only getStringScore(). The numeric views may keep stale text
			// from an earlier item, but they are hidden just below.
			stringScoreTxt.setText(dataItem.getStringScore());

			homeScoreTxt.setVisibility(View.GONE);
			awayScoreTxt.setVisibility(View.GONE);
			resultImg.setVisibility(View.GONE);
			stringScoreTxt.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	/**
	 * Shows a home or away score's numeric text in that score's view.
	 */
	private void setNumericScoreText(TextView scoreTxt, String num)
	{
		// The shown text is whatever ScoresViewObject.getBestNumericScoreText makes of the raw
		// score string, not the raw string itself.
		scoreTxt.setText(ScoresViewObject.getBestNumericScoreText(num));
	}
}
