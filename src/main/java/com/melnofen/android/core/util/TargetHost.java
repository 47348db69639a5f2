package com.melnofen.android.core.util;

public enum TargetHost {
    MLCS,
    MEDU,
    LEARN,
	ANALYTICS,
    /**
     * Means no target host.
     */
    NONE        //there is no target
}
