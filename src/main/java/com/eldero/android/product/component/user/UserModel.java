/*
 * Returns the stored UserInfoBean from the DAO session, or null when none exists, after first
 * setting login_type to "2" through SpUtils.
 */
package com.eldero.android.product.component.user;

import com.eldero.android.complat.utils.SpUtils;
import com.eldero.android.product.common.DaoManager;

public class UserModel {


    /**
     * 返回User,不存在返回null
     */
    public UserInfoBean getCurrentUser() {
        SpUtils.getInstance().put("login_type","2");
        return DaoManager.getInstance().getDaoSession().getUserInfoBeanDao().queryBuilder().build()
                .unique();
    }

}
