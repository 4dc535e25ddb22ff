/*
 * Maps UserPwdEntity objects to the three-column USER_PWD_ENTITY table for greenDAO. bindValues
 * writes storePvFlag and userListBean as text parameters, and readEntity rebuilds an entity from
 * three cursor columns starting at an offset. updateKeyAfterInsert stores the generated row id so
 * later updates reach the same row. Both text columns are nullable.
 */
package com.welravia.global.video.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.welravia.global.video.db.UserPwdEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_PWD_ENTITY" (saved login per province flag).
 */
public class UserPwdEntityDao extends AbstractDao<UserPwdEntity, Long> {

    public static final String TABLENAME = "USER_PWD_ENTITY";

    /** Columns of the table, in the order of the entity's fields. */
    public static class Properties {
        /**
         * Ordinals match readEntity offsets and, plus one, the bindValues parameter indexes. The
         * property named UserListBean maps to column USER_LIST_BEAN.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property StorePvFlag = new Property(1, String.class, "storePvFlag", false, "STORE_PV_FLAG");
        public final static Property UserListBean = new Property(2, String.class, "UserListBean", false, "USER_LIST_BEAN");
    }

    public UserPwdEntityDao(DaoConfig config) {
        super(config);
    }

    public UserPwdEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // Only _id is constrained. Either text column can be NULL, so readers must expect null
        // from both getters.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"USER_PWD_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"STORE_PV_FLAG\" TEXT," +
                "\"USER_LIST_BEAN\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_PWD_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserPwdEntity entity) {
        // The compiled statement is reused, so clearing bindings first is what turns a null field,
        // skipped below, into NULL rather than a stale value.
        stmt.clearBindings();
        Long id = entity.getId();
        // With a null id, _id stays NULL and SQLite assigns the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String storePvFlag = entity.getStorePvFlag();
        if (storePvFlag != null) {
            stmt.bindString(2, storePvFlag);
        }
        String userListBean = entity.getUserListBean();
        if (userListBean != null) {
            stmt.bindString(3, userListBean);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserPwdEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public UserPwdEntity readEntity(Cursor cursor, int offset) {
        UserPwdEntity entity = new UserPwdEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserPwdEntity entity, int offset) {
        // With offset 0 the flag is read from column 1 and the list text from column 2; offset 3
        // shifts them to columns 4 and 5.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setStorePvFlag(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserListBean(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserPwdEntity entity, long rowId) {
        // For example, rowId 3 sets id 3, after which hasKey returns true.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserPwdEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(UserPwdEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
