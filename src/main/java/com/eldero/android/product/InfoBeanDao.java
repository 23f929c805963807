/*
 * Maps InfoBean objects to rows of the SQLite table "info" for greenDAO, and back again. The table
 * has 32 columns, and the same column order is used in four places: the Properties ordinals, the
 * CREATE TABLE statement, the 1-based bind positions in both bindValues methods (ordinal + 1) and
 * the cursor offsets in the readEntity methods (offset + ordinal). On writes, the bindValues
 * methods fill a prepared statement from an entity. On reads, the readEntity methods rebuild or
 * refill an entity from a cursor row. After an insert, updateKeyAfterInsert stores the row id that
 * SQLite assigned back into the entity. Adding, removing or reordering a column means changing all
 * of these places together.
 */
package com.eldero.android.product;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.eldero.android.product.component.infolist.InfoBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "info".
*/
public class InfoBeanDao extends AbstractDao<InfoBean, Long> {

    /**
     * Must stay equal to the quoted table name written out by hand in createTable and dropTable,
     * because those statements do not use this constant.
     */
    public static final String TABLENAME = "info";

    /**
     * Properties of entity InfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * In each Property, the first argument is the ordinal, which is the cursor offset in
         * readEntity and one less than the bind index in bindValues. The boolean marks the primary
         * key, and only Id sets it. The last argument is the SQL column name, so Id reads and
         * writes column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property InfoId = new Property(1, String.class, "infoId", false, "infoid");
        public final static Property ResourceId = new Property(2, String.class, "resourceId", false, "resourceid");
        /**
         * The Java property resName is stored in the column "resourcename", so queries built from
         * this Property use that name, not "resname".
         */
        public final static Property ResName = new Property(3, String.class, "resName", false, "resourcename");
        public final static Property Infotitle = new Property(4, String.class, "infotitle", false, "infotitle");
        public final static Property TitleSubtext = new Property(5, String.class, "titleSubtext", false, "titlesubtext");
        /**
         * The Java property subTilte is stored in the column "subtitle". The Java spelling must be
         * kept wherever the getter and setter are used.
         */
        public final static Property SubTilte = new Property(6, String.class, "subTilte", false, "subtitle");
        public final static Property Imageurl = new Property(7, String.class, "imageurl", false, "imageurl");
        public final static Property Source = new Property(8, String.class, "source", false, "source");
        public final static Property Time = new Property(9, String.class, "time", false, "time");
        public final static Property Url = new Property(10, String.class, "url", false, "url");
        public final static Property ContentUrl = new Property(11, String.class, "contentUrl", false, "contenturl");
        public final static Property DownUrl = new Property(12, String.class, "downUrl", false, "downurl");
        /**
         * Properties declared with int.class are primitives, so their columns are created NOT
         * NULL. They are always bound and read back with getInt without a null check. The same
         * holds for OrderId, Commentcount and Iscomment.
         */
        public final static Property TopId = new Property(13, int.class, "topId", false, "topid");
        public final static Property OrderId = new Property(14, int.class, "orderId", false, "orderid");
        public final static Property Poitype = new Property(15, String.class, "poitype", false, "poitype");
        /**
         * Unlike the other columns, this column name keeps its mixed case, "poiLocation".
         */
        public final static Property PoiLocation = new Property(16, String.class, "poiLocation", false, "poiLocation");
        public final static Property Address = new Property(17, String.class, "address", false, "address");
        public final static Property InfoType = new Property(18, String.class, "infoType", false, "infotype");
        public final static Property ListType = new Property(19, String.class, "listType", false, "listtype");
        public final static Property Ztid = new Property(20, String.class, "ztid", false, "ztid");
        public final static Property Zname = new Property(21, String.class, "zname", false, "zname");
        public final static Property Commentcount = new Property(22, int.class, "commentcount", false, "commentcount");
        public final static Property Iscomment = new Property(23, int.class, "iscomment", false, "iscomment");
        public final static Property Sendtime = new Property(24, String.class, "sendtime", false, "sendtime");
        public final static Property CollectionTime = new Property(25, String.class, "collectionTime", false, "collectiontime");
        public final static Property Mark = new Property(26, String.class, "mark", false, "mark");
        public final static Property Tagid = new Property(27, String.class, "tagid", false, "tagid");
        public final static Property Audiourl = new Property(28, String.class, "audiourl", false, "audiourl");
        public final static Property Audiotime = new Property(29, String.class, "audiotime", false, "audiotime");
        public final static Property Tagcolor = new Property(30, String.class, "tagcolor", false, "tagcolor");
        public final static Property Tagname = new Property(31, String.class, "tagname", false, "tagname");
    }


    /**
     * Hands the table configuration and the session to AbstractDao, which drives the bind and read
     * methods below.
     */
    public InfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this against an existing table does nothing. With false,
        // execSQL fails if "info" already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the Property ordinals. The only NOT NULL columns are
        // the four integer columns built from primitives. AUTOINCREMENT makes SQLite hand out ids
        // larger than any id used before, so ids of deleted rows are not given out again.
        db.execSQL("CREATE TABLE " + constraint + "\"info\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"infoid\" TEXT," + // 1: infoId
                "\"resourceid\" TEXT," + // 2: resourceId
                "\"resourcename\" TEXT," + // 3: resName
                "\"infotitle\" TEXT," + // 4: infotitle
                "\"titlesubtext\" TEXT," + // 5: titleSubtext
                "\"subtitle\" TEXT," + // 6: subTilte
                "\"imageurl\" TEXT," + // 7: imageurl
                "\"source\" TEXT," + // 8: source
                "\"time\" TEXT," + // 9: time
                "\"url\" TEXT," + // 10: url
                "\"contenturl\" TEXT," + // 11: contentUrl
                "\"downurl\" TEXT," + // 12: downUrl
                "\"topid\" INTEGER NOT NULL ," + // 13: topId
                "\"orderid\" INTEGER NOT NULL ," + // 14: orderId
                "\"poitype\" TEXT," + // 15: poitype
                "\"poiLocation\" TEXT," + // 16: poiLocation
                "\"address\" TEXT," + // 17: address
                "\"infotype\" TEXT," + // 18: infoType
                "\"listtype\" TEXT," + // 19: listType
                "\"ztid\" TEXT," + // 20: ztid
                "\"zname\" TEXT," + // 21: zname
                "\"commentcount\" INTEGER NOT NULL ," + // 22: commentcount
                "\"iscomment\" INTEGER NOT NULL ," + // 23: iscomment
                "\"sendtime\" TEXT," + // 24: sendtime
                "\"collectiontime\" TEXT," + // 25: collectionTime
                "\"mark\" TEXT," + // 26: mark
                "\"tagid\" TEXT," + // 27: tagid
                "\"audiourl\" TEXT," + // 28: audiourl
                "\"audiotime\" TEXT," + // 29: audiotime
                "\"tagcolor\" TEXT," + // 30: tagcolor
                "\"tagname\" TEXT);"); // 31: tagname
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the statement fails when the table is missing. With true, dropping
        // a table that is not there does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"info\"";
        db.execSQL(sql);
    }

    /**
     * Binds the entity to a greenDAO DatabaseStatement at positions 1 to 32, each being the
     * Property ordinal + 1. The SQLiteStatement overload below repeats the same mapping, so any
     * change here must be made there too.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, InfoBean entity) {
        // Needed because a prepared statement can be reused for several entities. Without
        // clearing, a null field, which is skipped below, would keep the value bound for the
        // previous entity instead of becoming SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A new entity with a null id leaves position 1 unbound, so NULL goes into the INTEGER
        // PRIMARY KEY and SQLite picks the row id. For example, inserting into an empty table
        // gives id 1, which updateKeyAfterInsert then copies into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String infoId = entity.getInfoId();
        if (infoId != null) {
            // Each nullable String is bound only when it is non-null. After clearBindings,
            // skipping the bind stores NULL, and readEntity turns that back into null.
            stmt.bindString(2, infoId);
        }
 
        String resourceId = entity.getResourceId();
        if (resourceId != null) {
            stmt.bindString(3, resourceId);
        }
 
        String resName = entity.getResName();
        if (resName != null) {
            stmt.bindString(4, resName);
        }
 
        String infotitle = entity.getInfotitle();
        if (infotitle != null) {
            stmt.bindString(5, infotitle);
        }
 
        String titleSubtext = entity.getTitleSubtext();
        if (titleSubtext != null) {
            stmt.bindString(6, titleSubtext);
        }
 
        String subTilte = entity.getSubTilte();
        if (subTilte != null) {
            stmt.bindString(7, subTilte);
        }
 
        String imageurl = entity.getImageurl();
        if (imageurl != null) {
            stmt.bindString(8, imageurl);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(9, source);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(10, time);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(11, url);
        }
 
        String contentUrl = entity.getContentUrl();
        if (contentUrl != null) {
            stmt.bindString(12, contentUrl);
        }
 
        String downUrl = entity.getDownUrl();
        if (downUrl != null) {
            stmt.bindString(13, downUrl);
        }
        // topId and orderId are primitive ints, so they are bound every time. Their columns are
        // NOT NULL, so leaving them unbound would make the insert fail.
        stmt.bindLong(14, entity.getTopId());
        stmt.bindLong(15, entity.getOrderId());
 
        String poitype = entity.getPoitype();
        if (poitype != null) {
            stmt.bindString(16, poitype);
        }
 
        String poiLocation = entity.getPoiLocation();
        if (poiLocation != null) {
            stmt.bindString(17, poiLocation);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(18, address);
        }
 
        String infoType = entity.getInfoType();
        if (infoType != null) {
            stmt.bindString(19, infoType);
        }
 
        String listType = entity.getListType();
        if (listType != null) {
            stmt.bindString(20, listType);
        }
 
        String ztid = entity.getZtid();
        if (ztid != null) {
            stmt.bindString(21, ztid);
        }
 
        String zname = entity.getZname();
        if (zname != null) {
            stmt.bindString(22, zname);
        }
        // Like topId and orderId, commentcount and iscomment are always bound, at positions 23 and
        // 24, and match their NOT NULL columns.
        stmt.bindLong(23, entity.getCommentcount());
        stmt.bindLong(24, entity.getIscomment());
 
        String sendtime = entity.getSendtime();
        if (sendtime != null) {
            stmt.bindString(25, sendtime);
        }
 
        String collectionTime = entity.getCollectionTime();
        if (collectionTime != null) {
            stmt.bindString(26, collectionTime);
        }
 
        String mark = entity.getMark();
        if (mark != null) {
            stmt.bindString(27, mark);
        }
 
        String tagid = entity.getTagid();
        if (tagid != null) {
            stmt.bindString(28, tagid);
        }
 
        String audiourl = entity.getAudiourl();
        if (audiourl != null) {
            stmt.bindString(29, audiourl);
        }
 
        String audiotime = entity.getAudiotime();
        if (audiotime != null) {
            stmt.bindString(30, audiotime);
        }
 
        String tagcolor = entity.getTagcolor();
        if (tagcolor != null) {
            stmt.bindString(31, tagcolor);
        }
 
        String tagname = entity.getTagname();
        if (tagname != null) {
            // Position 32 is the last column, tagname with ordinal 31, so the highest index bound
            // equals the column count.
            stmt.bindString(32, tagname);
        }
    }

    /**
     * Does the same binding as the DatabaseStatement overload, but for Android's own
     * SQLiteStatement. Both must keep identical positions and null handling.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, InfoBean entity) {
        // Cleared for the same reason as in the other overload: a skipped null must not keep a
        // value left over from an earlier bind.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String infoId = entity.getInfoId();
        if (infoId != null) {
            stmt.bindString(2, infoId);
        }
 
        String resourceId = entity.getResourceId();
        if (resourceId != null) {
            stmt.bindString(3, resourceId);
        }
 
        String resName = entity.getResName();
        if (resName != null) {
            stmt.bindString(4, resName);
        }
 
        String infotitle = entity.getInfotitle();
        if (infotitle != null) {
            stmt.bindString(5, infotitle);
        }
 
        String titleSubtext = entity.getTitleSubtext();
        if (titleSubtext != null) {
            stmt.bindString(6, titleSubtext);
        }
 
        String subTilte = entity.getSubTilte();
        if (subTilte != null) {
            stmt.bindString(7, subTilte);
        }
 
        String imageurl = entity.getImageurl();
        if (imageurl != null) {
            stmt.bindString(8, imageurl);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(9, source);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(10, time);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(11, url);
        }
 
        String contentUrl = entity.getContentUrl();
        if (contentUrl != null) {
            stmt.bindString(12, contentUrl);
        }
 
        String downUrl = entity.getDownUrl();
        if (downUrl != null) {
            stmt.bindString(13, downUrl);
        }
        // Primitive int fields are bound unconditionally here as well, matching the NOT NULL
        // integer columns.
        stmt.bindLong(14, entity.getTopId());
        stmt.bindLong(15, entity.getOrderId());
 
        String poitype = entity.getPoitype();
        if (poitype != null) {
            stmt.bindString(16, poitype);
        }
 
        String poiLocation = entity.getPoiLocation();
        if (poiLocation != null) {
            stmt.bindString(17, poiLocation);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(18, address);
        }
 
        String infoType = entity.getInfoType();
        if (infoType != null) {
            stmt.bindString(19, infoType);
        }
 
        String listType = entity.getListType();
        if (listType != null) {
            stmt.bindString(20, listType);
        }
 
        String ztid = entity.getZtid();
        if (ztid != null) {
            stmt.bindString(21, ztid);
        }
 
        String zname = entity.getZname();
        if (zname != null) {
            stmt.bindString(22, zname);
        }
        // Positions 23 and 24 hold commentcount and iscomment, matching ordinals 22 and 23.
        stmt.bindLong(23, entity.getCommentcount());
        stmt.bindLong(24, entity.getIscomment());
 
        String sendtime = entity.getSendtime();
        if (sendtime != null) {
            stmt.bindString(25, sendtime);
        }
 
        String collectionTime = entity.getCollectionTime();
        if (collectionTime != null) {
            stmt.bindString(26, collectionTime);
        }
 
        String mark = entity.getMark();
        if (mark != null) {
            stmt.bindString(27, mark);
        }
 
        String tagid = entity.getTagid();
        if (tagid != null) {
            stmt.bindString(28, tagid);
        }
 
        String audiourl = entity.getAudiourl();
        if (audiourl != null) {
            stmt.bindString(29, audiourl);
        }
 
        String audiotime = entity.getAudiotime();
        if (audiotime != null) {
            stmt.bindString(30, audiotime);
        }
 
        String tagcolor = entity.getTagcolor();
        if (tagcolor != null) {
            stmt.bindString(31, tagcolor);
        }
 
        String tagname = entity.getTagname();
        if (tagname != null) {
            // The mapping ends at position 32, just as the other overload does.
            stmt.bindString(32, tagname);
        }
    }

    /**
     * Reads only the primary key from the column at offset. offset is where this entity's columns
     * start in the cursor, which can be above zero when these columns follow others in a joined
     * result. With offset 5, for example, the key is read from column 5.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The isNull check is needed because Cursor.getLong returns 0 for a NULL column, which
        // would look like a real id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public InfoBean readEntity(Cursor cursor, int offset) {
        // Builds a new InfoBean from the 32 columns starting at offset, in ordinal order. The
        // arguments are positional, so their order must match the InfoBean constructor's
        // parameters exactly. Nullable columns become null through the isNull check, while the
        // four integer columns are read directly with getInt.
        InfoBean entity = new InfoBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // infoId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // resourceId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // resName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // infotitle
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // titleSubtext
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // subTilte
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // imageurl
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // source
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // time
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // url
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // contentUrl
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // downUrl
            cursor.getInt(offset + 13), // topId
            cursor.getInt(offset + 14), // orderId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // poitype
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // poiLocation
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // address
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // infoType
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // listType
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // ztid
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // zname
            cursor.getInt(offset + 22), // commentcount
            cursor.getInt(offset + 23), // iscomment
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // sendtime
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // collectionTime
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // mark
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // tagid
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // audiourl
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // audiotime
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // tagcolor
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31) // tagname
        );
        // The returned entity owns values copied out of the cursor, so it stays usable after the
        // cursor moves or is closed.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, InfoBean entity, int offset) {
        // Refills an existing entity from the row instead of creating a new one. Every field is
        // overwritten, and NULL columns set fields to null, so no value from the entity's earlier
        // state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setInfoId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setResourceId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setResName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setInfotitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTitleSubtext(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSubTilte(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setImageurl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSource(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setContentUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDownUrl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // topId and orderId are read without a null check because their columns are NOT NULL.
        entity.setTopId(cursor.getInt(offset + 13));
        entity.setOrderId(cursor.getInt(offset + 14));
        entity.setPoitype(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setPoiLocation(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setAddress(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setInfoType(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setListType(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setZtid(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setZname(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        // The other pair of NOT NULL integer columns, read at offsets 22 and 23.
        entity.setCommentcount(cursor.getInt(offset + 22));
        entity.setIscomment(cursor.getInt(offset + 23));
        entity.setSendtime(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setCollectionTime(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setMark(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setTagid(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setAudiourl(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setAudiotime(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setTagcolor(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        // The last read, at offset + 31, matches the final Property ordinal and the final bind
        // position 32.
        entity.setTagname(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(InfoBean entity, long rowId) {
        // Copies the row id of the new row into the entity, so later calls to getKey and hasKey
        // see it as saved. For example, when SQLite assigns row id 7, the entity's id becomes 7
        // and 7 is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(InfoBean entity) {
        // Returns null for a null entity instead of throwing. A non-null but unsaved entity also
        // yields null, through its null id.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(InfoBean entity) {
        // True only once the entity carries an id, either set by the caller or filled in by
        // updateKeyAfterInsert. A new InfoBean gives false. Unlike getKey, this method calls getId
        // directly and so needs a non-null entity.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true marks InfoBean rows as updatable in place, so updates bind the entity
        // with bindValues and match the row by its key.
        return true;
    }
    
}
