/*
 * Connects a WorkNoticeHolder to its two tab labels, its more link and its inner list from the
 * work_notice layout, and clears all four references on unbind.
 */
package com.eldero.android.product.appproject.jsszgh.homepage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class WorkNoticeAdapter$WorkNoticeHolder_ViewBinding implements Unbinder {
  private WorkNoticeAdapter.WorkNoticeHolder target;

  @UiThread
  public WorkNoticeAdapter$WorkNoticeHolder_ViewBinding(WorkNoticeAdapter.WorkNoticeHolder target,
      View source) {
    this.target = target;

    target.tv_work = Utils.findRequiredViewAsType(source, R.id.tv_work, "field 'tv_work'", TextView.class);
    target.tv_notice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tv_notice'", TextView.class);
    target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);
    // The recyclerView field is filled from id rv_body; WorkNoticeHolder.initRecycler later sets
    // its layout manager and adapter.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_body, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkNoticeAdapter.WorkNoticeHolder target = this.target;
    // Throws on a second call. Because target is cleared before the fields, each view reference is
    // dropped only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_work = null;
    target.tv_notice = null;
    target.tv_more = null;
    target.recyclerView = null;
  }
}
