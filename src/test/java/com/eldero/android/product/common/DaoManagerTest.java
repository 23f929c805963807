/*
 * Exercises the greenDAO providers that DaoManager hands out, after init opens the database with
 * the Robolectric application before every test. One test fills every persisted column of ten
 * entity types with a value of its own. It inserts the row, clears the session cache and reads the
 * row back through the same provider. The other test checks an ordered InfoBean query and deletion
 * by key and by entity.
 */
package com.eldero.android.product.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.eldero.android.complat.dao.BaseDao;
import com.eldero.android.product.InfoBeanDao;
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

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.Property;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** DaoManager's providers store and read every entity of jmportal.db. */
@RunWith(RobolectricTestRunner.class)
public class DaoManagerTest {
    /**
     * The singleton is shared by every test instance, so init must run before each test to hand it
     * the current application.
     */
    private final DaoManager dm = DaoManager.getInstance();

    @Before
    public void openDatabase() {
        dm.init(RuntimeEnvironment.getApplication());
    }

    /** Every column is written and read back in its own field, and a query on its property finds the row. */
    @Test
    public void everyEntityRoundTripsThroughItsDao() throws Exception {
        roundTrip(dm.getInfoProvider(), new InfoBean());
        roundTrip(dm.getChannelProvider(), new ChannelBean());
        roundTrip(dm.getLightAppProvider(), new LightAppBean());
        roundTrip(dm.getMySubscribeProvider(), new MySubscribeBean());
        roundTrip(dm.getResourceProvider(), new ResourceBean());
        roundTrip(dm.getSearchHistoryProvider(), new SearchHistoryBean());
        roundTrip(dm.getStepDataProvider(), new StepData());
        roundTrip(dm.getSubscribeClassifyProvider(), new SubscribeClassifyBean());
        roundTrip(dm.getSubscribeInfoProvider(), new SubscribeInfoBean());
        roundTrip(dm.getUserInfoProvider(), new UserInfoBean());
    }

    @Test
    public void homeQueryAndDeleteByKeyOrEntity() {
        // ColumnInfoListPresenter caches a column's infos with mark "c"; HomeModel reads them top first, then by order.
        BaseDao<InfoBean, Long> infos = dm.getInfoProvider();
        // Of these four rows only the first two have resourceId r1 and mark c; the third has a
        // null mark and the fourth another resource, so the query leaves both out.
        assertTrue(infos.insertOrReplaceInTx(Arrays.asList(
                info("r1", "c", 0, 2), info("r1", "c", 1, 5), info("r1", null, 1, 1), info("r2", "c", 1, 3))));
        List<Integer> orders = new ArrayList<>();
        for (InfoBean info : infos.queryBuilder()
                .where(InfoBeanDao.Properties.ResourceId.eq("r1"), InfoBeanDao.Properties.Mark.eq("c"))
                .orderDesc(InfoBeanDao.Properties.TopId).orderAsc(InfoBeanDao.Properties.OrderId).build().list()) {
            orders.add(info.getOrderId());
        }
        // Descending TopId puts the topId 1 row (order 5) before the topId 0 row (order 2), so the
        // result is [5, 2], although ascending OrderId alone would give [2, 5].
        assertEquals(Arrays.asList(5, 2), orders);

        // SubscribePresenter deletes a subscription by its key, SearchPresenter a history entry by the entity.
        BaseDao<MySubscribeBean, String> subscribes = dm.getMySubscribeProvider();
        // The first constructor argument is the String key that getResourceid returns and
        // delete(String) matches.
        subscribes.insert(new MySubscribeBean("a", "t", 0));
        subscribes.insert(new MySubscribeBean("b", "t", 0));
        assertTrue(subscribes.delete("a"));
        assertEquals("b", subscribes.queryAll().get(0).getResourceid());
        assertEquals(1, subscribes.queryAll().size());

        BaseDao<SearchHistoryBean, Long> history = dm.getSearchHistoryProvider();
        // A null id lets the database assign the key; delete(gone) then finds the row by the key
        // the insert stored on gone.
        SearchHistoryBean gone = new SearchHistoryBean(null, "gone", 1);
        history.insert(new SearchHistoryBean(null, "kept", 2));
        history.insert(gone);
        assertTrue(history.delete(gone));
        assertEquals("kept", history.queryAll().get(0).getKeyword());
        assertEquals(1, history.queryAll().size());
    }

    private static InfoBean info(String resourceId, String mark, int topId, int orderId) {
        InfoBean info = new InfoBean();
        info.setResourceId(resourceId);
        info.setMark(mark);
        info.setTopId(topId);
        info.setOrderId(orderId);
        return info;
    }

    /** Gives each persisted field a value of its own (the AUTOINCREMENT key is left to the database). */
    private <M> void roundTrip(BaseDao<M, ?> provider, M entity) throws Exception {
        // Values are derived from the property ordinal, so no two columns share one. Example: a
        // String at ordinal 3 gets "v3", a long at ordinal 2 gets 1002, and an int at ordinal 4
        // gets 14. Any other type also gets an Integer.
        Property[] properties = provider.getDao().getProperties();
        for (Property p : properties) {
            // Only a Long primary key is skipped and left null for the database to assign; a
            // primary key of another type is written like any other column.
            if (!(p.primaryKey && p.type == Long.class)) {
                field(entity, p).set(entity, p.type == String.class ? "v" + p.ordinal
                        : p.type == boolean.class ? (Object) true
                        : p.type == long.class ? (Object) (1000L + p.ordinal) : (Object) (10 + p.ordinal));
            }
        }
        assertTrue(provider.insert(entity));
        // Clearing the session empties greenDAO's identity cache, so queryAll builds new objects
        // from the table instead of returning the inserted instance, which would make every
        // comparison pass.
        dm.getDaoSession().clear();
        List<M> rows = provider.queryAll();
        assertEquals(1, rows.size());
        for (Property p : properties) {
            String name = entity.getClass().getSimpleName() + "." + p.name;
            Object value = field(entity, p).get(entity);
            assertEquals(name, value, field(rows.get(0), p).get(rows.get(0)));
            // Each value must also find exactly one row through a where clause on its own
            // property, which checks the column mapping from the query side.
            assertEquals(name, 1, provider.queryBuilder().where(p.eq(value)).count());
        }
    }

    /**
     * getDeclaredField looks only at the entity's own class, so a persisted field declared in a
     * superclass throws NoSuchFieldException; setAccessible lets private fields be read and
     * written.
     */
    private static Field field(Object entity, Property p) throws NoSuchFieldException {
        Field field = entity.getClass().getDeclaredField(p.name);
        field.setAccessible(true);
        return field;
    }
}
