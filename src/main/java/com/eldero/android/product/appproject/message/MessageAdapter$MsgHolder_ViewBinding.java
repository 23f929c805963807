/*
 * Connects a MessageAdapter.MsgHolder to the views of one inflated message row and later releases
 * them. ButterKnife.bind in the holder's constructor creates this object, whose constructor fills
 * the holder's five view fields; unbind reverses that once.
 */
package com.eldero.android.product.appproject.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class MessageAdapter$MsgHolder_ViewBinding implements Unbinder {
  private MessageAdapter.MsgHolder target;

  @UiThread
  public MessageAdapter$MsgHolder_ViewBinding(MessageAdapter.MsgHolder target, View source) {
    this.target = target;

    // Each lookup searches source for the id and casts the view to the given class;
    // findRequiredViewAsType throws if the row layout lacks the id, so the layout ids and these
    // fields must stay in step.
    target.ll_message = Utils.findRequiredViewAsType(source, R.id.ll_message, "field 'll_message'", LinearLayout.class);
    target.iv_see = Utils.findRequiredViewAsType(source, R.id.iv_see, "field 'iv_see'", ImageView.class);
    target.tv_msg_title = Utils.findRequiredViewAsType(source, R.id.tv_msg_title, "field 'tv_msg_title'", TextView.class);
    target.tv_msg_content = Utils.findRequiredViewAsType(source, R.id.tv_msg_content, "field 'tv_msg_content'", TextView.class);
    target.tv_msg_time = Utils.findRequiredViewAsType(source, R.id.tv_msg_time, "field 'tv_msg_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageAdapter.MsgHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_message = null;
    target.iv_see = null;
    target.tv_msg_title = null;
    target.tv_msg_content = null;
    target.tv_msg_time = null;
  }
}
