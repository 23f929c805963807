/*
 * Connects the newer announcement holder's titleVf field to the ViewFlipper with id info_title_vf
 * in the holder's root view, and nulls it on unbind. The constructor resolves the view once, and
 * findRequiredViewAsType fails if the inflated layout has no such id.
 */
package com.eldero.android.product.appproject.jsszgh.homepage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class AnnouncementNewAdapter$AnnouncementHolder_ViewBinding implements Unbinder {
  private AnnouncementNewAdapter.AnnouncementHolder target;

  @UiThread
  public AnnouncementNewAdapter$AnnouncementHolder_ViewBinding(
      AnnouncementNewAdapter.AnnouncementHolder target, View source) {
    this.target = target;

    target.titleVf = Utils.findRequiredViewAsType(source, R.id.info_title_vf, "field 'titleVf'", ViewFlipper.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnnouncementNewAdapter.AnnouncementHolder target = this.target;
    // Unbinding twice throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleVf = null;
  }
}
