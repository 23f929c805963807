/*
 * Connects a GhAppTitleAdapter.TitleHolder to its item view. The constructor finds the title
 * TextView and keeps the holder, and unbind clears both references.
 */
package com.eldero.android.product.appproject.jsszgh.homepage.newadapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class GhAppTitleAdapter$TitleHolder_ViewBinding implements Unbinder {
  private GhAppTitleAdapter.TitleHolder holder;

  @UiThread
  public GhAppTitleAdapter$TitleHolder_ViewBinding(GhAppTitleAdapter.TitleHolder holder,
      View source) {
    this.holder = holder;
    // Throws if the view id is missing or is not a TextView; the quoted field name goes into that
    // error message.
    holder.titleTv = Utils.findRequiredViewAsType(source, R.id.column_title_tv, "field 'titleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GhAppTitleAdapter.TitleHolder holder = this.holder;
    // A second unbind call fails here, because the first call set holder to null.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;
    holder.titleTv = null;
  }
}
