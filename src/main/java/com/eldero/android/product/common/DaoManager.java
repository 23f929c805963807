/*
 * Owns the app's single greenDAO database and hands out one BaseDao wrapper per stored bean type.
 * getInstance lazily creates the process-wide instance using double-checked locking. init(context)
 * must then run to open "jmportal.db" through DaoMaster.UpgradeOpenHelper, create the DaoMaster
 * over the writable database and start the DaoSession. Each provider getter builds its wrapper on
 * first call and caches it in a static field. The wrapper's getDao looks up its DAO from
 * getDaoSession() on each call, so a wrapper can be created before init, but calling getDao or
 * getSchemaVersion before init throws NullPointerException.
 */
package com.eldero.android.product.common;

import android.content.Context;

import com.eldero.android.complat.dao.BaseDao;
import com.eldero.android.product.DaoMaster;
import com.eldero.android.product.DaoSession;
import com.eldero.android.product.component.channel.ChannelBean;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.lightapp.LightAppBean;
import com.eldero.android.product.component.search.SearchHistoryBean;
import com.eldero.android.product.component.subscribe.bean.MySubscribeBean;
import com.eldero.android.product.component.subscribe.bean.SubscribeClassifyBean;
import com.eldero.android.product.component.subscribe.bean.SubscribeInfoBean;
import com.eldero.android.product.component.user.UserInfoBean;
import com.eldero.android.step.bean.StepData;

import org.greenrobot.greendao.AbstractDao;

public class DaoManager {

    /**
     * These three fields are set only by init and stay null until it runs; calling init again
     * replaces all three.
     */
    private DaoMaster.UpgradeOpenHelper openHelper;
    private DaoMaster daoMaster;
    private DaoSession daoSession;

    /**
     * The cached wrappers are static, but each anonymous wrapper calls getDaoSession() on the
     * DaoManager that created it, which through getInstance is the singleton.
     */
    private static BaseDao<LightAppBean, Long> lightAppProvider;
    private static BaseDao<ChannelBean, String> channelProvider;
    private static BaseDao<InfoBean, Long> infoProvider;
    private static BaseDao<MySubscribeBean, String> mySubscribeProvider;
    private static BaseDao<ResourceBean, Long> resourceProvider;
    private static BaseDao<SearchHistoryBean, Long> searchHistoryProvider;
    private static BaseDao<StepData, Long> stepDataProvider;
    private static BaseDao<SubscribeClassifyBean, String> subscribeClassifyProvider;
    private static BaseDao<SubscribeInfoBean, String> subscribeInfoProvider;
    private static BaseDao<UserInfoBean, String> userInfoProvider;

    /**
     * volatile, so a thread that sees a non-null instance in the unlocked first check also sees it
     * fully constructed.
     */
    private volatile static DaoManager instance;

    /**
     * The outer null check skips locking once the instance exists. The inner check, made under the
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static DaoManager getInstance() {
        if (instance == null) {
            synchronized (DaoManager.class) {
                if (instance == null) {
                    instance = new DaoManager();
                }
            }
        }
        return instance;
    }

    private DaoManager() {

    }

    public void init(Context context) {
        // Opens the database through the helper first, because DaoMaster wraps that writable
        // database and the session is created from the DaoMaster.
        openHelper = new DaoMaster.UpgradeOpenHelper(context, "jmportal.db", null);
        daoMaster = new DaoMaster(openHelper.getWritableDatabase());
        daoSession = daoMaster.newSession();
    }

    public int getSchemaVersion() {
        // Read from the DaoMaster, so init must have run.
        return daoMaster.getSchemaVersion();
    }

    public BaseDao<ChannelBean, String> getChannelProvider(){
        // Lazy creation without a lock: the first call builds and caches the wrapper, and later
        // calls return the same object. The other provider getters follow the same pattern.
        if(channelProvider == null){
            channelProvider = new BaseDao<ChannelBean, String>() {
                @Override
                public AbstractDao<ChannelBean, String> getDao() {
                    // The DAO is not stored in the wrapper; each call fetches it from the current
                    // session.
                    return getDaoSession().getChannelBeanDao();
                }
            };
        }
        return channelProvider;
    }

    public BaseDao<InfoBean, Long> getInfoProvider(){
        if(infoProvider == null){
            infoProvider = new BaseDao<InfoBean, Long>() {
                @Override
                public AbstractDao<InfoBean, Long> getDao() {
                    return getDaoSession().getInfoBeanDao();
                }
            };
        }
        return infoProvider;
    }

    public BaseDao<MySubscribeBean, String> getMySubscribeProvider(){
        if(mySubscribeProvider == null){
            mySubscribeProvider = new BaseDao<MySubscribeBean, String>() {
                @Override
                public AbstractDao<MySubscribeBean, String> getDao() {
                    return getDaoSession().getMySubscribeBeanDao();
                }
            };
        }
        return mySubscribeProvider;
    }

    public BaseDao<SearchHistoryBean, Long> getSearchHistoryProvider(){
        if(searchHistoryProvider == null){
            searchHistoryProvider = new BaseDao<SearchHistoryBean, Long>() {
                @Override
                public AbstractDao<SearchHistoryBean, Long> getDao() {
                    return getDaoSession().getSearchHistoryBeanDao();
                }
            };
        }
        return searchHistoryProvider;
    }

    public BaseDao<StepData, Long> getStepDataProvider(){
        if(stepDataProvider == null){
            stepDataProvider = new BaseDao<StepData, Long>() {
                @Override
                public AbstractDao<StepData, Long> getDao() {
                    return getDaoSession().getStepDataDao();
                }
            };
        }
        return stepDataProvider;
    }

    public BaseDao<SubscribeClassifyBean, String> getSubscribeClassifyProvider(){
        if(subscribeClassifyProvider == null){
            subscribeClassifyProvider = new BaseDao<SubscribeClassifyBean, String>() {
                @Override
                public AbstractDao<SubscribeClassifyBean, String> getDao() {
                    return getDaoSession().getSubscribeClassifyBeanDao();
                }
            };
        }
        return subscribeClassifyProvider;
    }

    public BaseDao<SubscribeInfoBean, String> getSubscribeInfoProvider(){
        if(subscribeInfoProvider == null){
            subscribeInfoProvider = new BaseDao<SubscribeInfoBean, String>() {
                @Override
                public AbstractDao<SubscribeInfoBean, String> getDao() {
                    return getDaoSession().getSubscribeInfoBeanDao();
                }
            };
        }
        return subscribeInfoProvider;
    }

    public BaseDao<UserInfoBean, String> getUserInfoProvider(){
        if(userInfoProvider == null){
            userInfoProvider = new BaseDao<UserInfoBean, String>() {
                @Override
                public AbstractDao<UserInfoBean, String> getDao() {
                    return getDaoSession().getUserInfoBeanDao();
                }
            };
        }
        return userInfoProvider;
    }

    public BaseDao<ResourceBean, Long> getResourceProvider(){
        if(resourceProvider == null){
            resourceProvider = new BaseDao<ResourceBean, Long>() {
                @Override
                public AbstractDao<ResourceBean, Long> getDao() {
                    return getDaoSession().getResourceBeanDao();
                }
            };
        }
        return resourceProvider;
    }

    public BaseDao<LightAppBean, Long> getLightAppProvider(){
        if(lightAppProvider == null){
            lightAppProvider = new BaseDao<LightAppBean, Long>() {
                @Override
                public AbstractDao<LightAppBean, Long> getDao() {
                    return getDaoSession().getLightAppBeanDao();
                }
            };
        }
        return lightAppProvider;
    }

    /**
     * Null until init runs; every provider's getDao goes through this.
     */
    public DaoSession getDaoSession() {
        return daoSession;
    }
}
