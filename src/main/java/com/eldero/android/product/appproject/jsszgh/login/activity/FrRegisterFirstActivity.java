/*
 * Runs the first step of legal-person registration. It collects the representative's name, an ID
 * document type chosen from a picker, the document number and a ticked agreement box. initView
 * wires the title, status bar spacer, back button, agreement links, picker and submit button.
 * submitForm checks the fields, packs them into a UserRegisterEntity and passes it to
 * LoginModel.authRealName, whose callback lands in onRegisterResult. On success that method opens
 * FrRegisterSecondActivity with the same entity and closes this screen. The selected state of
 * iv_select is the consent flag that toggleAgreement writes and submitForm reads.
 */
package com.eldero.android.product.appproject.jsszgh.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.qqtheme.framework.picker.OptionPicker;

import com.eldero.android.complat.utils.StatusBarUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.jsszgh.login.mvp.LoginModel;
import com.eldero.android.product.appproject.jsszgh.login.mvp.UserRegisterEntity;
import com.eldero.android.product.base.BaseActivity;

import io.reactivex.annotations.NonNull;

public class FrRegisterFirstActivity extends BaseActivity {


    /**
     * The bound fields are package-visible because FrRegisterFirstActivity_ViewBinding assigns
     * them directly.
     */
    @BindView(R.id.cardnum_et)
    EditText cardnum_et;
    @BindView(R.id.cardtype_tv)
    TextView cardtype_tv;
    /**
     * Its selected state doubles as the agreement checkbox: toggleAgreement flips it, and
     * submitForm refuses to go on while it is unselected.
     */
    @BindView(R.id.iv_select)
    ImageView iv_select;

    @BindView(R.id.status_view)
    View statusbar;
    @BindView(R.id.submit_tv)
    TextView submit_tv;
    @BindView(R.id.top_back_iv)
    ImageView top_back_iv;
    @BindView(R.id.top_title_tv)
    TextView top_title_tv;
    @BindView(R.id.tv_select)
    TextView tv_select;
    @BindView(R.id.username_et)
    EditText username_et;


    @Override
    protected void initData() {

    }

    @Override
    public void toastMessage(String message) {

    }

    @Override
    protected void initView() {

        top_title_tv.setText("法人注册");

        StatusBarUtils.setStatusBarLightMode(FrRegisterFirstActivity.this, false);
        // Sizes the spacer view to the status bar height by changing its existing layout params in
        // place.
        statusbar.getLayoutParams().height = StatusBarUtils.getStatusBarHeight();
        top_back_iv.setOnClickListener(this::onBackClick);
        initAgreementText();

        cardtype_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A fresh picker is built on each tap with index 0 preselected, so it reopens on
                // the first type rather than on the previous choice.
                String[] certTypeArray = {"身份证", "护照", "港澳居民往来内地通行证", "台湾居民往来大陆通行证"};

                OptionPicker mcertType = new OptionPicker(FrRegisterFirstActivity.this, certTypeArray);
                mcertType.setOffset(2);
                mcertType.setSelectedIndex(0);
                mcertType.setTextSize(14);
                mcertType.setTextColor(Color.parseColor("#333333"));

                mcertType.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String s) {
                        // Only the label text is kept, and getCardTypeCode turns it back into a
                        // code, so these strings must stay identical to the ones compared there.
                        cardtype_tv.setText(s);
                    }
                });
                mcertType.show();

            }
        });
        
        iv_select.setOnClickListener(v -> toggleAgreement(v));

        submit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitForm();
            }
        });

    }


    /**
     * 底部用户协议文案
     */
    private void initAgreementText() {
        // 创建一个 SpannableStringBuilder对象
        SpannableStringBuilder textString = new SpannableStringBuilder();
        //第一段
        textString.append("我已阅读并同意");
        //第二段加超链接
        SpannableString spanableInfo = new SpannableString("《用户服务协议》");
        // Offsets 0 to 8 cover exactly the eight characters of the bracketed title, so the whole
        // title is tappable.
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                WebviewActivity.intentActivity(
                        FrRegisterFirstActivity.this,
                        "https://www.service-portal.example/filejmas/yswj/yhfwxy.html",
                        "用户服务协议", "", "");
            }

            // 去超链接下划线
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // The super call applies the default link colour and underline first, and the two
                // lines below then replace the colour with the theme colour and remove the
                // underline.
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.app_theme_color));
                ds.setUnderlineText(false);
            }
        }, 0, 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // Appending copies the span along with the text, shifting it to the title's position
        // inside the builder.
        textString.append(spanableInfo);

        //第三段
        textString.append("及");
        //第四段加超链接
        spanableInfo = new SpannableString("《用户隐私政策》");
        //设置部分文字点击事件
        ClickableSpan clickable1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                WebviewActivity.intentActivity(
                        FrRegisterFirstActivity.this,
                        "https://www.service-portal.example/filejmas/yswj/yhyszc.html",
                        "用户隐私政策", "", "");
            }

            // 去超链接下划线
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.app_theme_color));
                ds.setUnderlineText(false);
            }
        };
        // Same range as the first link: eight characters covering the whole privacy-policy title.
        spanableInfo.setSpan(clickable1, 0, 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textString.append(spanableInfo);
        //使部分文字可点击
        tv_select.setMovementMethod(LinkMovementMethod.getInstance());
        // The LinkMovementMethod set just above is what lets the ClickableSpans receive taps;
        // without it the text would display but neither link would open.
        tv_select.setText(textString);
    }

    /**
     * 页面返回键事件
     */
    private void onBackClick(View view) {
        finish();
    }


    /**
     * 反转选择状态
     */
    private void toggleAgreement(View v) {
        // Flipping the selected state changes the icon's drawable state, and submitForm reads this
        // same flag as consent.
        iv_select.setSelected(!iv_select.isSelected());
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void setPresenter() {

    }

    /**
     * 法人实名结果处理
     */
    private void onRegisterResult(UserRegisterEntity resultEntity, boolean status, Object resultMsg) {
        // On success the next step receives the entity built in submitForm, and finish() drops
        // this screen so backing out of step two does not return here. On failure a toast appears
        // only for a String message; any other result object shows nothing.
        if (status) {
            //接下来完善相关资料
            FrRegisterSecondActivity.intentActivity(FrRegisterFirstActivity.this
                    , resultEntity);
            finish();
        } else {
            if (resultMsg instanceof String) {
                ToastUtils.showShort((String) resultMsg);
            }
        }
    }

    /**
     * 表单提交
     */
    private void submitForm() {
        // Checks run in on-screen order and stop at the first failure, so the user sees one toast
        // at a time: name, document type, number, then agreement.
        String legalname = username_et.getEditableText().toString();
        String legaltype = cardtype_tv.getText().toString();
        String legalnum = cardnum_et.getEditableText().toString();
        if (StringUtils.isEmpty(legalname)) {
            ToastUtils.showShort("请输入您的姓名");
            return;
        }
        // The type counts as missing when the label is empty or still reads the prompt text,
        // meaning nothing has been picked yet.
        if (StringUtils.isEmpty(legaltype) || "请选择证件类型".equals(legaltype)) {
            ToastUtils.showShort("请选择证件类型");
            return;
        }
        if (StringUtils.isEmpty(legalnum)) {
            ToastUtils.showShort("请输入证件号码");
            return;
        }
        if (!iv_select.isSelected()) {
            ToastUtils.showShort("阅读《用户服务协议》及《用户隐私政策》并勾选同意后方可进行注册");
            return;
        }

        // Entity fields are reused for this step: the document type code goes into email and the
        // document number into avatar, and FrRegisterSecondActivity reads them back from those
        // same fields.
        UserRegisterEntity resultEntity = new UserRegisterEntity();
        resultEntity.setUserName(legalname);
        // For example, a picked label of "护照" is stored here as "2".
        resultEntity.setEmail(getCardTypeCode(legaltype));
        resultEntity.setAvatar(legalnum);

        try {
            LoginModel loginModel = new LoginModel();
            // The callback's success flag and message object are forwarded with the entity to
            // onRegisterResult. An exception thrown while building or calling the model is only
            // printed, so the user gets no toast.
            loginModel.authRealName(resultEntity, (status, resultMsg) -> onRegisterResult(resultEntity, status, resultMsg));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_fr_register_first;
    }

    /**
     * Starts this screen with no extras, since all input is gathered on the screen itself.
     */
    public static void intentActivity(Activity activity) {
        Intent intent = new Intent(activity, FrRegisterFirstActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Maps a picker label to a code by exact string match, numbered in picker order from "1" to
     * "4". Any unlisted label, including the prompt text, falls back to "1". For example,
     * "台湾居民往来大陆通行证" returns "4".
     */
    private String getCardTypeCode(String legaltype) {
        String resultType = "1";
         if ("身份证".equals(legaltype)) {
            resultType = "1";
        } else if ("护照".equals(legaltype)) {
            resultType = "2";
        } else if ("港澳居民往来内地通行证".equals(legaltype)) {
            resultType = "3";
        } else if ("台湾居民往来大陆通行证".equals(legaltype)) {
            resultType = "4";
        }
        return resultType;
    }

}
