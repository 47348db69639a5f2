/*
 * Turns SAX callbacks for athletics news, events and scores into Info objects. A start tag of
 * MANews, MAEvent or MAScore creates the matching object from its factory. Child end tags fill
 * fields shared by all three, then fields specific to the runtime type of that object. The
 * wrapper's end tag appends the object to a list. getResult wraps that list in the response type
 * chosen by the request type given to the constructor.
 */
package com.melnofen.shared.xml.central.athletics;

import com.melnofen.shared.util.BeanFactory;
import com.melnofen.shared.util.StringUtil;
import com.melnofen.shared.xml.AbstractXMLHandler2;
import com.melnofen.shared.xml.HappyVector;
import com.melnofen.shared.xml.central.utils.DateObject;

import java.util.TimeZone;

import org.xml.sax.Attributes;

public class AInfoHandler extends AbstractXMLHandler2 
{
    /**
     * Request kinds for getResult; any value other than NEWS_REQUEST or EVENTS_REQUEST gives a
     * scores response.
     */
    public static final int NEWS_REQUEST = 0;
    public static final int SCORES_REQUEST = 1;
    public static final int EVENTS_REQUEST = 2;
    
    /**
     * The object that the latest wrapper start tag created; every child tag writes into it, and it
     * is not cleared after it is added to the list.
     */
    private Info _curDetail;
    private HappyVector response = new HappyVector();
    
    private final BeanFactory _newsFactory;
    private final BeanFactory _eventFactory;
    private final BeanFactory _scoreFactory;
    /**
     * Time zone passed to each DateObject built from a "date" element.
     */
    private final TimeZone _zone;
    private final int _requestType;
    
    public AInfoHandler(BeanFactory newsFactory, BeanFactory eventFactory, BeanFactory scoreFactory, TimeZone zone, int requestType)
    {
        _newsFactory = newsFactory;
        _eventFactory = eventFactory;
        _scoreFactory = scoreFactory;
        _zone = zone;
        _requestType = requestType;
    }

    public void doStartTag(final String tag, 
                           final String parentTag, 
                           final Attributes attrs)
    {
        if (tag.equals("MANews")) {
            _curDetail = (Info)_newsFactory.newBean();   
        } else if (tag.equals("MAEvent")) {
            _curDetail = (Info)_eventFactory.newBean();
        } else if (tag.equals("MAScore")) {
            _curDetail = (Info)_scoreFactory.newBean();
        }
        
        //no attribute for all now
    }
    
    /**
     * Field names are matched against the tag alone, and a tag can hit both the common block and a
     * type-specific block. The same tag can also mean different things by type: homeImageURL sets
     * the image on a Score or on an Event.
     */
    public void doEndTag(final String tag, 
                         final String parentTag, 
                         final String text)
    {
        //commom elements for scores and news and events
        if (tag.equals("title")) {
            _curDetail.title = text;
        } else if (tag.equals("location")) {
            _curDetail.location = text;
        } else if (tag.equals("radio")) {
            _curDetail.setRadio(text);
        } else if (tag.equals("tv")) {
            _curDetail.setTV(text);
        } else if (tag.equals("date")) {
            _curDetail.date = new DateObject(text, _zone);
        }
        
        //elements for news
        if (_curDetail instanceof News) {
            News newsObj = (News)_curDetail;
            if (tag.equals("description")) {
                newsObj.description = text;
            } else if (tag.equals("image_url")) {
                newsObj.imageURL = text;
            } else if (tag.equals("link")) {
                newsObj.link = text;
            }
        } else if (_curDetail instanceof Score) {
            Score scoreObj = (Score)_curDetail;
            if (tag.equals("homeScore")) {
                scoreObj.homeScore = text;
            } else if (tag.equals("awayScore")) {
                scoreObj.awayScore = text;
            } else if (tag.equals("winLoss")) {
                // Only exact "W", "L" or "T" are mapped; any other text leaves winLoss as it was,
                // which is NO_DATA by default.
                if (text.equals("W")) {
                    scoreObj.winLoss = Score.WIN;
                } else if (text.equals("L")) {
                    scoreObj.winLoss = Score.LOSS;
                } else if (text.equals("T")) {
                    scoreObj.winLoss = Score.TIE;
                }
            } else if (tag.equals("homeImageURL")) {
                scoreObj.homeImageURL = text;
            } else if (tag.equals("home")) {
                scoreObj.homeId = text;
            } else if (tag.equals("visitor")) {
                scoreObj.awayId = text;
            } else if (tag.equals("awayImageURL")) {
                scoreObj.awayImageURL = text;
            } else if (tag.equals("stringScore")) {
                scoreObj.setStringScore(text);
            } else if (tag.equals("isNumeric")) {
                scoreObj.setIsNumeric(StringUtil.parseBoolean(text));
            }
        } else if (_curDetail instanceof Event) {
            Event eventObj = (Event)_curDetail;
            if (tag.equals("homeImageURL")) {
                eventObj.homeImageURL = text;
            } else if (tag.equals("awayImageURL")) {
                eventObj.awayImageURL = text;
            } else if (tag.equals("homeVisitor")) {
                // "H" in any case marks a home game; any other text marks an away game.
                eventObj.isHomeGame = text.equalsIgnoreCase("H");
            } else if (tag.equals("allday")) {
                eventObj.setAllDay(StringUtil.parseBoolean(text));
            } else if (tag.equals("time_tba")) {
                eventObj.setTimeTBA(StringUtil.parseBoolean(text));
            } else if (tag.equals("date_tba")) {
                eventObj.setDateTBA(StringUtil.parseBoolean(text));
            }
        }
        
        //finished the wrapping tag add the object to the result as well
        if (tag.equals("MANews")
            || tag.equals("MAEvent") 
            || tag.equals("MAScore"))
        {
            // The object is added only when its wrapper closes, so each one goes in once, after
            // all its child fields are set.
            response.addElement(_curDetail);
        }
    }
    
    public Object getResult()
    {
        return _requestType == NEWS_REQUEST
            ? (Object)new NewsInfoResponse(response)
            : _requestType == EVENTS_REQUEST
                ? (Object)new EventInfoResponse(response) 
                : (Object)new ScoresInfoResponse(response);
    }
}
