/*
 * Base data-access class over a greenDAO AbstractDao supplied by getDao. Each write forwards to
 * the matching DAO call, turns an SQLiteException into a false result, and returns true otherwise.
 * The list variants pass the whole list to greenDAO's transaction methods, and several named
 * methods are aliases for insertOrReplace or insertOrReplaceAll. Reads return the DAO's loadAll
 * list or its query builder.
 */
package com.eldero.android.complat.dao;

import android.database.sqlite.SQLiteException;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * BaseDao   greendao基类
 *
 * @param <M> Model
 */
public abstract class BaseDao<M, K> {

    /**
     * @return 返回 AbstractDao
     */
    public abstract AbstractDao<M, K> getDao();

    /**
     * 插入
     */
    public boolean insert(M task) {
        // Only SQLiteException is caught; any other exception from greenDAO propagates to the
        // caller.
        try {
            getDao().insert(task);
        } catch (SQLiteException e) {
            return false;
        }
        return true;
    }

    /**
     * 插入多个
     */
    public boolean insertAll(List<M> taskList) {
        try {
            // insertInTx inserts the whole list inside one database transaction.
            getDao().insertInTx(taskList);
        } catch (SQLiteException e) {
            return false;
        }
        return true;
    }

    /**
     * 插入或覆盖
     */
    public boolean insertOrReplace(M task) {
        try {
            // insertOrReplace overwrites a row that has the same primary key instead of failing on
            // the conflict.
            getDao().insertOrReplace(task);
        } catch (SQLiteException e) {
            return false;
        }
        return true;
    }

    /**
     * 插入或覆盖 多个
     */
    public boolean insertOrReplaceAll(List<M> taskList) {
        try {
            getDao().insertOrReplaceInTx(taskList);
        } catch (SQLiteException e) {
            return false;
        }
        return true;
    }


    /**
     * 更新
     */
    public boolean update(M task) {
        try {
            getDao().update(task);
        } catch (SQLiteException e) {
            return false;
        }
        return true;
    }

    /**
     * 更新多个
     */
    public boolean updateItems(List<M> taskList) {
        try {
            getDao().updateInTx(taskList);
        } catch (SQLiteException e) {
            return false;
        }
        return true;
    }

    /**
     * 删除：传入实体，或传入主键
     */
    @SuppressWarnings("unchecked")
    public boolean delete(Object o) {
        // An entity and a key would erase to the same delete(Object), so one method branches:
        // anything of the key property's type is a key, everything else an entity.
        if (getDao().getPkProperty().type.isInstance(o)) {
            // Deleting by key returns the result of deleteByKey, so both paths report failure the
            // same way.
            return deleteByKey((K) o);
        }
        try {
            getDao().delete((M) o);
        } catch (SQLiteException e) {
            return false;
        }
        return true;
    }

    /**
     * 删除全部
     */
    public boolean deleteAll() {
        try {
            // Removes every row for this entity; the result only says whether SQLite threw.
            getDao().deleteAll();
        } catch (SQLiteException e) {
            return false;
        }
        return true;
    }

    /**
     * 根据Id删除
     */
    public boolean deleteByKey(K k) {
        try {
            getDao().deleteByKey(k);
        } catch (SQLiteException e) {
            return false;
        }
        return true;

    }

    @SafeVarargs
    public final boolean updateItemArray(M... taskArray) {
        try {
            getDao().updateInTx(taskArray);
        } catch (SQLiteException e) {
            return false;
        }
        return true;
    }

    /**
     * 插入或覆盖 多个（同一事务）
     */
    public boolean insertOrReplaceInTx(List<M> taskList) {
        // Behaves exactly like insertOrReplaceAll, which already runs in one transaction.
        return insertOrReplaceAll(taskList);
    }

    /**
     * 各实体使用的名称
     */
    public boolean saveAll(List<M> taskList) {
        return insertOrReplaceAll(taskList);
    }

    public boolean saveUser(M task) {
        return insertOrReplace(task);
    }

    public boolean insertResources(M task) {
        return insertOrReplace(task);
    }

    public boolean insertResourceList(List<M> taskList) {
        return insertOrReplaceAll(taskList);
    }

    public boolean replaceResources(List<M> taskList) {
        return insertOrReplaceAll(taskList);
    }


    /**
     * 加载所有数据
     */
    public List<M> queryAll() {
        // Returns the DAO's loadAll result; unlike the writes, it is not wrapped in the
        // SQLiteException handling.
        return getDao().loadAll();
    }

    /**
     * @return 返回 queryBuilder
     */
    public QueryBuilder<M> queryBuilder() {
        // Exposes the DAO's query builder for queries that the helper methods don't cover.
        return getDao().queryBuilder();
    }
}
