package com.welravia.global.video.base;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.welravia.global.video.greendao.gen.CollectionEntityDao;
import com.welravia.global.video.greendao.gen.DaoMaster;
import com.welravia.global.video.greendao.gen.DaoSession;
import com.welravia.global.video.greendao.gen.GroupingEntityDao;
import com.welravia.global.video.greendao.gen.HistoricalEntityDao;
import com.welravia.global.video.greendao.gen.UserPwdEntityDao;

/**
 * The app's Application: gives the app-wide context, a main-thread Handler and the greenDAO session
 * over the local database (saved logins, favourites, history, captures).
 */
public class MyApplication extends Application {

    private static final String DB_NAME = "welravia-video.db";

    private static MyApplication instance;
    //点击设备进入播放的时间
    private static long startTimeclick;

    private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    private DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        init();
    }

    /**
     * Opens the database session the app works with. Runs from onCreate; a second call changes
     * nothing.
     */
    public static void init() {
        if (instance.daoSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(instance, DB_NAME);
            instance.daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
    }

    public static MyApplication getContext() {
        return instance;
    }

    /**
     * Context has this only from API 28 on, so it cannot be static here; the app's own Handler keeps it
     * working on older systems (minSdk 19).
     */
    @Override
    public Handler getMainThreadHandler() {
        return mainThreadHandler;
    }

    /**
     * Presenters open the login screen from this context, which has no task of its own.
     */
    @Override
    public void startActivity(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        super.startActivity(intent);
    }

    public static void setStartTimeclick(long time) {
        startTimeclick = time;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public UserPwdEntityDao getUserPwdEntityDao() {
        return daoSession.getUserPwdEntityDao();
    }

    public CollectionEntityDao getCollectionEntityDao() {
        return daoSession.getCollectionEntityDao();
    }

    public GroupingEntityDao getGroupingEntityDao() {
        return daoSession.getGroupingEntityDao();
    }

    public HistoricalEntityDao getHistoricalEntityDao() {
        return daoSession.getHistoricalEntityDao();
    }
}
