/*
 * Manages the schema for the five DAOs. createAllTables and dropAllTables call each DAO's static
 * table method, the constructor registers each DAO class so that its config exists, and newSession
 * builds a DaoSession that shares the database and those configs. DevOpenHelper opens the database
 * file and creates the tables on first open.
 */
package com.welravia.global.video.greendao.gen;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the app's greenDAO schema (the five entities in db/): creates the tables and hands out sessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Both the master and the helper use this value; raising it triggers onUpgrade, which drops
     * every table together with its data.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates the underlying database tables. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        UserPwdEntityDao.createTable(db, ifNotExists);
        CollectionEntityDao.createTable(db, ifNotExists);
        GroupingEntityDao.createTable(db, ifNotExists);
        HistoricalEntityDao.createTable(db, ifNotExists);
        CaptureEntityDao.createTable(db, ifNotExists);
    }

    /** Drops the underlying database tables. */
    public static void dropAllTables(Database db, boolean ifExists) {
        UserPwdEntityDao.dropTable(db, ifExists);
        CollectionEntityDao.dropTable(db, ifExists);
        GroupingEntityDao.dropTable(db, ifExists);
        HistoricalEntityDao.dropTable(db, ifExists);
        CaptureEntityDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(UserPwdEntityDao.class);
        registerDaoClass(CollectionEntityDao.class);
        registerDaoClass(GroupingEntityDao.class);
        registerDaoClass(HistoricalEntityDao.class);
        registerDaoClass(CaptureEntityDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The default session uses session-scoped identity, so loading the same row twice in one
        // session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller pick the identity scope, for example one that keeps no cache at all.
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Opens the database; on a schema upgrade all tables are dropped and created again. */
    public static class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // On a fresh database no tables exist yet, so IF NOT EXISTS is not needed here.
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Drops with IF EXISTS so a missing table does not stop the upgrade, then recreates
            // the tables empty; every stored row is lost.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
