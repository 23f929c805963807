/*
 * Maps SubscribeClassifyBean objects to rows of the subscribeclassify SQLite table through
 * greenDAO's AbstractDao, keyed by the string CLASSID. The static createTable and dropTable manage
 * the schema, the base class calls bindValues when writing an entity, and it calls readKey and
 * readEntity when turning cursor rows back into objects. The Properties ordinals, the CREATE TABLE
 * column order, the 1-based bind indexes and the 0-based cursor offsets must all line up, so
 * adding or moving a column means editing each of them together.
 */
package com.eldero.android.product;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.eldero.android.product.component.subscribe.bean.SubscribeClassifyBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "subscribeclassify".
*/
public class SubscribeClassifyBeanDao extends AbstractDao<SubscribeClassifyBean, String> {

    /**
     * Must match the quoted table name written out in the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "subscribeclassify";

    /**
     * Properties of entity SubscribeClassifyBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name; the
         * ordinal is the cursor offset and one less than the bind index, so Classid is read at
         * offset+0 and bound at index 1.
         */
        public final static Property Classid = new Property(0, String.class, "classid", true, "CLASSID");
        public final static Property Classname = new Property(1, String.class, "classname", false, "CLASSNAME");
        public final static Property Orderid = new Property(2, String.class, "orderid", false, "ORDERID");
        public final static Property Classbgcolor = new Property(3, String.class, "classbgcolor", false, "CLASSBGCOLOR");
    }


    public SubscribeClassifyBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"subscribeclassify\" (" +
                "\"CLASSID\" TEXT PRIMARY KEY NOT NULL ," + // 0: classid
                "\"CLASSNAME\" TEXT," + // 1: classname
                "\"ORDERID\" TEXT," + // 2: orderid
                "\"CLASSBGCOLOR\" TEXT);"); // 3: classbgcolor
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"subscribeclassify\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SubscribeClassifyBean entity) {
        // The statement is reused, so clearing comes first: a field that is null now is not bound
        // at all and must fall back to NULL rather than keep the previous entity's value.
        stmt.clearBindings();
 
        String classid = entity.getClassid();
        if (classid != null) {
            // A null classid leaves index 1 as NULL, which the NOT NULL primary key rejects, so an
            // entity needs its classid set before insert.
            stmt.bindString(1, classid);
        }
 
        String classname = entity.getClassname();
        if (classname != null) {
            stmt.bindString(2, classname);
        }
 
        String orderid = entity.getOrderid();
        if (orderid != null) {
            stmt.bindString(3, orderid);
        }
 
        String classbgcolor = entity.getClassbgcolor();
        if (classbgcolor != null) {
            stmt.bindString(4, classbgcolor);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SubscribeClassifyBean entity) {
        // Same binding as the SQLiteStatement overload, for greenDAO's Database wrapper; the two
        // must stay identical.
        stmt.clearBindings();
 
        String classid = entity.getClassid();
        if (classid != null) {
            stmt.bindString(1, classid);
        }
 
        String classname = entity.getClassname();
        if (classname != null) {
            stmt.bindString(2, classname);
        }
 
        String orderid = entity.getOrderid();
        if (orderid != null) {
            stmt.bindString(3, orderid);
        }
 
        String classbgcolor = entity.getClassbgcolor();
        if (classbgcolor != null) {
            stmt.bindString(4, classbgcolor);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column, read relative to offset so this also works when the
        // entity's columns sit after others in a cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SubscribeClassifyBean readEntity(Cursor cursor, int offset) {
        SubscribeClassifyBean entity = new SubscribeClassifyBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // classid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // classname
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // orderid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // classbgcolor
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SubscribeClassifyBean entity, int offset) {
        // Refills an existing instance in place, using the same offsets as the constructor-based
        // readEntity above.
        entity.setClassid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setClassname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOrderid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setClassbgcolor(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(SubscribeClassifyBean entity, long rowId) {
        // The key is the caller-supplied classid, so the SQLite rowId returned by the insert is
        // ignored.
        return entity.getClassid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(SubscribeClassifyBean entity) {
        if(entity != null) {
            return entity.getClassid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(SubscribeClassifyBean entity) {
        // Unlike getKey, this dereferences entity directly, so it must not be given null.
        return entity.getClassid() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
