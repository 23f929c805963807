/*
 * Callbacks reporting a formatted cache size and the end of clearing.
 */
package com.eldero.android.product.appproject.navigation;

public interface CacheListener {
    void onSizeLoaded(String size);
    void onCleared();
}
