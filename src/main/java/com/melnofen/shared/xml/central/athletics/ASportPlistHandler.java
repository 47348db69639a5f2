/*
 * Tracks dict nesting depth: a dict at depth one starts a sport and one at depth two a team. Each
 * key's text is kept and applied to the next string at the current depth. Closing a team dict adds
 * the team to the current sport; closing a sport dict adds the sport to the list that getResult
 * wraps.
 */
package com.melnofen.shared.xml.central.athletics;

import com.melnofen.shared.util.BeanFactory;
import com.melnofen.shared.xml.AbstractXMLHandler2;
import com.melnofen.shared.xml.HappyVector;

import org.xml.sax.Attributes;

/**
 * Reads the bundled sports list, a plist: an array of sport dicts (keys name, type and teams),
 * each teams entry an array of team dicts (keys code and name).
 */
public class ASportPlistHandler extends AbstractXMLHandler2
{
    private static final String DICT = "dict", KEY = "key", STRING = "string";
    /**
     * Depth counts dict elements only; the top array does not count, and dicts deeper than a team
     * are counted but read nothing.
     */
    private static final int SPORT_LEVEL = 1, TEAM_LEVEL = 2;

    private final BeanFactory _sportFactory;
    private final BeanFactory _teamFactory;
    private final HappyVector _sports = new HappyVector();

    private int _dictLevel = 0;
    /**
     * The last key seen; a key followed by an array, such as teams, sets it but no string reads
     * it.
     */
    private String _key;
    private Sport _sport;
    private Team _team;

    public ASportPlistHandler(BeanFactory sportFactory, BeanFactory teamFactory)
    {
        _sportFactory = sportFactory;
        _teamFactory = teamFactory;
    }

    public void doStartTag(String tag, String parentTag, Attributes attrs)
    {
        if (tag.equals(DICT))
        {
            _dictLevel++;
            if (_dictLevel == SPORT_LEVEL)
            {
                _sport = (Sport) _sportFactory.newBean();
            }
            else if (_dictLevel == TEAM_LEVEL)
            {
                _team = (Team) _teamFactory.newBean();
            }
        }
    }

    public void doEndTag(String tag, String parentTag, String text)
    {
        if (tag.equals(KEY))
        {
            _key = text;
        }
        else if (tag.equals(STRING) && _dictLevel == TEAM_LEVEL)
        {
            if ("code".equals(_key))
            {
                _team.code = text;
            }
            else if ("name".equals(_key))
            {
                _team.name = text;
            }
        }
        else if (tag.equals(STRING) && _dictLevel == SPORT_LEVEL)
        {
            if ("name".equals(_key))
            {
                _sport.name = text;
            }
            else if ("type".equals(_key))
            {
                _sport.type = text;
            }
        }
        else if (tag.equals(DICT))
        {
            if (_dictLevel == TEAM_LEVEL)
            {
                _sport.teams.addElement(_team);
            }
            else if (_dictLevel == SPORT_LEVEL)
            {
                _sports.addElement(_sport);
            }
            // Decremented after the checks, so they see the depth of the dict that is closing.
            _dictLevel--;
        }
    }

    public Object getResult()
    {
        return new ASportPlistResult(_sports);
    }
}
