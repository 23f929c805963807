/*
 * Gives one unit of work over the database, holding one DAO for each of the ten entity classes.
 * The constructor clones each registered DaoConfig from DaoMaster and gives the copy an identity
 * scope of the requested type. It then builds each DAO on its copy and registers the DAO under its
 * entity class. Because the configs are copies, two sessions from the same master keep separate
 * entity caches, and clear empties only this session's caches.
 */
package com.eldero.android.product;

import java.util.Map;

import com.eldero.android.product.component.channel.ChannelBean;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.lightapp.LightAppBean;
import com.eldero.android.product.component.subscribe.bean.MySubscribeBean;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.search.SearchHistoryBean;
import com.eldero.android.step.bean.StepData;
import com.eldero.android.product.component.subscribe.bean.SubscribeClassifyBean;
import com.eldero.android.product.component.subscribe.bean.SubscribeInfoBean;
import com.eldero.android.product.component.user.UserInfoBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds one DAO per entity, each with its own identity scope (entity cache).
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * These are per-session copies and are kept as fields so clear can reach each identity scope.
     * The DAOs hold the same objects.
     */
    private final DaoConfig channelBeanDaoConfig;
    private final DaoConfig infoBeanDaoConfig;
    private final DaoConfig lightAppBeanDaoConfig;
    private final DaoConfig mySubscribeBeanDaoConfig;
    private final DaoConfig resourceBeanDaoConfig;
    private final DaoConfig searchHistoryBeanDaoConfig;
    private final DaoConfig stepDataDaoConfig;
    private final DaoConfig subscribeClassifyBeanDaoConfig;
    private final DaoConfig subscribeInfoBeanDaoConfig;
    private final DaoConfig userInfoBeanDaoConfig;

    /**
     * Built once in the constructor and returned unchanged by the getters, so each getter gives
     * the same DAO instance for the life of the session.
     */
    private final ChannelBeanDao channelBeanDao;
    private final InfoBeanDao infoBeanDao;
    private final LightAppBeanDao lightAppBeanDao;
    private final MySubscribeBeanDao mySubscribeBeanDao;
    private final ResourceBeanDao resourceBeanDao;
    private final SearchHistoryBeanDao searchHistoryBeanDao;
    private final StepDataDao stepDataDao;
    private final SubscribeClassifyBeanDao subscribeClassifyBeanDao;
    private final SubscribeInfoBeanDao subscribeInfoBeanDao;
    private final UserInfoBeanDao userInfoBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The Java language requires the superclass constructor to run first; the database is
        // stored there for all the DAOs.
        super(db);

        // The clone keeps this session's identity scope off the master's shared config.
        // initIdentityScope then creates a cache for the given type; with a scope type of None,
        // entities are not cached.
        channelBeanDaoConfig = daoConfigMap.get(ChannelBeanDao.class).clone();
        channelBeanDaoConfig.initIdentityScope(type);

        infoBeanDaoConfig = daoConfigMap.get(InfoBeanDao.class).clone();
        infoBeanDaoConfig.initIdentityScope(type);

        lightAppBeanDaoConfig = daoConfigMap.get(LightAppBeanDao.class).clone();
        lightAppBeanDaoConfig.initIdentityScope(type);

        mySubscribeBeanDaoConfig = daoConfigMap.get(MySubscribeBeanDao.class).clone();
        mySubscribeBeanDaoConfig.initIdentityScope(type);

        resourceBeanDaoConfig = daoConfigMap.get(ResourceBeanDao.class).clone();
        resourceBeanDaoConfig.initIdentityScope(type);

        searchHistoryBeanDaoConfig = daoConfigMap.get(SearchHistoryBeanDao.class).clone();
        searchHistoryBeanDaoConfig.initIdentityScope(type);

        stepDataDaoConfig = daoConfigMap.get(StepDataDao.class).clone();
        stepDataDaoConfig.initIdentityScope(type);

        subscribeClassifyBeanDaoConfig = daoConfigMap.get(SubscribeClassifyBeanDao.class).clone();
        subscribeClassifyBeanDaoConfig.initIdentityScope(type);

        subscribeInfoBeanDaoConfig = daoConfigMap.get(SubscribeInfoBeanDao.class).clone();
        subscribeInfoBeanDaoConfig.initIdentityScope(type);

        userInfoBeanDaoConfig = daoConfigMap.get(UserInfoBeanDao.class).clone();
        userInfoBeanDaoConfig.initIdentityScope(type);

        // Each DAO is built after its config has its scope, because the DAO constructor reads that
        // config.
        channelBeanDao = new ChannelBeanDao(channelBeanDaoConfig, this);
        infoBeanDao = new InfoBeanDao(infoBeanDaoConfig, this);
        lightAppBeanDao = new LightAppBeanDao(lightAppBeanDaoConfig, this);
        mySubscribeBeanDao = new MySubscribeBeanDao(mySubscribeBeanDaoConfig, this);
        resourceBeanDao = new ResourceBeanDao(resourceBeanDaoConfig, this);
        searchHistoryBeanDao = new SearchHistoryBeanDao(searchHistoryBeanDaoConfig, this);
        stepDataDao = new StepDataDao(stepDataDaoConfig, this);
        subscribeClassifyBeanDao = new SubscribeClassifyBeanDao(subscribeClassifyBeanDaoConfig, this);
        subscribeInfoBeanDao = new SubscribeInfoBeanDao(subscribeInfoBeanDaoConfig, this);
        userInfoBeanDao = new UserInfoBeanDao(userInfoBeanDaoConfig, this);

        // Maps each entity class to its DAO, which lets the session's generic methods, such as
        // insert or load by entity class, find the right DAO.
        registerDao(ChannelBean.class, channelBeanDao);
        registerDao(InfoBean.class, infoBeanDao);
        registerDao(LightAppBean.class, lightAppBeanDao);
        registerDao(MySubscribeBean.class, mySubscribeBeanDao);
        registerDao(ResourceBean.class, resourceBeanDao);
        registerDao(SearchHistoryBean.class, searchHistoryBeanDao);
        registerDao(StepData.class, stepDataDao);
        registerDao(SubscribeClassifyBean.class, subscribeClassifyBeanDao);
        registerDao(SubscribeInfoBean.class, subscribeInfoBeanDao);
        registerDao(UserInfoBean.class, userInfoBeanDao);
    }

    /**
     * Empties the entity caches, so the next queries read from the database.
     */
    public void clear() {
        // Clears all ten caches. Entity objects already handed out keep their values, but later
        // loads create new objects from the database.
        channelBeanDaoConfig.clearIdentityScope();
        infoBeanDaoConfig.clearIdentityScope();
        lightAppBeanDaoConfig.clearIdentityScope();
        mySubscribeBeanDaoConfig.clearIdentityScope();
        resourceBeanDaoConfig.clearIdentityScope();
        searchHistoryBeanDaoConfig.clearIdentityScope();
        stepDataDaoConfig.clearIdentityScope();
        subscribeClassifyBeanDaoConfig.clearIdentityScope();
        subscribeInfoBeanDaoConfig.clearIdentityScope();
        userInfoBeanDaoConfig.clearIdentityScope();
    }

    /**
     * The other getters follow the same pattern: each returns the DAO created for this session.
     */
    public ChannelBeanDao getChannelBeanDao() {
        return channelBeanDao;
    }

    public InfoBeanDao getInfoBeanDao() {
        return infoBeanDao;
    }

    public LightAppBeanDao getLightAppBeanDao() {
        return lightAppBeanDao;
    }

    public MySubscribeBeanDao getMySubscribeBeanDao() {
        return mySubscribeBeanDao;
    }

    public ResourceBeanDao getResourceBeanDao() {
        return resourceBeanDao;
    }

    public SearchHistoryBeanDao getSearchHistoryBeanDao() {
        return searchHistoryBeanDao;
    }

    public StepDataDao getStepDataDao() {
        return stepDataDao;
    }

    public SubscribeClassifyBeanDao getSubscribeClassifyBeanDao() {
        return subscribeClassifyBeanDao;
    }

    public SubscribeInfoBeanDao getSubscribeInfoBeanDao() {
        return subscribeInfoBeanDao;
    }

    public UserInfoBeanDao getUserInfoBeanDao() {
        return userInfoBeanDao;
    }
}
