/*
 * Makes a GET request spec for athletics/sports whose XML goes through a SportListResponseHandler
 * subclass. That subclass has the base create Athletics sport and team view objects, keeps the
 * hash element aside, and wraps list and hash into one AthleticsListResponse.
 */
package com.melnofen.android.athletics.util;

import android.content.Context;

import com.melnofen.android.athletics.response.AthleticsListResponse;
import com.melnofen.android.athletics.uiwrapper.AthleticsSportViewObject;
import com.melnofen.android.athletics.uiwrapper.AthleticsTeamViewObject;
import com.melnofen.android.core.task.RequestCallSpec;
import com.melnofen.android.core.util.TargetHost;
import com.melnofen.shared.xml.central.athletics.SportListResponse;
import com.melnofen.shared.xml.central.athletics.SportListResponseHandler;

/**
 * Builds the request spec for the server's sports list, which the newer athletics list screen
 * loads and checks for changes.
 */
public class AthleticsCallBuilderUtil
{
    public static RequestCallSpec<AthleticsListResponse> getSportsListWebCall(Context context)
    {
        // The result class given first matches what SportsListHandler.getResult returns; host
        // MEDU, method GET, the value 1 and true are passed on as RequestCallSpec takes them.
        return new RequestCallSpec<AthleticsListResponse>(AthleticsListResponse.class, new SportsListHandler(context), "athletics/sports", null, context,
                TargetHost.MEDU, "GET", Integer.valueOf(1), true);
    }

    /**
     * Reads the sports and teams as SportListResponseHandler does, and the list's hash beside them.
     */
    private static class SportsListHandler extends SportListResponseHandler
    {
        /**
         * Stays null when the response carries no hash element.
         */
        private String _hashValue;

        SportsListHandler(Context context)
        {
            // These factories make the base handler create the Athletics subclasses, which
            // AthleticsSportViewObject.getTeams relies on when it casts.
            super(AthleticsSportViewObject.getFactory(context), AthleticsTeamViewObject.getFactory(context));
        }

        @Override
        public void doEndTag(String elementName, String parentElementName, String elementText)
        {
            // A hash end tag is consumed here and never reaches the base handler; every other tag
            // goes on unchanged.
            if ("hash".equals(elementName))
            {
                _hashValue = elementText;
            }
            else
            {
                super.doEndTag(elementName, parentElementName, elementText);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object getResult()
        {
            // Reads the base result as a SportListResponse to take its list, then pairs it with
            // the hash; called before the hash tag has been read, the hash is still null.
            return new AthleticsListResponse(_hashValue, ((SportListResponse) super.getResult()).getResult());
        }
    }
}
