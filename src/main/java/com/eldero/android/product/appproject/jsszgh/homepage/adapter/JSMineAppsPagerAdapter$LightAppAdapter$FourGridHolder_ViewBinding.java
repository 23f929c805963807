/*
 * Finds the title text and the icon image of one grid cell by id and assigns them to the cell
 * holder. Unbinding clears both fields and drops the reference to the holder.
 */
package com.eldero.android.product.appproject.jsszgh.homepage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class JSMineAppsPagerAdapter$LightAppAdapter$FourGridHolder_ViewBinding implements Unbinder {
  private JSMineAppsPagerAdapter.LightAppAdapter.FourGridHolder target;

  @UiThread
  public JSMineAppsPagerAdapter$LightAppAdapter$FourGridHolder_ViewBinding(
      JSMineAppsPagerAdapter.LightAppAdapter.FourGridHolder target, View source) {
    this.target = target;

    // Throws if either id is missing from the cell layout or belongs to a view of a different
    // type, naming the field in the message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.lightapp_item_title, "field 'titleTv'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.lightapp_item_image, "field 'mImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JSMineAppsPagerAdapter.LightAppAdapter.FourGridHolder target = this.target;
    // Unbinding twice throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.mImageView = null;
  }
}
