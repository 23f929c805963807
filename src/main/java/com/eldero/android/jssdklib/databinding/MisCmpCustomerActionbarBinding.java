/*
 * Satisfies ViewBinding by returning the RelativeLayout kept in rootView from getRoot, with no
 * fields for any child views.
 */
package com.eldero.android.jssdklib.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MisCmpCustomerActionbarBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
