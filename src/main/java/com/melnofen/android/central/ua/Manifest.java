package com.melnofen.android.central.ua;

public final class Manifest {
	/** Internal class to declare any custom permissions */ 
	public static final class permission {
		/**
		 * Must match the permission name declared in the manifest for this package.
		 */
		public static final String MAPS_RECEIVE = "com.melnofen.android.central.ua.permission.MAPS_RECEIVE";
	}
}
