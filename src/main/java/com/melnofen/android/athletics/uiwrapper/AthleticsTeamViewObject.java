package com.melnofen.android.athletics.uiwrapper;

import android.content.Context;

import com.melnofen.shared.util.BeanFactory;

/**
 * A team of the server's sports list, shown as the older list shows it.
 */
public class AthleticsTeamViewObject extends TeamViewObject
{
    public AthleticsTeamViewObject(Context context)
    {
        super(context);
    }

    /**
     * Each parsed team comes out as this class, which AthleticsSportViewObject.getTeams relies on.
     */
    public static BeanFactory getFactory(final Context context)
    {
        return new BeanFactory()
        {
            @Override
            public Object newBean()
            {
                return new AthleticsTeamViewObject(context);
            }
        };
    }
}
