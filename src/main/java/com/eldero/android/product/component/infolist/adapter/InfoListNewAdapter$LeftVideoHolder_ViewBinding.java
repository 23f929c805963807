/*
 * Connects a left-video row's title, time, source and cover image to an
 * InfoListNewAdapter.LeftVideoHolder, whose bind fills them. Each lookup is required, so a layout
 * missing any of the four ids makes construction throw IllegalStateException. unbind clears target
 * before the fields, so the guard rejects a second call.
 */
package com.eldero.android.product.component.infolist.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class InfoListNewAdapter$LeftVideoHolder_ViewBinding implements Unbinder {
  private InfoListNewAdapter.LeftVideoHolder target;

  @UiThread
  public InfoListNewAdapter$LeftVideoHolder_ViewBinding(InfoListNewAdapter.LeftVideoHolder target,
      View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.infolist_item_title, "field 'titleTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.infolist_item_time, "field 'timeTv'", TextView.class);
    target.sourceTv = Utils.findRequiredViewAsType(source, R.id.infolist_item_source, "field 'sourceTv'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.infolist_item_image, "field 'mImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoListNewAdapter.LeftVideoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.timeTv = null;
    target.sourceTv = null;
    // Only the holder's fields are cleared; the views stay in the row's hierarchy.
    target.mImageView = null;
  }
}
