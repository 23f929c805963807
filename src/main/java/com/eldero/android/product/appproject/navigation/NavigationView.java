/*
 * View contract for the navigation screen: receives the formatted cache size.
 */
package com.eldero.android.product.appproject.navigation;

import com.eldero.android.complat.base.BaseView;

public interface NavigationView extends BaseView{
    void showCacheSize(String size);
}
