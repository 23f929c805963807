/*
 * Connects an AllManagerEditorAdapter.MineHolder to its item layout. It finds four views by id in
 * the source view, casts each to its widget type and assigns it to the holder. unbind reverses
 * this by nulling the same fields, and only one unbind is allowed per binding.
 */
package com.eldero.android.product.appproject.jsszgh.appmanager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class AllManagerEditorAdapter$MineHolder_ViewBinding implements Unbinder {
  private AllManagerEditorAdapter.MineHolder target;

  @UiThread
  public AllManagerEditorAdapter$MineHolder_ViewBinding(AllManagerEditorAdapter.MineHolder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws at once, with the field name in the
    // message.
    target.itemLl = Utils.findRequiredViewAsType(source, R.id.item_ll, "field 'itemLl'", LinearLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.lightapp_item_title, "field 'titleTv'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.lightapp_item_image, "field 'mImageView'", ImageView.class);
    target.managerIv = Utils.findRequiredViewAsType(source, R.id.manager_icon, "field 'managerIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllManagerEditorAdapter.MineHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so a repeated call fails the
    // null check above.
    this.target = null;

    target.itemLl = null;
    target.titleTv = null;
    target.mImageView = null;
    target.managerIv = null;
  }
}
