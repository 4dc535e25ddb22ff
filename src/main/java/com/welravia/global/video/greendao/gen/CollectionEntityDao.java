/*
 * Maps CollectionEntity objects to the COLLECTION_ENTITY SQLite table for greenDAO. Properties
 * fixes column ordinals 0 to 4, bindValues fills parameters 1 to 5, and readEntity reads the same
 * five columns from a cursor starting at an offset. Insert writes the generated row id back into
 * the entity, and that id is what getKey and hasKey check.
 */
package com.welravia.global.video.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.welravia.global.video.db.CollectionEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COLLECTION_ENTITY" (favourite groups of a user in a province).
 */
public class CollectionEntityDao extends AbstractDao<CollectionEntity, Long> {

    public static final String TABLENAME = "COLLECTION_ENTITY";

    /** Columns of the table, in the order of the entity's fields. */
    public static class Properties {
        /**
         * These ordinals must stay in step with the CREATE TABLE column order and with the offset
         * arithmetic in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GroupingName = new Property(1, String.class, "groupingName", false, "GROUPING_NAME");
        public final static Property MUserInfo = new Property(2, String.class, "mUserInfo", false, "M_USER_INFO");
        public final static Property Province = new Property(3, String.class, "province", false, "PROVINCE");
        public final static Property Times = new Property(4, Long.class, "times", false, "TIMES");
    }

    public CollectionEntityDao(DaoConfig config) {
        super(config);
    }

    public CollectionEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Apart from the key, every column is nullable, so no field needs a value before an insert.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"COLLECTION_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"GROUPING_NAME\" TEXT," +
                "\"M_USER_INFO\" TEXT," +
                "\"PROVINCE\" TEXT," +
                "\"TIMES\" INTEGER);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLLECTION_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CollectionEntity entity) {
        // Without clearing, a null field would leave the previous entity's value bound to its
        // parameter on the reused statement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String groupingName = entity.getGroupingName();
        if (groupingName != null) {
            stmt.bindString(2, groupingName);
        }
        String mUserInfo = entity.getMUserInfo();
        if (mUserInfo != null) {
            stmt.bindString(3, mUserInfo);
        }
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(4, province);
        }
        // times is a boxed Long here, so unlike a primitive column it can stay NULL; it is bound
        // only when set.
        Long times = entity.getTimes();
        if (times != null) {
            stmt.bindLong(5, times);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CollectionEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public CollectionEntity readEntity(Cursor cursor, int offset) {
        CollectionEntity entity = new CollectionEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CollectionEntity entity, int offset) {
        // Each column is read at offset plus its ordinal, for example offset 0 reads PROVINCE at
        // index 3.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setGroupingName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMUserInfo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProvince(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // A NULL times column reads back as null, not as 0.
        entity.setTimes(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(CollectionEntity entity, long rowId) {
        // Stores the generated row id in the entity so it now counts as keyed for later updates
        // and deletes.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CollectionEntity entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(CollectionEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
