/*
 * Maps SubscribeInfoBean objects to rows of the subscribeinfo SQLite table through greenDAO's
 * AbstractDao, keyed by the string RESOURCEID. createTable and dropTable manage the schema,
 * bindValues writes an entity's twenty fields into an insert or update statement, and readKey and
 * the two readEntity methods read them back from a cursor row. Eighteen columns are nullable TEXT,
 * while isSubscribed and topid are primitives kept in INTEGER NOT NULL columns, so they are always
 * bound and never null-checked when read. The Properties ordinals, the CREATE TABLE column order,
 * the 1-based bind indexes and the cursor offsets form one shared layout that must change as a
 * unit.
 */
package com.eldero.android.product;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.eldero.android.product.component.subscribe.bean.SubscribeInfoBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "subscribeinfo".
*/
public class SubscribeInfoBeanDao extends AbstractDao<SubscribeInfoBean, String> {

    /**
     * Must match the quoted table name written out in the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "subscribeinfo";

    /**
     * Properties of entity SubscribeInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name; only
         * Resourceid is marked as the key, and it sits at ordinal 0 because readKey reads
         * offset+0.
         */
        public final static Property Resourceid = new Property(0, String.class, "resourceid", true, "RESOURCEID");
        public final static Property Resourcename = new Property(1, String.class, "resourcename", false, "RESOURCENAME");
        public final static Property Cateimgurl = new Property(2, String.class, "cateimgurl", false, "CATEIMGURL");
        public final static Property Resourcetype = new Property(3, String.class, "resourcetype", false, "RESOURCETYPE");
        public final static Property Commontype = new Property(4, String.class, "commontype", false, "COMMONTYPE");
        public final static Property Hudongtype = new Property(5, String.class, "hudongtype", false, "HUDONGTYPE");
        public final static Property Hudongurl = new Property(6, String.class, "hudongurl", false, "HUDONGURL");
        /**
         * Ordinal fixes both positions: Classid at ordinal 7 is read at offset+7 and bound at
         * index 8.
         */
        public final static Property Classid = new Property(7, String.class, "classid", false, "CLASSID");
        public final static Property Parid = new Property(8, String.class, "parid", false, "PARID");
        public final static Property Inventtype = new Property(9, String.class, "inventtype", false, "INVENTTYPE");
        public final static Property Lightappurl = new Property(10, String.class, "lightappurl", false, "LIGHTAPPURL");
        public final static Property Issearch = new Property(11, String.class, "issearch", false, "ISSEARCH");
        public final static Property Islogin = new Property(12, String.class, "islogin", false, "ISLOGIN");
        public final static Property Bannerid = new Property(13, String.class, "bannerid", false, "BANNERID");
        public final static Property Iscomment = new Property(14, String.class, "iscomment", false, "ISCOMMENT");
        public final static Property Weibotype = new Property(15, String.class, "weibotype", false, "WEIBOTYPE");
        public final static Property Orderid = new Property(16, String.class, "orderid", false, "ORDERID");
        public final static Property Ordertype = new Property(17, String.class, "ordertype", false, "ORDERTYPE");
        /**
         * The boolean field is stored in an INTEGER column, written as 1 or 0 and read back by
         * comparing with zero.
         */
        public final static Property IsSubscribed = new Property(18, boolean.class, "isSubscribed", false, "IS_SUBSCRIBED");
        /**
         * Last column, at ordinal 19; a new column appended after it would take ordinal 20, cursor
         * offset+20 and bind index 21.
         */
        public final static Property Topid = new Property(19, int.class, "topid", false, "TOPID");
    }


    public SubscribeInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so it does
        // nothing on an existing table instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"subscribeinfo\" (" +
                "\"RESOURCEID\" TEXT PRIMARY KEY NOT NULL ," + // 0: resourceid
                "\"RESOURCENAME\" TEXT," + // 1: resourcename
                "\"CATEIMGURL\" TEXT," + // 2: cateimgurl
                "\"RESOURCETYPE\" TEXT," + // 3: resourcetype
                "\"COMMONTYPE\" TEXT," + // 4: commontype
                "\"HUDONGTYPE\" TEXT," + // 5: hudongtype
                "\"HUDONGURL\" TEXT," + // 6: hudongurl
                "\"CLASSID\" TEXT," + // 7: classid
                "\"PARID\" TEXT," + // 8: parid
                "\"INVENTTYPE\" TEXT," + // 9: inventtype
                "\"LIGHTAPPURL\" TEXT," + // 10: lightappurl
                "\"ISSEARCH\" TEXT," + // 11: issearch
                "\"ISLOGIN\" TEXT," + // 12: islogin
                "\"BANNERID\" TEXT," + // 13: bannerid
                "\"ISCOMMENT\" TEXT," + // 14: iscomment
                "\"WEIBOTYPE\" TEXT," + // 15: weibotype
                "\"ORDERID\" TEXT," + // 16: orderid
                "\"ORDERTYPE\" TEXT," + // 17: ordertype
                "\"IS_SUBSCRIBED\" INTEGER NOT NULL ," + // 18: isSubscribed
                "\"TOPID\" INTEGER NOT NULL );"); // 19: topid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true a missing table is not an error; with false, dropping a table that is
        // not there fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"subscribeinfo\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SubscribeInfoBean entity) {
        // The statement is reused, so clearing comes first: a null string field is not bound and
        // must fall back to NULL rather than keep the previous entity's value.
        stmt.clearBindings();
 
        String resourceid = entity.getResourceid();
        if (resourceid != null) {
            // A null resourceid leaves index 1 as NULL, which the NOT NULL primary key rejects, so
            // an entity needs its resourceid set before insert.
            stmt.bindString(1, resourceid);
        }
 
        String resourcename = entity.getResourcename();
        if (resourcename != null) {
            stmt.bindString(2, resourcename);
        }
 
        String cateimgurl = entity.getCateimgurl();
        if (cateimgurl != null) {
            stmt.bindString(3, cateimgurl);
        }
 
        String resourcetype = entity.getResourcetype();
        if (resourcetype != null) {
            stmt.bindString(4, resourcetype);
        }
 
        String commontype = entity.getCommontype();
        if (commontype != null) {
            stmt.bindString(5, commontype);
        }
 
        String hudongtype = entity.getHudongtype();
        if (hudongtype != null) {
            stmt.bindString(6, hudongtype);
        }
 
        String hudongurl = entity.getHudongurl();
        if (hudongurl != null) {
            stmt.bindString(7, hudongurl);
        }
 
        String classid = entity.getClassid();
        if (classid != null) {
            stmt.bindString(8, classid);
        }
 
        String parid = entity.getParid();
        if (parid != null) {
            stmt.bindString(9, parid);
        }
 
        String inventtype = entity.getInventtype();
        if (inventtype != null) {
            stmt.bindString(10, inventtype);
        }
 
        String lightappurl = entity.getLightappurl();
        if (lightappurl != null) {
            stmt.bindString(11, lightappurl);
        }
 
        String issearch = entity.getIssearch();
        if (issearch != null) {
            stmt.bindString(12, issearch);
        }
 
        String islogin = entity.getIslogin();
        if (islogin != null) {
            stmt.bindString(13, islogin);
        }
 
        String bannerid = entity.getBannerid();
        if (bannerid != null) {
            stmt.bindString(14, bannerid);
        }
 
        String iscomment = entity.getIscomment();
        if (iscomment != null) {
            stmt.bindString(15, iscomment);
        }
 
        String weibotype = entity.getWeibotype();
        if (weibotype != null) {
            stmt.bindString(16, weibotype);
        }
 
        String orderid = entity.getOrderid();
        if (orderid != null) {
            stmt.bindString(17, orderid);
        }
 
        String ordertype = entity.getOrdertype();
        if (ordertype != null) {
            stmt.bindString(18, ordertype);
        }
        // Primitive fields have no null case and are always bound; true becomes 1 and false
        // becomes 0 to fit the NOT NULL INTEGER column.
        stmt.bindLong(19, entity.getIsSubscribed() ? 1L: 0L);
        // The int topid widens to long without loss, so a topid of -5 is stored as -5.
        stmt.bindLong(20, entity.getTopid());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SubscribeInfoBean entity) {
        // Same binding as the SQLiteStatement overload, for greenDAO's Database wrapper; indexes
        // and null checks in the two must stay identical.
        stmt.clearBindings();
 
        String resourceid = entity.getResourceid();
        if (resourceid != null) {
            stmt.bindString(1, resourceid);
        }
 
        String resourcename = entity.getResourcename();
        if (resourcename != null) {
            stmt.bindString(2, resourcename);
        }
 
        String cateimgurl = entity.getCateimgurl();
        if (cateimgurl != null) {
            stmt.bindString(3, cateimgurl);
        }
 
        String resourcetype = entity.getResourcetype();
        if (resourcetype != null) {
            stmt.bindString(4, resourcetype);
        }
 
        String commontype = entity.getCommontype();
        if (commontype != null) {
            stmt.bindString(5, commontype);
        }
 
        String hudongtype = entity.getHudongtype();
        if (hudongtype != null) {
            stmt.bindString(6, hudongtype);
        }
 
        String hudongurl = entity.getHudongurl();
        if (hudongurl != null) {
            stmt.bindString(7, hudongurl);
        }
 
        String classid = entity.getClassid();
        if (classid != null) {
            stmt.bindString(8, classid);
        }
 
        String parid = entity.getParid();
        if (parid != null) {
            stmt.bindString(9, parid);
        }
 
        String inventtype = entity.getInventtype();
        if (inventtype != null) {
            stmt.bindString(10, inventtype);
        }
 
        String lightappurl = entity.getLightappurl();
        if (lightappurl != null) {
            stmt.bindString(11, lightappurl);
        }
 
        String issearch = entity.getIssearch();
        if (issearch != null) {
            stmt.bindString(12, issearch);
        }
 
        String islogin = entity.getIslogin();
        if (islogin != null) {
            stmt.bindString(13, islogin);
        }
 
        String bannerid = entity.getBannerid();
        if (bannerid != null) {
            stmt.bindString(14, bannerid);
        }
 
        String iscomment = entity.getIscomment();
        if (iscomment != null) {
            stmt.bindString(15, iscomment);
        }
 
        String weibotype = entity.getWeibotype();
        if (weibotype != null) {
            stmt.bindString(16, weibotype);
        }
 
        String orderid = entity.getOrderid();
        if (orderid != null) {
            stmt.bindString(17, orderid);
        }
 
        String ordertype = entity.getOrdertype();
        if (ordertype != null) {
            stmt.bindString(18, ordertype);
        }
        // Same 1/0 encoding as the other overload, so rows written through either path read back
        // alike.
        stmt.bindLong(19, entity.getIsSubscribed() ? 1L: 0L);
        stmt.bindLong(20, entity.getTopid());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key relative to offset, so it also works when the entity's columns follow
        // others in a cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SubscribeInfoBean readEntity(Cursor cursor, int offset) {
        // Constructor arguments go in column order, twenty in all; text columns map SQL NULL to
        // Java null, and the last two are read as primitives because their columns are NOT NULL.
        SubscribeInfoBean entity = new SubscribeInfoBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // resourceid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // resourcename
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cateimgurl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // resourcetype
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // commontype
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // hudongtype
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // hudongurl
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // classid
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // parid
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // inventtype
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // lightappurl
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // issearch
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // islogin
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // bannerid
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // iscomment
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // weibotype
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // orderid
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // ordertype
            cursor.getShort(offset + 18) != 0, // isSubscribed
            cursor.getInt(offset + 19) // topid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SubscribeInfoBean entity, int offset) {
        // Refills an existing instance in place with the same offsets as the constructor-based
        // readEntity, so the two must change together.
        entity.setResourceid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setResourcename(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCateimgurl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setResourcetype(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCommontype(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHudongtype(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHudongurl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setClassid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setParid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setInventtype(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLightappurl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIssearch(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIslogin(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setBannerid(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIscomment(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setWeibotype(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setOrderid(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setOrdertype(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        // A stored 1 reads as true and 0 as false; any other non-zero value also reads as true.
        entity.setIsSubscribed(cursor.getShort(offset + 18) != 0);
        entity.setTopid(cursor.getInt(offset + 19));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(SubscribeInfoBean entity, long rowId) {
        // The key is the caller-supplied resourceid, so the SQLite rowId returned by the insert is
        // ignored.
        return entity.getResourceid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(SubscribeInfoBean entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getResourceid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(SubscribeInfoBean entity) {
        // Unlike getKey, this dereferences entity directly, so it must not be given null.
        return entity.getResourceid() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that entities of this type may be updated and
        // refreshed in place.
        return true;
    }
    
}
