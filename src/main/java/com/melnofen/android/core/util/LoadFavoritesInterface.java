/*
 * Callback that receives the favourites list once it has loaded.
 */
package com.melnofen.android.core.util;

import java.util.List;

public interface LoadFavoritesInterface<T>
{
    void onFavoritesLoaded(List<T> favorites);
}
