/*
 * Result of SpringboardResponseHandler: holds the parsed MobileApplication list exactly as given,
 * without copying it.
 */
package com.melnofen.android.central.response;

import java.util.List;

public class SpringboardResponse
{
	private List<MobileApplication> _applications;
	
	public SpringboardResponse(List<MobileApplication> applications)
	{
		_applications = applications;
	}
	
	public List<MobileApplication> getApplications()
	{
		return _applications;
	}
	
}
