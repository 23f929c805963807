/*
 * Implements ViewBinding by returning the FrameLayout held in rootView from getRoot, with no child
 * view references.
 */
package com.eldero.android.jssdklib.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class JssdkQrcodeBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
