/*
 * ViewBinding for a layout rooted in a support-library ConstraintLayout, with getRoot returning
 * that single stored root view.
 */
package com.eldero.android.product.databinding;

import androidx.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class AlipayMiniprogramCallbackActivityBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
