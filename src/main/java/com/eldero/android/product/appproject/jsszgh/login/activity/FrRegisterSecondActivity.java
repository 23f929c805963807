/*
 * Runs the second step of legal-person registration. It shows the representative name carried over
 * from step one and collects an organisation type, an organisation name and a unified social
 * credit code. intentActivity wraps the step-one entity in a Bundle inside the Intent, and
 * initView unpacks it into userEntity while setting up the header, picker and submit button.
 * submitForm validates the input and builds a new UserRegisterEntity that merges it with the
 * document data held in userEntity. It sends that entity to LoginModel.authCorporationUser, and on
 * success onRegisterResult moves on to FrRegisterThirdActivity and closes this screen.
 */
package com.eldero.android.product.appproject.jsszgh.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.qqtheme.framework.picker.OptionPicker;

import com.eldero.android.complat.utils.StatusBarUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.jsszgh.login.mvp.LoginModel;
import com.eldero.android.product.appproject.jsszgh.login.mvp.UserRegisterEntity;
import com.eldero.android.product.base.BaseActivity;

public class FrRegisterSecondActivity extends BaseActivity {
    @BindView(R.id.submit_tv)
    TextView submit_tv;
    @BindView(R.id.company_et)
    EditText company_et;
    @BindView(R.id.cardtype_tv)
    TextView cardtype_tv;
    @BindView(R.id.unicode_et)
    EditText unicode_et;
    @BindView(R.id.status_view)
    View statusbar;

    /**
     * intentActivity and initView share these keys: the entity sits under USERENTITY inside a
     * Bundle stored under BUNDLE_USERENTITY, so both keys must match on both sides.
     */
    public static final String USERENTITY = "USERENTITY";
    public static final String BUNDLE_USERENTITY = "BUNDLE_USERENTITY";

    private UserRegisterEntity userEntity;//上一步传入的用户信息
    private Bundle bundle;//传入数据的bundle信息

    @BindView(R.id.top_back_iv)
    ImageView top_back_iv;
    @BindView(R.id.top_title_tv)
    TextView top_title_tv;

    /**
     * Read-only here: it shows the name from step one, and submitForm sends its text as the user
     * name.
     */
    @BindView(R.id.username_tv)
    TextView username_tv; //法定代表人

    @Override
    protected void initData() {

    }

    @Override
    public void toastMessage(String message) {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void setPresenter() {

    }

    @Override
    protected void initView() {
        top_title_tv.setText("法人注册");

        // An empty entity is the default when the Intent carries no bundle; if a bundle is
        // present, the parcelled step-one entity replaces it.
        userEntity = new UserRegisterEntity();

        bundle = getIntent().getBundleExtra(BUNDLE_USERENTITY);

        if (bundle != null) {
            userEntity = bundle.getParcelable(USERENTITY);
            if (userEntity != null) {
                // The name label is filled only when the parcelled entity is present.
                username_tv.setText(userEntity.getUserName());
            }
        }

        StatusBarUtils.setStatusBarLightMode(FrRegisterSecondActivity.this, false);
        statusbar.getLayoutParams().height = StatusBarUtils.getStatusBarHeight();

        top_back_iv.setOnClickListener(this::onBackClick);


        cardtype_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Labels in picker order. getCompanyTypeCode numbers them differently, so codes do
                // not follow this order: "其他非企业法人" is last here but maps to "2".
                String[] certTypeArray = {"企业法人", "事业单位", "行政单位", "社团", "民非", "基金会", "养老机构", "律师事务所", "其他非企业法人"};

                OptionPicker mcertType = new OptionPicker(FrRegisterSecondActivity.this, certTypeArray);
                mcertType.setOffset(2);
                mcertType.setSelectedIndex(0);
                mcertType.setTextSize(14);
                mcertType.setTextColor(Color.parseColor("#333333"));

                mcertType.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String s) {
                        // As in step one, only the label is kept, and it must match the strings
                        // compared in getCompanyTypeCode.
                        cardtype_tv.setText(s);
                    }
                });
                mcertType.show();

            }
        });

        submit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitForm();
            }
        });
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_fr_register_second;
    }

    /**
     * Bundles the step-one entity with putParcelable under the keys initView reads back.
     */
    public static void intentActivity(Activity activity, UserRegisterEntity resultEntity) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(USERENTITY, resultEntity);
        Intent intent = new Intent(activity, FrRegisterSecondActivity.class);
        intent.putExtra(BUNDLE_USERENTITY, bundle);
        activity.startActivity(intent);
    }
    /**
     * 页面返回键事件
     */
    private void onBackClick(View view) {
        finish();
    }

    /**
     * 法人实名结果处理
     */
    private void onRegisterResult(UserRegisterEntity resultEntity, boolean status, Object resultMsg) {
        // finish() removes this screen so backing out of step three skips it. A failure message
        // that is not a String produces no toast.
        if (status) {
            FrRegisterThirdActivity.intentActivity(FrRegisterSecondActivity.this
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
        // The name comes from the read-only label and is not checked here. Checks stop at the
        // first missing field, in the order type, company name, credit code.
        String legalname = username_tv.getText().toString();
        String companytype = cardtype_tv.getText().toString();
        String companyname = company_et.getEditableText().toString();
        String companyunicode = unicode_et.getEditableText().toString();

        if (StringUtils.isEmpty(companytype) || "请选择企业类型".equals(companytype)) {
            ToastUtils.showShort("请选择企业类型");
            return;
        }
        if (StringUtils.isEmpty(companyname)) {
            ToastUtils.showShort("请输公司名称");
            return;
        }
        if (StringUtils.isEmpty(companyunicode)) {
            ToastUtils.showShort("请输入统一社会信用代码");
            return;
        }
        // Field reuse continues here: company name goes into jsUnionId, the type code into
        // nickname and the credit code into userId. Avatar and email carry step one's document
        // number and type code forward unchanged.
        UserRegisterEntity resultEntity = new UserRegisterEntity();
        resultEntity.setUserName(legalname);
        resultEntity.setJsUnionId(companyname);
        resultEntity.setNickname(getCompanyTypeCode(companytype));
        resultEntity.setUserId(companyunicode);
        resultEntity.setAvatar(userEntity.getAvatar());
        resultEntity.setEmail(userEntity.getEmail());
        try {
            LoginModel loginModel = new LoginModel();
            // An exception thrown while building or calling the model is only printed, and the
            // user then gets no message.
            loginModel.authCorporationUser(resultEntity, (status, resultMsg) -> onRegisterResult(resultEntity, status, resultMsg));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Exact-match lookup from label to code, with "1" for anything unlisted, such as the prompt
     * text. For example, "事业单位" returns "3" and "律师事务所" returns "9".
     */
    private String getCompanyTypeCode(String companytype) {
        String resultType = "1";
        if ("企业法人".equals(companytype)) {
            resultType = "1";
        } else if ("其他非企业法人".equals(companytype)) {
            resultType = "2";
        } else if ("事业单位".equals(companytype)) {
            resultType = "3";
        } else if ("行政单位".equals(companytype)) {
            resultType = "4";
        } else if ("社团".equals(companytype)) {
            resultType = "5";
        } else if ("民非".equals(companytype)) {
            resultType = "6";
        } else if ("基金会".equals(companytype)) {
            resultType = "7";
        } else if ("养老机构".equals(companytype)) {
            resultType = "8";
        } else if ("律师事务所".equals(companytype)) {
            resultType = "9";
        }
        return resultType;
    }

}
