/*
 * Binds AccountBindActivity's view fields to their layout ids and clears them again. The
 * constructor looks up each view in source and, except for statusbar, checks its class. unbind
 * nulls the same eleven fields and can run only once.
 */
package com.eldero.android.product.appproject.jsszgh.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class AccountBindActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind. Null afterwards marks the bindings as cleared.
     */
    private AccountBindActivity target;

    /**
     * Each lookup is required, so a missing id fails here instead of leaving a null field. The
     * typed lookups also fail on a view of the wrong class. statusbar is bound as a plain View, so
     * any view type is accepted for it.
     */
    @UiThread
    public AccountBindActivity_ViewBinding(AccountBindActivity target, View source) {
        this.target = target;

        target.statusbar = Utils.findRequiredView(source, R.id.status_view, "field 'statusbar'");
        target.top_back_iv = Utils.findRequiredViewAsType(source, R.id.top_back_iv, "field 'top_back_iv'", ImageView.class);
        target.top_title_tv = Utils.findRequiredViewAsType(source, R.id.top_title_tv, "field 'top_title_tv'", TextView.class);
        target.username_et = Utils.findRequiredViewAsType(source, R.id.username_et, "field 'username_et'", EditText.class);
        target.cardnum_et = Utils.findRequiredViewAsType(source, R.id.cardnum_et, "field 'cardnum_et'", EditText.class);
        target.phone_et = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phone_et'", EditText.class);
        target.tb_protocol = Utils.findRequiredViewAsType(source, R.id.tb_protocol, "field 'tb_protocol'", ToggleButton.class);
        target.tv_protocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tv_protocol'", TextView.class);
        target.code_et = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'code_et'", EditText.class);
        target.tv_send = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tv_send'", TextView.class);
        target.submit_tv = Utils.findRequiredViewAsType(source, R.id.submit_tv, "field 'submit_tv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountBindActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statusbar = null;
        target.top_back_iv = null;
        target.top_title_tv = null;
        target.username_et = null;
        target.cardnum_et = null;
        target.phone_et = null;
        target.tb_protocol = null;
        target.tv_protocol = null;
        target.code_et = null;
        target.tv_send = null;
        target.submit_tv = null;
    }
}
