/*
 * Implements ViewBinding for a layout rooted in a RelativeLayout, returning that single stored
 * root from getRoot.
 */
package com.eldero.android.product.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityCommonArticleBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
