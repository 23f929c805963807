/*
 * Connects the title, time, tag label and image of a tagged row to an
 * InfoListNewAdapter.TagHolder, whose bind shows or hides the tag and colours it. unbind drops all
 * four references once; a repeat call throws IllegalStateException.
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

public class InfoListNewAdapter$TagHolder_ViewBinding implements Unbinder {
  private InfoListNewAdapter.TagHolder target;

  @UiThread
  public InfoListNewAdapter$TagHolder_ViewBinding(InfoListNewAdapter.TagHolder target,
      View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.infolist_item_title, "field 'titleTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.infolist_item_time, "field 'timeTv'", TextView.class);
    // The tag label uses id item_tag, outside the infolist_item_ ids the other fields use, and
    // must be a TextView.
    target.tagTv = Utils.findRequiredViewAsType(source, R.id.item_tag, "field 'tagTv'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.infolist_item_image, "field 'mImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoListNewAdapter.TagHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above catches a repeated call.
    this.target = null;

    target.titleTv = null;
    target.timeTv = null;
    target.tagTv = null;
    target.mImageView = null;
  }
}
