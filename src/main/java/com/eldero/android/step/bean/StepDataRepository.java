/*
 * Wraps the DAOs obtained from DaoManager to load the current user and to query and store StepData
 * rows by date and user id. Each call builds a fresh query, and the repository keeps no state of
 * its own.
 */
package com.eldero.android.step.bean;

import com.eldero.android.product.StepDataDao;
import com.eldero.android.product.UserInfoBeanDao;
import com.eldero.android.product.common.DaoManager;
import com.eldero.android.product.component.user.UserInfoBean;

import java.util.List;

public class StepDataRepository {

    public UserInfoBean getUserInfo() {
        // Looks up the user whose Type is "1"; unique() yields null when no row matches, and
        // callers treat that as logged out.
        return DaoManager.getInstance().getUserInfoProvider().queryBuilder().where(UserInfoBeanDao.Properties.Type.eq("1")).build().unique();
    }

    public void saveStepData(StepData stepdata) {
        DaoManager.getInstance().getStepDataProvider().insertOrReplace(stepdata);
    }

    public List<StepData> queryStepDataByToday(String today) {
        return DaoManager.getInstance().getStepDataProvider().queryBuilder()
                .where(StepDataDao.Properties.Today.eq(today)).build().list();
    }

    public List<StepData> queryStepDataByUserid(String userid) {
        // Clearing the session first makes the query return rows read from the database rather
        // than entities cached in the session. Results come newest date first.
        DaoManager.getInstance().getDaoSession().clear();
        return DaoManager.getInstance().getStepDataProvider().queryBuilder()
                .where(StepDataDao.Properties.Userid.eq(userid))
                .orderDesc(StepDataDao.Properties.Today)
                .build().list();
    }

    public List<StepData> queryStepData(String today, String userid) {
        return DaoManager.getInstance().getStepDataProvider().queryBuilder().where(StepDataDao.Properties.Today.eq(today))
                .where(StepDataDao.Properties.Userid.eq(userid)).build().list();
    }
}
