/*
 * Connects the title, time and subtext content labels of a no-picture row to an
 * InfoListNewAdapter.SubtextHolder, and unbind clears them. There is no source label, so the
 * layout needs only these three TextView ids.
 */
package com.eldero.android.product.component.infolist.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class InfoListNewAdapter$SubtextHolder_ViewBinding implements Unbinder {
  private InfoListNewAdapter.SubtextHolder target;

  @UiThread
  public InfoListNewAdapter$SubtextHolder_ViewBinding(InfoListNewAdapter.SubtextHolder target,
      View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.infolist_item_title, "field 'titleTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.infolist_item_time, "field 'timeTv'", TextView.class);
    // contentTv receives the bean's subtext on each bind; a missing infolist_item_content id makes
    // this required lookup throw.
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.infolist_item_content, "field 'contentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoListNewAdapter.SubtextHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.timeTv = null;
    target.contentTv = null;
  }
}
