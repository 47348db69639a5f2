package com.melnofen.android.athletics.uiwrapper;

import android.content.Context;

import com.melnofen.shared.util.BeanFactory;

import java.util.List;

/**
 * A sport of the server's sports list, shown as the older list shows it (icon and label by its
 * type), with its teams as AthleticsTeamViewObjects.
 */
public class AthleticsSportViewObject extends SportViewObject
{
    public AthleticsSportViewObject(Context context)
    {
        super(context);
    }

    /**
     * Given to SportListResponseHandler together with the team factory, so each parsed sport comes
     * out as this class.
     */
    public static BeanFactory getFactory(final Context context)
    {
        return new BeanFactory()
        {
            @Override
            public Object newBean()
            {
                return new AthleticsSportViewObject(context);
            }
        };
    }

    /**
     * The handler fills teams from the team factory given with this one's, so every team is an
     * AthleticsTeamViewObject.
     */
    @SuppressWarnings("unchecked")
    public List<AthleticsTeamViewObject> getTeams()
    {
        // Returns the same list the sport holds, not a copy, so changing it changes this sport's
        // teams.
        return teams;
    }
}
