/*
 * Connects a WorkNoticeItemHolder to its title and date text views from the work_notice_item
 * layout, and clears both references on unbind.
 */
package com.eldero.android.product.appproject.jsszgh.homepage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class WorkNoticeItemAdapter$WorkNoticeItemHolder_ViewBinding implements Unbinder {
  private WorkNoticeItemAdapter.WorkNoticeItemHolder target;

  @UiThread
  public WorkNoticeItemAdapter$WorkNoticeItemHolder_ViewBinding(
      WorkNoticeItemAdapter.WorkNoticeItemHolder target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // As with tv_title, a missing tv_date id or a non-TextView there throws with a message naming
    // the field.
    target.tv_date =Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkNoticeItemAdapter.WorkNoticeItemHolder target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_date = null;
  }
}
