/*
 * Holds one ThreadInfoDao bound to its own copy of the master's configuration. Each session
 * therefore keeps a separate cache of loaded ThreadInfo objects, with the scope type given by the
 * master.
 */
package com.velmerix.greendao.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig daoConfig;

    private final ThreadInfoDao threadInfoDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so that this session's identity scope is kept apart from the master's config and
        // from other sessions.
        daoConfig = daoConfigMap.get(ThreadInfoDao.class).clone();
        daoConfig.initIdentityScope(type);

        threadInfoDao = new ThreadInfoDao(daoConfig, this);

        registerDao(ThreadInfo.class, threadInfoDao);
    }

    public void clear() {
        // Empties only the cache of loaded ThreadInfo objects; rows in the database are untouched.
        daoConfig.getIdentityScope().clear();
    }

    public ThreadInfoDao getThreadInfoDao() {
        return threadInfoDao;
    }

}
