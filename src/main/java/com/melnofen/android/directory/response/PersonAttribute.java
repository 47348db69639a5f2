/*
 * Classifies an attribute's URL by its scheme prefix and strips that prefix to expose the bare
 * target. getLinkType compares the lowercased URL against four fixed prefixes. getUrl uses the
 * result to cut off the matched prefix, and returns the URL unchanged when none matches. It also
 * carries an attribute type that is set from outside.
 */
package com.melnofen.android.directory.response;

import com.melnofen.shared.util.StringUtil;
import com.melnofen.shared.xml.central.TCAttribute;

public class PersonAttribute extends TCAttribute {
	public static final int ADDRESS = 1;
	public static final int BUILDING = 2;
	public static final int EMAIL = 3;
	public static final int PHONE = 4;

	private final String addressIdentifier = "maps://";
	private final String buildingIdentifier = "tcmaps://";
	private final String emailIdentifier = "mailto://";
	private final String phoneIdentifier = "tcphone://";

	private AttributeType _type;
	
	@Override
	public String getUrl(){
		String ret = null;
		switch(getLinkType()){
			case ADDRESS:
				ret = _url.substring(addressIdentifier.length());
				break;
			case BUILDING:
				ret = _url.substring(buildingIdentifier.length());
				break;
			case EMAIL:
				ret = _url.substring(emailIdentifier.length());
				break;
			case PHONE:
				ret = _url.substring(phoneIdentifier.length());
				break;
			default:
				ret = _url;
		}
		return ret;
	}
	
	@Override
	public int getLinkType() {
		// 0 means no known prefix, which includes a null or empty URL; getUrl then returns _url
		// untouched.
		int linkType = 0;
		if(StringUtil.isNotEmpty(_url)){
			String url = _url.toLowerCase();
			if(url.startsWith(addressIdentifier)){
				linkType = ADDRESS;
			}
			else if(url.startsWith(buildingIdentifier)){
				linkType = BUILDING;
			}
			else if(url.startsWith(emailIdentifier)){
				linkType = EMAIL;
			}
			else if(url.startsWith(phoneIdentifier)){
				linkType = PHONE;
			}
		}
		return linkType;
	}

	public void setType(AttributeType type){
		_type = type;
		
	}
	public AttributeType getAttributeType(){
		return _type;
	}
	
}
