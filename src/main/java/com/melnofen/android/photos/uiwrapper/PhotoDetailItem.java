package com.melnofen.android.photos.uiwrapper;

import java.io.Serializable;

/**
 * Carries one photo's links and title between screens, so it must stay Serializable.
 */
public class PhotoDetailItem implements Serializable{

	/**
	 * Changing this id makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = -5317183863986998012L;
	
	public String detailURL="";
	public String imageURL="";
	public String copyrightURL="";
	public String imageTitle="";
	
	/**
	 * Arguments are stored as given, so a null argument replaces the empty-string default.
	 */
	public PhotoDetailItem(String detail, String image, String copy, String title)
	{
		detailURL = detail;
		imageURL = image;
		copyrightURL = copy;
		imageTitle = title;
	}
	
}
