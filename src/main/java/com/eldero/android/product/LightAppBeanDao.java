/*
 * Maps LightAppBean objects to rows of the "lightapp" table and back for greenDAO. Unlike
 * ChannelBeanDao, the key is a Long in an autoincrement _id column. Insert can leave the key
 * unset, and SQLite assigns it; updateKeyAfterInsert then copies it back into the entity. Two
 * columns are NOT NULL primitives: IS_MINE, a boolean stored as 0 or 1, and ORDERID, an int. They
 * are always bound and read without a null check. All other fields are nullable text. Property
 * ordinals, createTable column order, bind indexes (ordinal + 1) and cursor offsets must stay in
 * step.
 */
package com.eldero.android.product;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.eldero.android.product.component.lightapp.LightAppBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "lightapp".
*/
public class LightAppBeanDao extends AbstractDao<LightAppBean, Long> {

    /**
     * Must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "lightapp";

    /**
     * Properties of entity LightAppBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary key maps to the column "_id", not "ID". It is a Long, so null can stand for
         * "not yet inserted".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Appid = new Property(1, String.class, "appid", false, "APPID");
        public final static Property Resourceid = new Property(2, String.class, "resourceid", false, "RESOURCEID");
        public final static Property Channelid = new Property(3, String.class, "channelid", false, "CHANNELID");
        public final static Property Appname = new Property(4, String.class, "appname", false, "APPNAME");
        public final static Property Url = new Property(5, String.class, "url", false, "URL");
        public final static Property Iconpath = new Property(6, String.class, "iconpath", false, "ICONPATH");
        public final static Property Isopen = new Property(7, String.class, "isopen", false, "ISOPEN");
        public final static Property Isshowtopview = new Property(8, String.class, "isshowtopview", false, "ISSHOWTOPVIEW");
        public final static Property Hudongtype = new Property(9, String.class, "hudongtype", false, "HUDONGTYPE");
        public final static Property Lightapptype = new Property(10, String.class, "lightapptype", false, "LIGHTAPPTYPE");
        public final static Property CollectionTime = new Property(11, String.class, "collectionTime", false, "COLLECTION_TIME");
        /**
         * IsMine marks the user's own apps; Mark is "c" for rows cached from the home lists.
         */
        public final static Property Mark = new Property(12, String.class, "mark", false, "MARK");
        /**
         * A primitive boolean, so it can never be null. It is stored as INTEGER 1 or 0 at bind
         * index 14 and read back at offset + 13.
         */
        public final static Property IsMine = new Property(13, boolean.class, "isMine", false, "IS_MINE");
        /**
         * A primitive int, so an entity without a set order is stored as 0. It is bound at index
         * 15 and read at offset + 14.
         */
        public final static Property Orderid = new Property(14, int.class, "orderid", false, "ORDERID");
        public final static Property AppTypeName = new Property(15, String.class, "appTypeName", false, "APP_TYPE_NAME");
    }


    /**
     * The config arrives as DaoSession's per-session clone, with its own entity cache.
     */
    public LightAppBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, an existing table makes the statement fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns ids that keep increasing and
        // never reuses an id from a deleted row. IS_MINE and ORDERID are NOT NULL; every other
        // column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"lightapp\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"APPID\" TEXT," + // 1: appid
                "\"RESOURCEID\" TEXT," + // 2: resourceid
                "\"CHANNELID\" TEXT," + // 3: channelid
                "\"APPNAME\" TEXT," + // 4: appname
                "\"URL\" TEXT," + // 5: url
                "\"ICONPATH\" TEXT," + // 6: iconpath
                "\"ISOPEN\" TEXT," + // 7: isopen
                "\"ISSHOWTOPVIEW\" TEXT," + // 8: isshowtopview
                "\"HUDONGTYPE\" TEXT," + // 9: hudongtype
                "\"LIGHTAPPTYPE\" TEXT," + // 10: lightapptype
                "\"COLLECTION_TIME\" TEXT," + // 11: collectionTime
                "\"MARK\" TEXT," + // 12: mark
                "\"IS_MINE\" INTEGER NOT NULL ," + // 13: isMine
                "\"ORDERID\" INTEGER NOT NULL ," + // 14: orderid
                "\"APP_TYPE_NAME\" TEXT);"); // 15: appTypeName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, a missing table is not an error, which DaoMaster's upgrade path
        // relies on.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"lightapp\"";
        db.execSQL(sql);
    }

    /**
     * Binds to the raw Android statement; the next overload binds through greenDAO's wrapper with
     * the same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LightAppBean entity) {
        // Resets all parameters to NULL, so nullable fields skipped below are stored as NULL
        // rather than keeping a previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id is left unbound, so _id gets NULL and SQLite assigns the next rowid. A set
            // id is written as given, which lets an existing row be addressed by it.
            stmt.bindLong(1, id);
        }
 
        String appid = entity.getAppid();
        if (appid != null) {
            stmt.bindString(2, appid);
        }
 
        String resourceid = entity.getResourceid();
        if (resourceid != null) {
            stmt.bindString(3, resourceid);
        }
 
        String channelid = entity.getChannelid();
        if (channelid != null) {
            stmt.bindString(4, channelid);
        }
 
        String appname = entity.getAppname();
        if (appname != null) {
            stmt.bindString(5, appname);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(6, url);
        }
 
        String iconpath = entity.getIconpath();
        if (iconpath != null) {
            stmt.bindString(7, iconpath);
        }
 
        String isopen = entity.getIsopen();
        if (isopen != null) {
            stmt.bindString(8, isopen);
        }
 
        String isshowtopview = entity.getIsshowtopview();
        if (isshowtopview != null) {
            stmt.bindString(9, isshowtopview);
        }
 
        String hudongtype = entity.getHudongtype();
        if (hudongtype != null) {
            stmt.bindString(10, hudongtype);
        }
 
        String lightapptype = entity.getLightapptype();
        if (lightapptype != null) {
            stmt.bindString(11, lightapptype);
        }
 
        String collectionTime = entity.getCollectionTime();
        if (collectionTime != null) {
            stmt.bindString(12, collectionTime);
        }
 
        String mark = entity.getMark();
        if (mark != null) {
            stmt.bindString(13, mark);
        }
 
        // Always bound, never skipped: true becomes 1 and false becomes 0, which satisfies the NOT
        // NULL column.
        stmt.bindLong(14, entity.isMine() ? 1L: 0L);
 
        // Always bound; the int widens to long for bindLong.
        stmt.bindLong(15, entity.getOrderid());
 
        String appTypeName = entity.getAppTypeName();
        if (appTypeName != null) {
            // The last parameter, index 16, matches the 16 columns in createTable.
            stmt.bindString(16, appTypeName);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LightAppBean entity) {
        // Same reset as in the other overload; the indexes below must stay identical to it.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String appid = entity.getAppid();
        if (appid != null) {
            stmt.bindString(2, appid);
        }
 
        String resourceid = entity.getResourceid();
        if (resourceid != null) {
            stmt.bindString(3, resourceid);
        }
 
        String channelid = entity.getChannelid();
        if (channelid != null) {
            stmt.bindString(4, channelid);
        }
 
        String appname = entity.getAppname();
        if (appname != null) {
            stmt.bindString(5, appname);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(6, url);
        }
 
        String iconpath = entity.getIconpath();
        if (iconpath != null) {
            stmt.bindString(7, iconpath);
        }
 
        String isopen = entity.getIsopen();
        if (isopen != null) {
            stmt.bindString(8, isopen);
        }
 
        String isshowtopview = entity.getIsshowtopview();
        if (isshowtopview != null) {
            stmt.bindString(9, isshowtopview);
        }
 
        String hudongtype = entity.getHudongtype();
        if (hudongtype != null) {
            stmt.bindString(10, hudongtype);
        }
 
        String lightapptype = entity.getLightapptype();
        if (lightapptype != null) {
            stmt.bindString(11, lightapptype);
        }
 
        String collectionTime = entity.getCollectionTime();
        if (collectionTime != null) {
            stmt.bindString(12, collectionTime);
        }
 
        String mark = entity.getMark();
        if (mark != null) {
            stmt.bindString(13, mark);
        }
 
        stmt.bindLong(14, entity.isMine() ? 1L: 0L);
 
        stmt.bindLong(15, entity.getOrderid());
 
        String appTypeName = entity.getAppTypeName();
        if (appTypeName != null) {
            stmt.bindString(16, appTypeName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key as a Long and maps SQL NULL to null. offset is where this entity's columns
        // start in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LightAppBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the LightAppBean constructor's parameter order. For example, the row
        // with IS_MINE 1 and ORDERID 3 gives isMine true and orderid 3 as the 14th and 15th
        // arguments.
        LightAppBean entity = new LightAppBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // appid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // resourceid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // channelid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // appname
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // url
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // iconpath
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // isopen
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // isshowtopview
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // hudongtype
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // lightapptype
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // collectionTime
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // mark
            cursor.getShort(offset + 13) != 0, // isMine
            cursor.getInt(offset + 14), // orderid
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // appTypeName
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LightAppBean entity, int offset) {
        // Refills an existing entity. Every field is overwritten, so a NULL text column clears
        // that field rather than keeping its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAppid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setResourceid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChannelid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAppname(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIconpath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsopen(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsshowtopview(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setHudongtype(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLightapptype(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCollectionTime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setMark(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // The stored 0 or 1 is turned back into a boolean; 0 is the only value that gives false.
        entity.setMine(cursor.getShort(offset + 13) != 0);
        entity.setOrderid(cursor.getInt(offset + 14));
        entity.setAppTypeName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(LightAppBean entity, long rowId) {
        // After an insert where SQLite chose the key (for example rowId 7), the entity gets id 7,
        // and 7 is returned as its key. Later updates and deletes then find the row, and hasKey
        // becomes true.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LightAppBean entity) {
        // Null-safe: a null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(LightAppBean entity) {
        // False for an entity that has not been inserted and has no id set; it becomes true after
        // updateKeyAfterInsert runs.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // All fields have setters, which lets the three-argument readEntity refresh a cached
        // object in place and lets the generated key be written back after insert.
        return true;
    }
    
}
