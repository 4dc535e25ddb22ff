/*
 * Gives each of the five DAOs its own copy of the master's config with the requested identity
 * scope, and registers each DAO under its entity class so the base session's generic insert, load
 * and delete calls reach it. The getters return the same DAO instances for the whole life of the
 * session.
 */
package com.welravia.global.video.greendao.gen;

import com.welravia.global.video.db.CaptureEntity;
import com.welravia.global.video.db.CollectionEntity;
import com.welravia.global.video.db.GroupingEntity;
import com.welravia.global.video.db.HistoricalEntity;
import com.welravia.global.video.db.UserPwdEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Session over the app's database: one DAO per entity in db/.
 */
public class DaoSession extends AbstractDaoSession {

    private final UserPwdEntityDao userPwdEntityDao;
    private final CollectionEntityDao collectionEntityDao;
    private final GroupingEntityDao groupingEntityDao;
    private final HistoricalEntityDao historicalEntityDao;
    private final CaptureEntityDao captureEntityDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Each DAO receives this session, so its entity operations share the session's database
        // and identity scope.
        userPwdEntityDao = new UserPwdEntityDao(config(daoConfigMap, UserPwdEntityDao.class, type), this);
        collectionEntityDao = new CollectionEntityDao(config(daoConfigMap, CollectionEntityDao.class, type), this);
        groupingEntityDao = new GroupingEntityDao(config(daoConfigMap, GroupingEntityDao.class, type), this);
        historicalEntityDao = new HistoricalEntityDao(config(daoConfigMap, HistoricalEntityDao.class, type), this);
        captureEntityDao = new CaptureEntityDao(config(daoConfigMap, CaptureEntityDao.class, type), this);
        // Registration maps each entity class to its DAO, so a generic call such as insert(entity)
        // on the session finds the right DAO; an entity class that is not registered here cannot
        // be handled.
        registerDao(UserPwdEntity.class, userPwdEntityDao);
        registerDao(CollectionEntity.class, collectionEntityDao);
        registerDao(GroupingEntity.class, groupingEntityDao);
        registerDao(HistoricalEntity.class, historicalEntityDao);
        registerDao(CaptureEntity.class, captureEntityDao);
    }

    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap,
                                    Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        // get returns null for a DAO class the master never registered, and clone would then throw
        // NullPointerException. Cloning leaves the master's shared config untouched, so sessions
        // with different identity scopes never overwrite each other's caches.
        DaoConfig config = daoConfigMap.get(daoClass).clone();
        // Attaches a new identity cache of the requested type to this copy only.
        config.initIdentityScope(type);
        return config;
    }

    public UserPwdEntityDao getUserPwdEntityDao() {
        return userPwdEntityDao;
    }

    public CollectionEntityDao getCollectionEntityDao() {
        return collectionEntityDao;
    }

    public GroupingEntityDao getGroupingEntityDao() {
        return groupingEntityDao;
    }

    public HistoricalEntityDao getHistoricalEntityDao() {
        return historicalEntityDao;
    }

    public CaptureEntityDao getCaptureEntityDao() {
        return captureEntityDao;
    }
}
