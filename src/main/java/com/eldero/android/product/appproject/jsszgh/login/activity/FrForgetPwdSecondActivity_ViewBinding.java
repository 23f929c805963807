/*
 * Binds FrForgetPwdSecondActivity's ten view fields to their layout ids and releases them. The
 * constructor fills each field from source, and unbind nulls them once. username_tv is bound as a
 * TextView because the screen displays the name and does not accept it as input.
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

public class FrForgetPwdSecondActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind. A null value is what makes a repeated unbind
     * throw.
     */
    private FrForgetPwdSecondActivity target;

    /**
     * Required lookups fail at once on a missing id, and the typed lookups also fail on a view of
     * another class. statusbar is bound as a plain View, so any view type is accepted for it.
     */
    @UiThread
    public FrForgetPwdSecondActivity_ViewBinding(FrForgetPwdSecondActivity target, View source) {
        this.target = target;

        target.statusbar = Utils.findRequiredView(source, R.id.status_view, "field 'statusbar'");
        target.top_back_iv = Utils.findRequiredViewAsType(source, R.id.top_back_iv, "field 'top_back_iv'", ImageView.class);
        target.top_title_tv = Utils.findRequiredViewAsType(source, R.id.top_title_tv, "field 'top_title_tv'", TextView.class);
        target.loginname_et = Utils.findRequiredViewAsType(source, R.id.loginname_et, "field 'loginname_et'", EditText.class);
        target.username_tv = Utils.findRequiredViewAsType(source, R.id.username_tv, "field 'username_tv'", TextView.class);
        target.cardnum_et = Utils.findRequiredViewAsType(source, R.id.cardnum_et, "field 'cardnum_et'", EditText.class);
        target.phone_et = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phone_et'", EditText.class);
        target.password_et = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'password_et'", EditText.class);
        target.password_confirm_et = Utils.findRequiredViewAsType(source, R.id.password_confirm_et, "field 'password_confirm_et'", EditText.class);
        target.submit_tv = Utils.findRequiredViewAsType(source, R.id.submit_tv, "field 'submit_tv'", TextView.class);
    }

    /**
     * Throws on a second call. Nulling the fields lets the views be released while the activity
     * object still exists.
     */
    @Override
    @CallSuper
    public void unbind() {
        FrForgetPwdSecondActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statusbar = null;
        target.top_back_iv = null;
        target.top_title_tv = null;
        target.loginname_et = null;
        target.username_tv = null;
        target.cardnum_et = null;
        target.phone_et = null;
        target.password_et = null;
        target.password_confirm_et = null;
        target.submit_tv = null;
    }
}
