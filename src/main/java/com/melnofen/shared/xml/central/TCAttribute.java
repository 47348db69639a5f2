/*
 * Holds one attribute entry parsed from XML: a value, a label, a URL, a numeric type, plus child
 * and enrollment lists. getLinkType sorts the entry into one of the link constants on first call,
 * mostly by URL prefix, and caches the result. getUrl uses that link type to strip the matching
 * scheme prefix before returning the URL. The factory gives parsers a way to create instances
 * without naming this class.
 */
package com.melnofen.shared.xml.central;

import com.melnofen.shared.util.BeanFactory;
import com.melnofen.shared.util.StringUtil;
import com.melnofen.shared.xml.HappyVector;

import java.util.Vector;

public class TCAttribute 
{
    /**
     * Link kinds that getLinkType can return; it can also return 0 for plain text, or -1 when a
     * non-empty URL matches none of the known prefixes.
     */
    public final static int
        WEB_URL   = 1,
        EMAIL     = 2,
        PHONE     = 3,
        SMS       = 4,
        DIRECTORY = 5,
        MAPS      = 6,
        SCHEDULE  = 7,
        PERSON    = 8,
        AUDIO_URL = 9,
        VIDEO_URL = 10;
    
    protected String _value,
                     _label,
                     _url;
                     
    protected int _type;
    
    /**
     * Both lists start empty on every instance and are only appended to here; getChildren and
     * getEnrollments return these same objects, not copies.
     */
    protected HappyVector _children = new HappyVector();
    protected HappyVector _enrollments = new HappyVector();
    
    public static BeanFactory getFactory()
    {
        return new BeanFactory()
        {
            public Object newBean()
            {
                return new TCAttribute();
            }
        };
    }
    
    public void setAll(String inValue, String inLabel, String inUrl, int inType)
    {
        _value = inValue;
        _label = inLabel;
        _url = inUrl;
        _type = inType;
    }
    
    public void setValue(String inValue)
    {
        _value = inValue;
    }
    
    public String getValue()
    {
        return _value;
    }
    
    public void setLabel(String inLabel)
    {
        _label = inLabel;
    }
    
    public String getLabel()
    {
        return _label;
    }
    
    public void setUrl(String inUrl)
    {
        _url = inUrl;
    }
    
    public String getUrl()
    {
        String url = "";
        switch (getLinkType()) {
            case EMAIL:
                //for email addresses, if a link starts with mailto, we will not
                //accept it, it should not contain the //
                if (_url.startsWith("mailto")) {
                    url = StringUtil.replace(_url, "//", "");
                    break;
                }
            default:
                url = _url;
                break;
            case DIRECTORY:
                url = StringUtil.replace(_url, "tcdirectory://", "");
                break;
            case MAPS:
                url = StringUtil.replace(_url, "tcmaps://", "");
                break;
            case PHONE:
                url = StringUtil.replace(_url, "tcphone://", "");
                break;
            case SMS:
                url = StringUtil.replace(_url, "sms://", "");
                break;
        }
        
        return url;
    }
    
    /**
     * -1 means not yet worked out; once getLinkType stores a value it stays until setLinkType is
     * called, even if the URL or label changes later.
     */
    private int _linkType = -1;
    
    public void setLinkType(int linkType) {
        _linkType = linkType;
    }
    
    /**
     * With a URL, the prefix decides the kind. An http URL becomes AUDIO_URL or VIDEO_URL if the
     * lowercased label contains "audio" or "video", with audio checked first, so label "Audio and
     * Video" gives AUDIO_URL. A URL with no known prefix leaves -1 stored, so it is checked again
     * on every call.
     */
    public int getLinkType() {
        
        if (_linkType < 0) {
            
            if (StringUtil.isNotEmpty(_url)) {
            
                if (_url.startsWith("http")) {
                    if (StringUtil.isNotEmpty(_label)
                        && StringUtil.contains(_label.toLowerCase(), "audio")) 
                    {
                        _linkType = TCAttribute.AUDIO_URL;
                    } else if (StringUtil.isNotEmpty(_label)
                               && StringUtil.contains(_label.toLowerCase(), "video"))
                    {
                        _linkType = TCAttribute.VIDEO_URL;
                    } else {
                        _linkType = WEB_URL;
                    }
                } else if (_url.startsWith("mailto://")) {
                    _linkType = EMAIL;
                } else if (_url.startsWith("tcphone://")) {
                    _linkType = PHONE;
                } else if(_url.startsWith("sms://")) {
                    _linkType = SMS;
                } else if (_url.startsWith("tcdirectory://")) {
                    _linkType = DIRECTORY;
                } else if(_url.startsWith("tcmaps://")) {
                    _linkType = MAPS;
                }
            } else {
                //for group, type is1
                if (1 == _type && !getChildren().isEmpty()) {
                    _linkType = SCHEDULE;
                } else {
                    //plain text
                    _linkType = 0;
                }
            }
        }
        
        return _linkType;
    }
    
    public void setType(int inType)
    {
        _type = inType;
    }
    
    public int getType()
    {
        return _type;
    }
    
    public void addChild(TCAttribute inChild)
    {
        _children.addElement(inChild);
    }
    
    public Vector getChildren()
    {
        return _children;
    }
    
    public void addEnrollment(TCAttribute inAttribute)
    {
        _enrollments.addElement(inAttribute);
    }
    
    public Vector getEnrollments()
    {
        return _enrollments;
    }
    
    /**
     * Returns the value if it is non-empty, otherwise the label, otherwise "", so it never returns
     * null.
     */
    public String toString()
    {
        return StringUtil.isNotEmpty(_value) ? _value :
            (StringUtil.isNotEmpty(_label) ? _label : "");
    }
}
