/*
 * Binds FrForgetPwdFirstActivity's seven view fields to their layout ids and clears them again.
 * The constructor fills them from source, and unbind nulls them once.
 */
package com.eldero.android.product.appproject.jsszgh.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class FrForgetPwdFirstActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind.
     */
    private FrForgetPwdFirstActivity target;

    /**
     * Required lookups fail at once on a missing id, and the typed ones also fail on a view of
     * another class. statusbar accepts any View.
     */
    @UiThread
    public FrForgetPwdFirstActivity_ViewBinding(FrForgetPwdFirstActivity target, View source) {
        this.target = target;

        target.statusbar = Utils.findRequiredView(source, R.id.status_view, "field 'statusbar'");
        target.top_back_iv = Utils.findRequiredViewAsType(source, R.id.top_back_iv, "field 'top_back_iv'", ImageView.class);
        target.top_title_tv = Utils.findRequiredViewAsType(source, R.id.top_title_tv, "field 'top_title_tv'", TextView.class);
        target.loginname_et = Utils.findRequiredViewAsType(source, R.id.loginname_et, "field 'loginname_et'", EditText.class);
        target.username_et = Utils.findRequiredViewAsType(source, R.id.username_et, "field 'username_et'", EditText.class);
        target.cardnum_et = Utils.findRequiredViewAsType(source, R.id.cardnum_et, "field 'cardnum_et'", EditText.class);
        target.submit_tv = Utils.findRequiredViewAsType(source, R.id.submit_tv, "field 'submit_tv'", TextView.class);
    }

    /**
     * Throws on a second call, since the first one has already nulled target.
     */
    @Override
    @CallSuper
    public void unbind() {
        FrForgetPwdFirstActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statusbar = null;
        target.top_back_iv = null;
        target.top_title_tv = null;
        target.loginname_et = null;
        target.username_et = null;
        target.cardnum_et = null;
        target.submit_tv = null;
    }
}
