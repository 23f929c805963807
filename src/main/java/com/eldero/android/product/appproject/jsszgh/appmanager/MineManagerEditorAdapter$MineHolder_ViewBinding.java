/*
 * Attaches the four view fields of MineManagerEditorAdapter's row holder to views inside its row
 * view and nulls them on unbind. It uses the same view ids as the holder in the non-editing
 * adapter.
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

public class MineManagerEditorAdapter$MineHolder_ViewBinding implements Unbinder {
  private MineManagerEditorAdapter.MineHolder target;

  @UiThread
  public MineManagerEditorAdapter$MineHolder_ViewBinding(MineManagerEditorAdapter.MineHolder target,
      View source) {
    this.target = target;

    target.itemLl = Utils.findRequiredViewAsType(source, R.id.item_ll, "field 'itemLl'", LinearLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.lightapp_item_title, "field 'titleTv'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.lightapp_item_image, "field 'mImageView'", ImageView.class);
    target.managerIv = Utils.findRequiredViewAsType(source, R.id.manager_icon, "field 'managerIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineManagerEditorAdapter.MineHolder target = this.target;
    // Clearing this.target before nulling the fields makes a repeat call hit this null check and
    // throw instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemLl = null;
    target.titleTv = null;
    target.mImageView = null;
    target.managerIv = null;
  }
}
