package com.melnofen.android.library.util;

import android.content.Context;

import com.melnofen.android.core.task.RequestCallSpec;
import com.melnofen.android.core.uiwrapper.TCAttributeViewObject;
import com.melnofen.android.core.util.CollectionUtil;
import com.melnofen.android.core.util.TargetHost;
import com.melnofen.android.library.uiwrapper.LibraryItemViewObject;
import com.melnofen.shared.xml.central.TCAttributeGroup;
import com.melnofen.shared.xml.central.TCAttributeResponse;
import com.melnofen.shared.xml.central.TCAttributeResponseHandler;
import com.melnofen.shared.xml.central.library.LibraryItemResponse;
import com.melnofen.shared.xml.central.library.LibraryItemResponseHandler;

import java.util.List;

/********************************************************************************************************
 * CallBuilderUtil: Class for building the library module's service calls.
 *******************************************************************************************************/
public class CallBuilderUtil {
	
	
	/********************************************************************************************************
	 * getContactsCall: Builds the call for getting library contact information.
	 * @param ctx			The context to use when making the call.
	 * @return				The call specification for the service call that will return library contact 
	 * 						information.
	 *******************************************************************************************************/
	public static RequestCallSpec getContactsCall(final Context ctx){
		
		// This is a parameterless GET to library/contact on the MEDU host. The response is parsed
		// into attribute groups.
		return new RequestCallSpec(
				TCAttributeResponse.class,
				new TCAttributeResponseHandler(TCAttributeViewObject.getFactory(), TCAttributeGroup.getFactory()),
				"library/contact", null, ctx, TargetHost.MEDU, "GET", 1, true
				);
	}
	
	
	/********************************************************************************************************
	 * getLibraryItemsCall: Builds the call for searching items in the library database.
	 * @param ctx			The context to use when making the call.
	 * @param title			The name of the library item.
	 * @param author		The author of the library item.
	 * @param subject		The subject the library item falls into.
	 * @param isbn			The ISBN number of the library item.
	 * @param keyword		Key words in the library item.
	 * @param startIndex	The index of the first item to return.
	 * @return				The call specification for the service call that will return a collection of
	 * 						library items.
	 *******************************************************************************************************/
	public static RequestCallSpec getLibraryItemsCall(final Context ctx, final String title, final String author, final String subject, final String isbn, final String keyword, final String startIndex){
		
		// All six parameters are always added, in this fixed order, even when a value is null or
		// empty. How such values are sent is left to RequestCallSpec.
		List<CollectionUtil.Pair<String, String>> params = CollectionUtil.newArrayList(
				CollectionUtil.pair("title", title),
				CollectionUtil.pair("author", author),
				CollectionUtil.pair("subject", subject),
				CollectionUtil.pair("isbn", isbn),
				CollectionUtil.pair("keyword", keyword),
				CollectionUtil.pair("start_index", startIndex));
		
		return new RequestCallSpec(
				LibraryItemResponse.class,
				new LibraryItemResponseHandler(LibraryItemViewObject.getFactory(ctx)),
				"library/search",
				params, 
				ctx, 
				TargetHost.MEDU, 
				"GET",
				1,
				true
				);
	}
	
	
	/********************************************************************************************************
	 * getDetailsCall: Builds the call for getting more information about a library item in the database.
	 * @param ctx			The context to use when making the call.
	 * @param itemID		The ID number of the library item.
	 * @return				The call specification for the service call that will return library 
	 * 						information.
	 *******************************************************************************************************/
	public static RequestCallSpec getDetailsCall(final Context ctx, final String itemID){
		
		// The detail and availability calls each send only the item id. Detail returns a
		// LibraryItemResponse, while availability returns attribute groups.
		List<CollectionUtil.Pair<String, String>> params = CollectionUtil.newArrayList(
				CollectionUtil.pair("id", itemID)
				);
		
		return new RequestCallSpec(
				LibraryItemResponse.class,
				new LibraryItemResponseHandler(LibraryItemViewObject.getFactory(ctx)),
				"library/detail",
				params, 
				ctx, 
				TargetHost.MEDU, 
				"GET",
				1,
				true
				);
	}
    
	
    /********************************************************************************************************
     * viewAvailabilityCall: Builds the call for viewing a library item's availability.
     * @param ctx           The context to use when making the call.
     * @param bookId		The ID number of the book.
     * @return				The view spec for the service call.
     *******************************************************************************************************/
	public static RequestCallSpec viewAvailabilityCall(final Context ctx, final String bookId){
		
		List<CollectionUtil.Pair<String, String>> params = CollectionUtil.newArrayList(
				CollectionUtil.pair("id", bookId)
				);
		
		// Availability uses the same attribute response handler as the contacts call, not the
		// library item handler.
		return new RequestCallSpec(
				TCAttributeResponse.class,
				new TCAttributeResponseHandler(TCAttributeViewObject.getFactory(), TCAttributeGroup.getFactory()),
				"library/availability", 
				params, 
				ctx,
				TargetHost.MEDU,
				"GET",
				1,
				true
				);
	}
	
	
}
