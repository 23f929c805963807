/*
 * Maps UserInfoBean objects onto a SQLite table named userinfo through greenDAO's AbstractDao,
 * with the String loginname as the primary key. The nested Properties class gives each of the 39
 * fields an ordinal, a Java name and a column name, and createTable lays the columns out in that
 * same ordinal order. On writes, both bindValues methods copy fields into a prepared statement at
 * position ordinal plus one. On reads, both readEntity methods take them back from cursor column
 * offset plus ordinal, and readKey reads just the key column. These orderings must agree, so
 * adding, removing or reordering a field means changing Properties, createTable, both bindValues
 * and both readEntity methods together.
 */
package com.eldero.android.product;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.eldero.android.product.component.user.UserInfoBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "userinfo".
*/
public class UserInfoBeanDao extends AbstractDao<UserInfoBean, String> {

    /**
     * The same table name is also written out literally inside the SQL strings of createTable and
     * dropTable. Changing this constant alone does not rename the table those methods create or
     * drop.
     */
    public static final String TABLENAME = "userinfo";

    /**
     * Properties of entity UserInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes the ordinal, the Java type, the field name, the primary-key flag and
         * the column name. Only this entry passes true for the key flag, which matches the TEXT
         * PRIMARY KEY NOT NULL column. Its ordinal 0 is the column that readKey reads at offset +
         * 0.
         */
        public final static Property Loginname = new Property(0, String.class, "loginname", true, "LOGINNAME");
        /**
         * The column here is username, not NAME, so the field name and the column name differ. Raw
         * SQL against this table must use username. QueryBuilder code that goes through
         * Properties.Name gets the right column automatically.
         */
        public final static Property Name = new Property(1, String.class, "name", false, "username");
        public final static Property Headurl = new Property(2, String.class, "headurl", false, "HEADURL");
        public final static Property Mobile = new Property(3, String.class, "mobile", false, "MOBILE");
        public final static Property Email = new Property(4, String.class, "email", false, "EMAIL");
        public final static Property Uuid = new Property(5, String.class, "uuid", false, "UUID");
        /**
         * This is the only primitive field. It is typed int and stored in an INTEGER NOT NULL
         * column. It is always bound with bindLong and read with getInt, with no null check,
         * unlike every String field.
         */
        public final static Property Usertype = new Property(6, int.class, "usertype", false, "USERTYPE");
        public final static Property Type = new Property(7, String.class, "type", false, "TYPE");
        public final static Property Isauthuser = new Property(8, String.class, "isauthuser", false, "ISAUTHUSER");
        public final static Property Authlevel = new Property(9, String.class, "authlevel", false, "AUTHLEVEL");
        public final static Property Papersnumber = new Property(10, String.class, "papersnumber", false, "PAPERSNUMBER");
        public final static Property Paperstype = new Property(11, String.class, "paperstype", false, "PAPERSTYPE");
        public final static Property Cortype = new Property(12, String.class, "cortype", false, "CORTYPE");
        public final static Property Corrole = new Property(13, String.class, "corrole", false, "CORROLE");
        public final static Property Cornumber = new Property(14, String.class, "cornumber", false, "CORNUMBER");
        public final static Property Corname = new Property(15, String.class, "corname", false, "CORNAME");
        public final static Property Corusercardid = new Property(16, String.class, "corusercardid", false, "CORUSERCARDID");
        public final static Property Corusername = new Property(17, String.class, "corusername", false, "CORUSERNAME");
        public final static Property Corusermobile = new Property(18, String.class, "corusermobile", false, "CORUSERMOBILE");
        public final static Property Cardid = new Property(19, String.class, "cardid", false, "CARDID");
        public final static Property Password = new Property(20, String.class, "password", false, "PASSWORD");
        public final static Property Realname = new Property(21, String.class, "realname", false, "REALNAME");
        public final static Property Address = new Property(22, String.class, "address", false, "ADDRESS");
        public final static Property Phone = new Property(23, String.class, "phone", false, "PHONE");
        public final static Property Result = new Property(24, String.class, "result", false, "RESULT");
        public final static Property Jstoken = new Property(25, String.class, "jstoken", false, "JSTOKEN");
        public final static Property Token = new Property(26, String.class, "token", false, "TOKEN");
        public final static Property Refreshtoken = new Property(27, String.class, "refreshtoken", false, "REFRESHTOKEN");
        public final static Property Sundata = new Property(28, String.class, "sundata", false, "SUNDATA");
        public final static Property Ticket = new Property(29, String.class, "ticket", false, "TICKET");
        public final static Property Isauth = new Property(30, String.class, "isauth", false, "ISAUTH");
        public final static Property Sessionid = new Property(31, String.class, "sessionid", false, "SESSIONID");
        public final static Property Newname = new Property(32, String.class, "newname", false, "NEWNAME");
        public final static Property Hasset = new Property(33, String.class, "hasset", false, "HASSET");
        /**
         * Camel-case field names become upper-case column names with an underscore: loginType
         * becomes LOGIN_TYPE here, and extensionNumber on the next line becomes EXTENSION_NUMBER.
         */
        public final static Property LoginType = new Property(34, String.class, "loginType", false, "LOGIN_TYPE");
        public final static Property ExtensionNumber = new Property(35, String.class, "extensionNumber", false, "EXTENSION_NUMBER");
        public final static Property Msgtag = new Property(36, String.class, "msgtag", false, "MSGTAG");
        public final static Property Devicecode = new Property(37, String.class, "devicecode", false, "DEVICECODE");
        /**
         * This is the last ordinal, 38, so the table has 39 columns. This field is bound at
         * statement position 39 and read from cursor column offset + 38.
         */
        public final static Property Secondpwd = new Property(38, String.class, "secondpwd", false, "SECONDPWD");
    }


    /**
     * Both arguments are handed unchanged to AbstractDao, which runs the actual queries and calls
     * back into the binding and reading methods below. DaoConfig carries the table setup, and
     * daoSession is the session that owns this DAO.
     */
    public UserInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS "userinfo", so
        // calling it on an existing table does nothing. With false, an existing table makes
        // execSQL fail with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here fixes the statement positions used by bindValues and the cursor
        // columns used by readEntity; each trailing number is the column's ordinal in Properties.
        // Only LOGINNAME and USERTYPE are declared NOT NULL, so every other column accepts NULL.
        // That is what lets the bind methods leave null fields unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"userinfo\" (" +
                "\"LOGINNAME\" TEXT PRIMARY KEY NOT NULL ," + // 0: loginname
                "\"username\" TEXT," + // 1: name
                "\"HEADURL\" TEXT," + // 2: headurl
                "\"MOBILE\" TEXT," + // 3: mobile
                "\"EMAIL\" TEXT," + // 4: email
                "\"UUID\" TEXT," + // 5: uuid
                "\"USERTYPE\" INTEGER NOT NULL ," + // 6: usertype
                "\"TYPE\" TEXT," + // 7: type
                "\"ISAUTHUSER\" TEXT," + // 8: isauthuser
                "\"AUTHLEVEL\" TEXT," + // 9: authlevel
                "\"PAPERSNUMBER\" TEXT," + // 10: papersnumber
                "\"PAPERSTYPE\" TEXT," + // 11: paperstype
                "\"CORTYPE\" TEXT," + // 12: cortype
                "\"CORROLE\" TEXT," + // 13: corrole
                "\"CORNUMBER\" TEXT," + // 14: cornumber
                "\"CORNAME\" TEXT," + // 15: corname
                "\"CORUSERCARDID\" TEXT," + // 16: corusercardid
                "\"CORUSERNAME\" TEXT," + // 17: corusername
                "\"CORUSERMOBILE\" TEXT," + // 18: corusermobile
                "\"CARDID\" TEXT," + // 19: cardid
                "\"PASSWORD\" TEXT," + // 20: password
                "\"REALNAME\" TEXT," + // 21: realname
                "\"ADDRESS\" TEXT," + // 22: address
                "\"PHONE\" TEXT," + // 23: phone
                "\"RESULT\" TEXT," + // 24: result
                "\"JSTOKEN\" TEXT," + // 25: jstoken
                "\"TOKEN\" TEXT," + // 26: token
                "\"REFRESHTOKEN\" TEXT," + // 27: refreshtoken
                "\"SUNDATA\" TEXT," + // 28: sundata
                "\"TICKET\" TEXT," + // 29: ticket
                "\"ISAUTH\" TEXT," + // 30: isauth
                "\"SESSIONID\" TEXT," + // 31: sessionid
                "\"NEWNAME\" TEXT," + // 32: newname
                "\"HASSET\" TEXT," + // 33: hasset
                "\"LOGIN_TYPE\" TEXT," + // 34: loginType
                "\"EXTENSION_NUMBER\" TEXT," + // 35: extensionNumber
                "\"MSGTAG\" TEXT," + // 36: msgtag
                "\"DEVICECODE\" TEXT," + // 37: devicecode
                "\"SECONDPWD\" TEXT);"); // 38: secondpwd
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is absent is a no-op; with false, execSQL
        // raises an error in that case. Dropping the table discards every stored row, so
        // createTable must run again before the DAO can be used.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"userinfo\"";
        db.execSQL(sql);
    }

    /**
     * Fills a row-writing statement through greenDAO's Database wrapper. Positions are 1-based, so
     * the field with ordinal n goes to position n + 1. For example, email has ordinal 4 and is
     * bound at position 5, and secondpwd has ordinal 38 and is bound at position 39.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfoBean entity) {
        // Statements are reused between calls, and null String fields are skipped rather than
        // bound. Without this clear, a null field would silently keep the previous entity's value.
        // After clearing, every position left unbound is written as SQL NULL.
        stmt.clearBindings();
 
        // A null loginname is left unbound and so becomes NULL. The NOT NULL primary key column
        // then rejects the row when the statement executes.
        String loginname = entity.getLoginname();
        if (loginname != null) {
            stmt.bindString(1, loginname);
        }
 
        // name goes to position 2 because username is the second column in createTable, even
        // though the column name does not match the field name.
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String headurl = entity.getHeadurl();
        if (headurl != null) {
            stmt.bindString(3, headurl);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(4, mobile);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(5, email);
        }
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(6, uuid);
        }
        // usertype needs no null branch because it is a primitive int. It is widened to long for
        // bindLong, so every int value, negative ones included, is stored unchanged.
        stmt.bindLong(7, entity.getUsertype());
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(8, type);
        }
 
        String isauthuser = entity.getIsauthuser();
        if (isauthuser != null) {
            stmt.bindString(9, isauthuser);
        }
 
        String authlevel = entity.getAuthlevel();
        if (authlevel != null) {
            stmt.bindString(10, authlevel);
        }
 
        String papersnumber = entity.getPapersnumber();
        if (papersnumber != null) {
            stmt.bindString(11, papersnumber);
        }
 
        String paperstype = entity.getPaperstype();
        if (paperstype != null) {
            stmt.bindString(12, paperstype);
        }
 
        String cortype = entity.getCortype();
        if (cortype != null) {
            stmt.bindString(13, cortype);
        }
 
        String corrole = entity.getCorrole();
        if (corrole != null) {
            stmt.bindString(14, corrole);
        }
 
        String cornumber = entity.getCornumber();
        if (cornumber != null) {
            stmt.bindString(15, cornumber);
        }
 
        String corname = entity.getCorname();
        if (corname != null) {
            stmt.bindString(16, corname);
        }
 
        String corusercardid = entity.getCorusercardid();
        if (corusercardid != null) {
            stmt.bindString(17, corusercardid);
        }
 
        String corusername = entity.getCorusername();
        if (corusername != null) {
            stmt.bindString(18, corusername);
        }
 
        String corusermobile = entity.getCorusermobile();
        if (corusermobile != null) {
            stmt.bindString(19, corusermobile);
        }
 
        String cardid = entity.getCardid();
        if (cardid != null) {
            stmt.bindString(20, cardid);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(21, password);
        }
 
        String realname = entity.getRealname();
        if (realname != null) {
            stmt.bindString(22, realname);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(23, address);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(24, phone);
        }
 
        String result = entity.getResult();
        if (result != null) {
            stmt.bindString(25, result);
        }
 
        String jstoken = entity.getJstoken();
        if (jstoken != null) {
            stmt.bindString(26, jstoken);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(27, token);
        }
 
        String refreshtoken = entity.getRefreshtoken();
        if (refreshtoken != null) {
            stmt.bindString(28, refreshtoken);
        }
 
        String sundata = entity.getSundata();
        if (sundata != null) {
            stmt.bindString(29, sundata);
        }
 
        String ticket = entity.getTicket();
        if (ticket != null) {
            stmt.bindString(30, ticket);
        }
 
        String isauth = entity.getIsauth();
        if (isauth != null) {
            stmt.bindString(31, isauth);
        }
 
        String sessionid = entity.getSessionid();
        if (sessionid != null) {
            stmt.bindString(32, sessionid);
        }
 
        String newname = entity.getNewname();
        if (newname != null) {
            stmt.bindString(33, newname);
        }
 
        String hasset = entity.getHasset();
        if (hasset != null) {
            stmt.bindString(34, hasset);
        }
 
        String loginType = entity.getLoginType();
        if (loginType != null) {
            stmt.bindString(35, loginType);
        }
 
        String extensionNumber = entity.getExtensionNumber();
        if (extensionNumber != null) {
            stmt.bindString(36, extensionNumber);
        }
 
        String msgtag = entity.getMsgtag();
        if (msgtag != null) {
            stmt.bindString(37, msgtag);
        }
 
        String devicecode = entity.getDevicecode();
        if (devicecode != null) {
            stmt.bindString(38, devicecode);
        }
 
        String secondpwd = entity.getSecondpwd();
        if (secondpwd != null) {
            stmt.bindString(39, secondpwd);
        }
    }

    /**
     * Performs the same binding as the DatabaseStatement overload, but against Android's
     * SQLiteStatement directly. The two bodies must stay identical field for field and position
     * for position. Otherwise the same entity would produce different rows depending on which path
     * AbstractDao takes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfoBean entity) {
        // Cleared for the same reason as in the other overload: null fields are skipped, so they
        // must not inherit the previous entity's bound values.
        stmt.clearBindings();
 
        String loginname = entity.getLoginname();
        if (loginname != null) {
            stmt.bindString(1, loginname);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String headurl = entity.getHeadurl();
        if (headurl != null) {
            stmt.bindString(3, headurl);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(4, mobile);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(5, email);
        }
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(6, uuid);
        }
        // Position 7 is ordinal 6 plus one, the USERTYPE column. It is bound unconditionally here,
        // just as in the other overload.
        stmt.bindLong(7, entity.getUsertype());
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(8, type);
        }
 
        String isauthuser = entity.getIsauthuser();
        if (isauthuser != null) {
            stmt.bindString(9, isauthuser);
        }
 
        String authlevel = entity.getAuthlevel();
        if (authlevel != null) {
            stmt.bindString(10, authlevel);
        }
 
        String papersnumber = entity.getPapersnumber();
        if (papersnumber != null) {
            stmt.bindString(11, papersnumber);
        }
 
        String paperstype = entity.getPaperstype();
        if (paperstype != null) {
            stmt.bindString(12, paperstype);
        }
 
        String cortype = entity.getCortype();
        if (cortype != null) {
            stmt.bindString(13, cortype);
        }
 
        String corrole = entity.getCorrole();
        if (corrole != null) {
            stmt.bindString(14, corrole);
        }
 
        String cornumber = entity.getCornumber();
        if (cornumber != null) {
            stmt.bindString(15, cornumber);
        }
 
        String corname = entity.getCorname();
        if (corname != null) {
            stmt.bindString(16, corname);
        }
 
        String corusercardid = entity.getCorusercardid();
        if (corusercardid != null) {
            stmt.bindString(17, corusercardid);
        }
 
        String corusername = entity.getCorusername();
        if (corusername != null) {
            stmt.bindString(18, corusername);
        }
 
        String corusermobile = entity.getCorusermobile();
        if (corusermobile != null) {
            stmt.bindString(19, corusermobile);
        }
 
        String cardid = entity.getCardid();
        if (cardid != null) {
            stmt.bindString(20, cardid);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(21, password);
        }
 
        String realname = entity.getRealname();
        if (realname != null) {
            stmt.bindString(22, realname);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(23, address);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(24, phone);
        }
 
        String result = entity.getResult();
        if (result != null) {
            stmt.bindString(25, result);
        }
 
        String jstoken = entity.getJstoken();
        if (jstoken != null) {
            stmt.bindString(26, jstoken);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(27, token);
        }
 
        String refreshtoken = entity.getRefreshtoken();
        if (refreshtoken != null) {
            stmt.bindString(28, refreshtoken);
        }
 
        String sundata = entity.getSundata();
        if (sundata != null) {
            stmt.bindString(29, sundata);
        }
 
        String ticket = entity.getTicket();
        if (ticket != null) {
            stmt.bindString(30, ticket);
        }
 
        String isauth = entity.getIsauth();
        if (isauth != null) {
            stmt.bindString(31, isauth);
        }
 
        String sessionid = entity.getSessionid();
        if (sessionid != null) {
            stmt.bindString(32, sessionid);
        }
 
        String newname = entity.getNewname();
        if (newname != null) {
            stmt.bindString(33, newname);
        }
 
        String hasset = entity.getHasset();
        if (hasset != null) {
            stmt.bindString(34, hasset);
        }
 
        String loginType = entity.getLoginType();
        if (loginType != null) {
            stmt.bindString(35, loginType);
        }
 
        String extensionNumber = entity.getExtensionNumber();
        if (extensionNumber != null) {
            stmt.bindString(36, extensionNumber);
        }
 
        String msgtag = entity.getMsgtag();
        if (msgtag != null) {
            stmt.bindString(37, msgtag);
        }
 
        String devicecode = entity.getDevicecode();
        if (devicecode != null) {
            stmt.bindString(38, devicecode);
        }
 
        String secondpwd = entity.getSecondpwd();
        if (secondpwd != null) {
            stmt.bindString(39, secondpwd);
        }
    }

    /**
     * The key is the entity's own loginname string, not SQLite's numeric rowid, so rowId is
     * ignored and the entity is not modified. The returned string is the key the base class
     * associates with the newly inserted entity.
     */
    @Override
    protected final String updateKeyAfterInsert(UserInfoBean entity, long rowId) {
        return entity.getLoginname();
    }
    
    /**
     * A null entity yields a null key instead of throwing. For a non-null entity, the key is
     * loginname, which may itself still be null if it was never set.
     */
    @Override
    public String getKey(UserInfoBean entity) {
        if(entity != null) {
            return entity.getLoginname();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this calls a method on the entity directly, so the caller must pass a
     * non-null entity. It returns true whenever loginname is non-null, including an empty string,
     * because only null is tested.
     */
    @Override
    public boolean hasKey(UserInfoBean entity) {
        return entity.getLoginname() != null;
    }

    /**
     * Reports to AbstractDao that UserInfoBean instances can be updated in place. Every field has
     * a setter, which the in-place readEntity overload below relies on.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Builds a new entity from one cursor row through the all-fields constructor. offset is the
     * cursor column where this entity's columns begin, so a query that puts other columns first
     * can still be read. With offset 5, loginname comes from column 5 and secondpwd from column
     * 43.
     */
    @Override
    public UserInfoBean readEntity(Cursor cursor, int offset) {
        // The constructor arguments must follow ordinals 0 to 38 in order. Each String column is
        // checked with isNull first, so a SQL NULL becomes a Java null rather than whatever
        // getString would return. usertype is read with getInt directly because its column is NOT
        // NULL.
        UserInfoBean entity = new UserInfoBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // loginname
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // headurl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mobile
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // email
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // uuid
            cursor.getInt(offset + 6), // usertype
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // type
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // isauthuser
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // authlevel
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // papersnumber
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // paperstype
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // cortype
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // corrole
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // cornumber
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // corname
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // corusercardid
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // corusername
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // corusermobile
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // cardid
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // password
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // realname
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // address
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // phone
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // result
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // jstoken
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // token
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // refreshtoken
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // sundata
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // ticket
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // isauth
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // sessionid
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // newname
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // hasset
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // loginType
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // extensionNumber
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // msgtag
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // devicecode
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38) // secondpwd
        );
        return entity;
    }
     
    /**
     * Overwrites all 39 fields of an existing instance from the row instead of allocating a new
     * one, using the same offset rule as the other overload. Every previous value is replaced. A
     * NULL column sets the matching String field to null rather than leaving the old value in
     * place.
     */
    @Override
    public void readEntity(Cursor cursor, UserInfoBean entity, int offset) {
        // The setters run in ordinal order, each reading column offset plus that field's ordinal.
        // With offset 0, setLoginname reads column 0 and setName reads column 1, the username
        // column.
        entity.setLoginname(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHeadurl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMobile(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEmail(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUuid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // There is no isNull check here, matching the NOT NULL INTEGER column and the int setter.
        entity.setUsertype(cursor.getInt(offset + 6));
        entity.setType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsauthuser(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAuthlevel(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPapersnumber(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPaperstype(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCortype(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCorrole(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCornumber(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCorname(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCorusercardid(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCorusername(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCorusermobile(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setCardid(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setPassword(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setRealname(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setAddress(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setPhone(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setResult(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setJstoken(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setToken(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setRefreshtoken(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setSundata(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setTicket(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setIsauth(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setSessionid(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setNewname(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setHasset(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setLoginType(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setExtensionNumber(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setMsgtag(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setDevicecode(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setSecondpwd(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
     }
    
    /**
     * Reads only the primary key, from the first of this entity's columns at offset + 0, and
     * returns null when that column is NULL. With offset 0 this is the LOGINNAME column, the same
     * value getKey returns for an entity loaded from that row.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }
    

}
