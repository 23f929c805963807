/*
 * Connects the two text views of a ColumnTitleAdapter.TitleHolder to their layout ids when the
 * holder is built, and disconnects them on unbind. Lookup fails with an exception if either view
 * is missing, and a second unbind throws because the target is cleared after the first.
 */
package com.eldero.android.product.component.column.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class ColumnTitleAdapter$TitleHolder_ViewBinding implements Unbinder {
  private ColumnTitleAdapter.TitleHolder target;

  @UiThread
  public ColumnTitleAdapter$TitleHolder_ViewBinding(ColumnTitleAdapter.TitleHolder target,
      View source) {
    this.target = target;

    // The quoted field name only labels the error raised when the id is missing from the view or
    // has the wrong type.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.column_title_tv, "field 'titleTv'", TextView.class);
    target.moreTv = Utils.findRequiredViewAsType(source, R.id.more_tv, "field 'moreTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnTitleAdapter.TitleHolder target = this.target;
    // The first unbind clears target, so a repeat call is reported instead of being silently
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.moreTv = null;
  }
}
