package com.melnofen.android.core.activity_helpers;

import android.os.Bundle;

/**
 * The hooks every screen base hands its lifecycle to.
 */
public interface StandardActivityInterface
{
    /**
     * Each base calls these after the matching superclass callback. safeOnDestroy is the exception
     * and runs before it.
     */
    void safeOnCreate(Bundle savedInstanceState);

    void safeOnStart();

    void safeOnDestroy();
}
