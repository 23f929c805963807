/*
 * Satisfies ViewBinding by handing back its SquareFrameLayout root, from the choose_image view
 * package, through getRoot, with no child view fields.
 */
package com.eldero.android.jssdklib.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.eldero.android.widget.choose_image.view.SquareFrameLayout;

public final class MisListItemImageBinding implements ViewBinding {
  @NonNull
  private SquareFrameLayout rootView;

  @Override
  @NonNull
  public SquareFrameLayout getRoot() {
    return rootView;
  }
}
