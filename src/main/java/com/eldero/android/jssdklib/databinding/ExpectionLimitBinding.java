/*
 * Implements ViewBinding by returning the LinearLayout kept in rootView from getRoot, holding no
 * child view references.
 */
package com.eldero.android.jssdklib.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ExpectionLimitBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
