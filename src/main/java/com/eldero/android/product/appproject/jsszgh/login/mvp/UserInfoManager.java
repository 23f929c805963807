package com.eldero.android.product.appproject.jsszgh.login.mvp;

import com.eldero.android.step.bean.StepDataRepository;

/**
 * The signed-in personal user (Type "1") for the device and FIDO plug-ins: the same query as
 * StepDataRepository.getUserInfo(), which it inherits; null when nobody is signed in.
 */
public class UserInfoManager extends StepDataRepository {
}
