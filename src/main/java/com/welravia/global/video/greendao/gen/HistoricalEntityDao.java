/*
 * Maps HistoricalEntity objects to the HISTORICAL_ENTITY table for greenDAO. bindValues writes the
 * seven fields to statement parameters 1 to 7, and readEntity reads them back from seven
 * consecutive cursor columns starting at an offset. updateKeyAfterInsert writes SQLite's generated
 * row id into the entity, so later updates and deletes address that row. Every column except _id
 * and M_DEVICE_ID may hold NULL.
 */
package com.welravia.global.video.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.welravia.global.video.db.HistoricalEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HISTORICAL_ENTITY" (devices a user in a province has played).
 */
public class HistoricalEntityDao extends AbstractDao<HistoricalEntity, Long> {

    public static final String TABLENAME = "HISTORICAL_ENTITY";

    /** Columns of the table, in the order of the entity's fields. */
    public static class Properties {
        /**
         * Ordinals double as cursor offsets in readEntity and, plus one, as parameter indexes in
         * bindValues. Keep createTable, bindValues and readEntity in step when columns change.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MDevice = new Property(1, String.class, "mDevice", false, "M_DEVICE");
        /**
         * Unlike in GROUPING_ENTITY, the device id here is a primitive int. It is NOT NULL in the
         * schema, always bound, and read with getInt with no null check.
         */
        public final static Property MDeviceId = new Property(2, int.class, "mDeviceId", false, "M_DEVICE_ID");
        public final static Property MUserInfo = new Property(3, String.class, "mUserInfo", false, "M_USER_INFO");
        public final static Property Province = new Property(4, String.class, "province", false, "PROVINCE");
        public final static Property Times = new Property(5, Long.class, "times", false, "TIMES");
        public final static Property ImgBackground = new Property(6, String.class, "imgBackground", false, "IMG_BACKGROUND");
    }

    public HistoricalEntityDao(DaoConfig config) {
        super(config);
    }

    public HistoricalEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"HISTORICAL_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"M_DEVICE\" TEXT," +
                "\"M_DEVICE_ID\" INTEGER NOT NULL ," +
                "\"M_USER_INFO\" TEXT," +
                "\"PROVINCE\" TEXT," +
                "\"TIMES\" INTEGER," +
                "\"IMG_BACKGROUND\" TEXT);");
    }

    /**
     * With ifExists false, dropping a table that does not exist makes execSQL fail.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HISTORICAL_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HistoricalEntity entity) {
        // Clearing first matters because greenDAO reuses the compiled statement. Any null field
        // skipped below then binds as NULL, not as the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves _id as NULL, so SQLite assigns the next row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String mDevice = entity.getMDevice();
        if (mDevice != null) {
            stmt.bindString(2, mDevice);
        }
        stmt.bindLong(3, entity.getMDeviceId());
        String mUserInfo = entity.getMUserInfo();
        if (mUserInfo != null) {
            stmt.bindString(4, mUserInfo);
        }
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(5, province);
        }
        Long times = entity.getTimes();
        if (times != null) {
            stmt.bindLong(6, times);
        }
        String imgBackground = entity.getImgBackground();
        if (imgBackground != null) {
            stmt.bindString(7, imgBackground);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HistoricalEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public HistoricalEntity readEntity(Cursor cursor, int offset) {
        HistoricalEntity entity = new HistoricalEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HistoricalEntity entity, int offset) {
        // Field k comes from column offset + k. With offset 0, PROVINCE is column 4; if a join
        // puts two other columns first, offset 2 reads it from column 6.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setMDevice(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMDeviceId(cursor.getInt(offset + 2));
        entity.setMUserInfo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setProvince(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTimes(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setImgBackground(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(HistoricalEntity entity, long rowId) {
        // Writes SQLite's row id into the entity and returns it as the key; for example, rowId 15
        // makes getId() return 15.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HistoricalEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(HistoricalEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells greenDAO the entity has setters, so it may set the key after insert
        // and refresh fields into an existing object.
        return true;
    }
}
