/*
 * Maps GroupingEntity objects to rows of the GROUPING_ENTITY SQLite table through greenDAO's
 * AbstractDao. bindValues copies fields into numbered statement parameters for inserts and
 * updates. readEntity copies a cursor row back, starting at a given column offset.
 * updateKeyAfterInsert stores the generated row id, which getKey and hasKey later read to tell
 * saved entities from new ones.
 */
package com.welravia.global.video.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.welravia.global.video.db.GroupingEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GROUPING_ENTITY" (a device filed under a favourite group).
 */
public class GroupingEntityDao extends AbstractDao<GroupingEntity, Long> {

    public static final String TABLENAME = "GROUPING_ENTITY";

    /** Columns of the table, in the order of the entity's fields. */
    public static class Properties {
        /**
         * Each ordinal is the column's offset in readEntity and one less than its parameter index
         * in bindValues. Adding or moving a column therefore means changing createTable,
         * bindValues and readEntity together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MDevice = new Property(1, String.class, "mDevice", false, "M_DEVICE");
        public final static Property MDeviceId = new Property(2, Long.class, "mDeviceId", false, "M_DEVICE_ID");
        /**
         * A primitive int, which is why the column is NOT NULL, the value is bound without a null
         * check and it is read with getInt directly.
         */
        public final static Property GroupingId = new Property(3, int.class, "groupingId", false, "GROUPING_ID");
        public final static Property Times = new Property(4, Long.class, "times", false, "TIMES");
        public final static Property ImgBackground = new Property(5, String.class, "imgBackground", false, "IMG_BACKGROUND");
    }

    public GroupingEntityDao(DaoConfig config) {
        super(config);
    }

    public GroupingEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true this does nothing when the table already exists. AUTOINCREMENT keeps
     * SQLite from reusing the ids of deleted rows.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"GROUPING_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"M_DEVICE\" TEXT," +
                "\"M_DEVICE_ID\" INTEGER," +
                "\"GROUPING_ID\" INTEGER NOT NULL ," +
                "\"TIMES\" INTEGER," +
                "\"IMG_BACKGROUND\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUPING_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupingEntity entity) {
        // The compiled statement is reused across entities. Clearing first makes every null field
        // skipped below bind as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves _id unbound, so SQLite picks the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String mDevice = entity.getMDevice();
        if (mDevice != null) {
            stmt.bindString(2, mDevice);
        }
        Long mDeviceId = entity.getMDeviceId();
        if (mDeviceId != null) {
            stmt.bindLong(3, mDeviceId);
        }
        stmt.bindLong(4, entity.getGroupingId());
        Long times = entity.getTimes();
        if (times != null) {
            stmt.bindLong(5, times);
        }
        String imgBackground = entity.getImgBackground();
        if (imgBackground != null) {
            stmt.bindString(6, imgBackground);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupingEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public GroupingEntity readEntity(Cursor cursor, int offset) {
        GroupingEntity entity = new GroupingEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GroupingEntity entity, int offset) {
        // Column k sits at offset + k. With offset 0, GROUPING_ID is read from column 3; with
        // offset 4, for a query with four other columns first, it is read from column 7.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setMDevice(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMDeviceId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setGroupingId(cursor.getInt(offset + 3));
        entity.setTimes(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setImgBackground(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(GroupingEntity entity, long rowId) {
        // Copies the assigned row id into the entity; for example, rowId 8 makes getId() return 8
        // and hasKey return true.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GroupingEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(GroupingEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
