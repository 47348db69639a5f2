/*
 * Builds a list of Sport objects, each with its teams, from SAX callbacks. A start tag of MASport
 * or MATeam creates a new object from the matching factory. Child end tags are routed by their
 * parent element, and the closing wrapper tag appends the sport to the result or the team to the
 * sport that is open at that point. getResult wraps the list of sports.
 */
package com.melnofen.shared.xml.central.athletics;

import com.melnofen.shared.util.BeanFactory;
import com.melnofen.shared.xml.AbstractXMLHandler2;
import com.melnofen.shared.xml.HappyVector;

import org.xml.sax.Attributes;

public class SportListResponseHandler extends AbstractXMLHandler2 
{
    private static final String 
        CODE = "code",
        NAME = "name",
        TYPE = "type",
        MA_SPORT = "MASport",
        MA_TEAM = "MATeam";

    private Sport _currentSport;
    private Team _currentTeam;
    
    private final HappyVector _sports = new HappyVector();
    
    private BeanFactory _sportFactory;
    private BeanFactory _teamFactory;

    public SportListResponseHandler(BeanFactory sportFactory, BeanFactory teamFactory)
    {
        _sportFactory = sportFactory;
        _teamFactory = teamFactory;
    }

    public void doStartTag(final String elementName, 
                           final String parentElementName, 
                           final Attributes attrs)
    {
        if (elementName.equals(MA_SPORT)){
            _currentSport = (Sport)_sportFactory.newBean();
        } else if (elementName.equals(MA_TEAM)) {
            _currentTeam = (Team)_teamFactory.newBean();
        }
    }
    
    public void doEndTag(final String elementName, 
                         final String parentElementName, 
                         final String elementText)
    {
        // The parent decides where a "name" goes: inside MASport it names the sport, inside MATeam
        // it names the team.
        if (parentElementName.equals(MA_SPORT)) {
            if (elementName.equals(NAME)) {
                _currentSport.name = elementText;
            } else if (elementName.equals(TYPE)) {
                _currentSport.type = elementText;
            }
        } else if (parentElementName.equals(MA_TEAM)) {
            if (elementName.equals(CODE)) {
                _currentTeam.code = elementText;
            } else if (elementName.equals(NAME)) {
                _currentTeam.name = elementText;
            }
        }

        if (elementName.equals(MA_SPORT)) {
            _sports.addElement(_currentSport);
        } else if (elementName.equals(MA_TEAM)) {
            // The team joins the sport whose MASport tag opened most recently, so team elements
            // have to come after that tag.
            _currentSport.teams.addElement(_currentTeam);
        }
    }
    
    public Object getResult()
    {
        return new SportListResponse(_sports);
    }
}
