/*
 * Builds the request specs for a team's athletics news, schedule and scores, each a GET to the
 * MEDU host with one team query parameter. Each spec pairs a response class with an AInfoHandler
 * that gets three item factories. Only the factory for the requested kind is a context-bound
 * view-object factory; the other two are the plain shared ones. A request-kind constant tells the
 * handler which list it is building.
 */
package com.melnofen.android.athletics.util;

import android.content.Context;

import com.melnofen.android.athletics.uiwrapper.AthleticsNewsViewObject;
import com.melnofen.android.athletics.uiwrapper.EventViewObject;
import com.melnofen.android.athletics.uiwrapper.ScoresViewObject;
import com.melnofen.android.core.task.RequestCallSpec;
import com.melnofen.android.core.util.CollectionUtil;
import com.melnofen.android.core.util.TargetHost;
import com.melnofen.shared.util.TimeZoneUtil;
import com.melnofen.shared.xml.central.athletics.AInfoHandler;
import com.melnofen.shared.xml.central.athletics.Event;
import com.melnofen.shared.xml.central.athletics.EventInfoResponse;
import com.melnofen.shared.xml.central.athletics.News;
import com.melnofen.shared.xml.central.athletics.NewsInfoResponse;
import com.melnofen.shared.xml.central.athletics.Score;
import com.melnofen.shared.xml.central.athletics.ScoresInfoResponse;

public class CallBuilderUtil
{

	/**
	 * Uses NewsInfoResponse with the news factory swapped for AthleticsNewsViewObject's, so parsed
	 * news items come back as view objects; teamID goes out as the single "team" pair.
	 */
	public static RequestCallSpec getSportsNewsCall(Context context, String teamID)
	{
		return new RequestCallSpec(NewsInfoResponse.class, new AInfoHandler(AthleticsNewsViewObject.getFactory(context), Event.getFactory(), Score.getFactory(), TimeZoneUtil.getTimezone(), AInfoHandler.NEWS_REQUEST), "athletics/news", CollectionUtil.newArrayList(CollectionUtil.pair("team", teamID)), context, TargetHost.MEDU, "GET", Integer.valueOf(1), true);
	}

	/**
	 * Same shape as the news call, but EventViewObject's factory fills the event slot and the path
	 * is athletics/schedule.
	 */
	public static RequestCallSpec getSportsEventCall(Context context, String teamID)
	{
		return new RequestCallSpec(EventInfoResponse.class, new AInfoHandler(News.getFactory(), EventViewObject.getFactory(context), Score.getFactory(), TimeZoneUtil.getTimezone(), AInfoHandler.EVENTS_REQUEST), "athletics/schedule", CollectionUtil.newArrayList(CollectionUtil.pair("team", teamID)), context, TargetHost.MEDU, "GET", Integer.valueOf(1), true);
	}

	/**
	 * Scores counterpart: ScoresViewObject's factory fills the score slot and the path is
	 * athletics/scores.
	 */
	public static RequestCallSpec getSportsScoresCall(Context context, String teamID)
	{
		return new RequestCallSpec(ScoresInfoResponse.class, new AInfoHandler(News.getFactory(), Event.getFactory(), ScoresViewObject.getFactory(context), TimeZoneUtil.getTimezone(), AInfoHandler.SCORES_REQUEST), "athletics/scores", CollectionUtil.newArrayList(CollectionUtil.pair("team", teamID)), context, TargetHost.MEDU, "GET", Integer.valueOf(1), true);

	}
}
