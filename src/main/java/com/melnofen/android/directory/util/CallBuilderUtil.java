/*
 * Builds the two directory request specs: a search by text and a detail lookup by uid. Both send a
 * GET to the MEDU host. Both parse the reply into a PersonResponse through a PersonResponseHandler
 * built with factories for person, attribute and attribute-group view objects, so parsed entries
 * come back display-ready. Each appends type=office when DirectoryUtil's load-and-filter flag is
 * set.
 */
package com.melnofen.android.directory.util;

import android.content.Context;

import com.melnofen.android.core.task.RequestCallSpec;
import com.melnofen.android.core.util.CollectionUtil;
import com.melnofen.android.core.util.TargetHost;
import com.melnofen.android.directory.response.PersonResponse;
import com.melnofen.android.directory.response.PersonResponseHandler;
import com.melnofen.android.directory.uiwrapper.PersonAttributeViewObject;
import com.melnofen.android.directory.uiwrapper.PersonViewObject;
import com.melnofen.shared.xml.central.TCAttributeGroup;

import java.util.List;

public class CallBuilderUtil {
	
	public static RequestCallSpec getSearchDirectoryCall(Context context, String searchVal) {
		String target = "directory/search";

		// The search text goes in as q; the list must accept add because the office filter may be
		// appended after it.
		List<CollectionUtil.Pair<String,String>> p = CollectionUtil.newArrayList(
				CollectionUtil.pair("q",searchVal)
				);

		if(DirectoryUtil.hasLoadAndFilterFlag()){
			p.add(CollectionUtil.pair("type","office"));
		}

		Class<PersonResponse> c = PersonResponse.class;
		PersonResponseHandler parser = new PersonResponseHandler(PersonViewObject.getFactory(context),PersonAttributeViewObject.getFactory(),TCAttributeGroup.getFactory());

		return new RequestCallSpec(c, parser, target, p, context, TargetHost.MEDU, "GET", Integer.valueOf(1), true);
	}

	public static RequestCallSpec getDirectoryDetailCall(Context context, String uid){
		String target = "directory/attributedetail";

		List<CollectionUtil.Pair<String,String>> p = CollectionUtil.newArrayList(
				CollectionUtil.pair("uid",uid),
				CollectionUtil.pair("for","iphone")
				);
		if(DirectoryUtil.hasLoadAndFilterFlag()){
			p.add(CollectionUtil.pair("type","office"));
		}

		Class<PersonResponse> c = PersonResponse.class;
		// A new handler with fresh factories is built for every call rather than shared between
		// requests.
		PersonResponseHandler parser = new PersonResponseHandler(PersonViewObject.getFactory(context),PersonAttributeViewObject.getFactory(),TCAttributeGroup.getFactory());
		return new RequestCallSpec(c, parser, target, p, context, TargetHost.MEDU, "GET", Integer.valueOf(1), true);
	}
}
