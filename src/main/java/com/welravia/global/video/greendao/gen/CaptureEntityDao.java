/*
 * Maps CaptureEntity objects to the CAPTURE_ENTITY SQLite table for greenDAO. Properties fixes
 * each field's column index and name, and createTable and dropTable build or remove the table.
 * bindValues writes an entity into statement parameters 1 to 8, and readEntity reads the same
 * columns back from a cursor starting at a given offset. The id column is the key: an insert fills
 * it from the SQLite row id, and getKey and hasKey tell greenDAO whether an entity is already
 * stored.
 */
package com.welravia.global.video.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.welravia.global.video.db.CaptureEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CAPTURE_ENTITY" (snapshots and recordings saved from the players).
 */
public class CaptureEntityDao extends AbstractDao<CaptureEntity, Long> {

    public static final String TABLENAME = "CAPTURE_ENTITY";

    /** Columns of the table, in the order of the entity's fields. */
    public static class Properties {
        /**
         * Ordinals 0 to 7 must match the CREATE TABLE column order and the offsets used in
         * readEntity; changing one of these without the others makes reads land on the wrong
         * column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FilePath = new Property(1, String.class, "filePath", false, "FILE_PATH");
        public final static Property ModifyTimeString = new Property(2, String.class, "modifyTimeString", false, "MODIFY_TIME_STRING");
        public final static Property Size = new Property(3, int.class, "size", false, "SIZE");
        public final static Property Name = new Property(4, String.class, "Name", false, "NAME");
        public final static Property ModifyTimestamp = new Property(5, long.class, "modifyTimestamp", false, "MODIFY_TIMESTAMP");
        public final static Property MimeType = new Property(6, String.class, "mimeType", false, "MIME_TYPE");
        public final static Property IsCheck = new Property(7, Boolean.class, "isCheck", false, "IS_CHECK");
    }

    public CaptureEntityDao(DaoConfig config) {
        super(config);
    }

    public CaptureEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the statement does nothing when the table already exists; with false,
     * SQLite raises an error in that case.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"CAPTURE_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"FILE_PATH\" TEXT," +
                "\"MODIFY_TIME_STRING\" TEXT," +
                "\"SIZE\" INTEGER NOT NULL ," +
                "\"NAME\" TEXT," +
                "\"MODIFY_TIMESTAMP\" INTEGER NOT NULL ," +
                "\"MIME_TYPE\" TEXT," +
                "\"IS_CHECK\" INTEGER);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CAPTURE_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CaptureEntity entity) {
        // Clearing comes first because greenDAO reuses statements and a null field skips its bind;
        // without clearing, that parameter would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(2, filePath);
        }
        String modifyTimeString = entity.getModifyTimeString();
        if (modifyTimeString != null) {
            stmt.bindString(3, modifyTimeString);
        }
        // size and modifyTimestamp are primitives backed by NOT NULL columns, so they are always
        // bound, as 0 when never set.
        stmt.bindLong(4, entity.getSize());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        stmt.bindLong(6, entity.getModifyTimestamp());
        String mimeType = entity.getMimeType();
        if (mimeType != null) {
            stmt.bindString(7, mimeType);
        }
        Boolean isCheck = entity.getIsCheck();
        if (isCheck != null) {
            // The Boolean is stored as an integer: true becomes 1, false becomes 0, and null
            // leaves the column NULL.
            stmt.bindLong(8, isCheck ? 1L : 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CaptureEntity entity) {
        // Wraps the raw Android statement in greenDAO's statement type so both bind paths share
        // one implementation.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL id column reads back as a null key instead of 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public CaptureEntity readEntity(Cursor cursor, int offset) {
        CaptureEntity entity = new CaptureEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CaptureEntity entity, int offset) {
        // Each column is read at offset plus its ordinal, so a non-zero offset lets greenDAO read
        // this entity from a cursor whose columns for it start later, such as a join.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setFilePath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setModifyTimeString(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Primitive columns are read without a null check; a NULL stored there would read as 0.
        entity.setSize(cursor.getInt(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setModifyTimestamp(cursor.getLong(offset + 5));
        entity.setMimeType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Any non-zero stored value reads as true: for example 1 gives true, 0 gives false and
        // NULL gives null.
        entity.setIsCheck(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(CaptureEntity entity, long rowId) {
        // Copies the row id that SQLite assigned to the AUTOINCREMENT key back into the entity, so
        // later updates and deletes can find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CaptureEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(CaptureEntity entity) {
        // An entity whose id is null counts as not yet inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
