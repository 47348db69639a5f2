/*
 * Gives an object the request that fetches its attribute details.
 */
package com.melnofen.android.maps.data;

import com.melnofen.android.core.task.RequestCallSpec;

public interface MapPointAttributeCall
{
	RequestCallSpec getRequestCallSpec();
}
