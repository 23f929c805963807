/*
 * Connects the announcement holder's titleVf field to the ViewFlipper with id info_title_vf inside
 * the holder's root view, and nulls that field again on unbind. ButterKnife's
 * findRequiredViewAsType fails at bind time if the layout lacks that id.
 */
package com.eldero.android.product.appproject.jsszgh.homepage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class AnnouncementAdapter$AnnouncementHolder_ViewBinding implements Unbinder {
  private AnnouncementAdapter.AnnouncementHolder target;

  @UiThread
  public AnnouncementAdapter$AnnouncementHolder_ViewBinding(AnnouncementAdapter.AnnouncementHolder target,
      View source) {
    this.target = target;

    target.titleVf = Utils.findRequiredViewAsType(source, R.id.info_title_vf, "field 'titleVf'", ViewFlipper.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnnouncementAdapter.AnnouncementHolder target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleVf = null;
  }
}
