/*
 * Keeps one shared greenDAO connection to the VideoClipDb database and offers insert, delete and
 * list operations on SaveVideo rows keyed by their path. The constructor opens the writable
 * database and builds the DAOs at once, so the first getInstance call pays the open cost. insert
 * refuses a path already stored, which keeps at most one row per path for the unique() lookups in
 * insert and delete.
 */
package com.calvatec.vedioedit.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.calvatec.vedioedit.gen.DaoMaster;
import com.calvatec.vedioedit.gen.DaoSession;
import com.calvatec.vedioedit.gen.SaveVideoDao;
import com.calvatec.vedioedit.gen.VideoShelfDao;
import com.calvatec.vedioedit.ui.entity.SaveVideo;

import java.util.List;

public class VideoDb {
    private Context context;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile VideoDb mVideoDb;
    private DaoMaster.DevOpenHelper mHelper;
    private SQLiteDatabase db;
    // 以下变量类似于JDBC的操作
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    private SaveVideoDao mSaveVideoDao;
    private VideoShelfDao mVideoShelfDao;
    private String dbName = "VideoClipDb";

    public VideoDb(Context context) {
        this.context = context;

        mHelper = new DaoMaster.DevOpenHelper(context, dbName, null);
        // 注意：该数据库连接属于DaoMaster，所以多个 Session 指的是相同的数据库连接 。
        mDaoMaster = new DaoMaster(getWritableDatabase());
        mDaoSession = mDaoMaster.newSession();
        mSaveVideoDao = mDaoSession.getSaveVideoDao();
        mVideoShelfDao = mDaoSession.getVideoShelfDao();
    }

    /**
     * Only the first caller's context is used; later contexts are ignored once the instance
     * exists.
     */
    public static VideoDb getInstance(Context context) {
        if (mVideoDb == null) {
            synchronized (VideoDb.class) {
                if (mVideoDb == null) {
                    mVideoDb = new VideoDb(context);
                }
            }
        }
        return mVideoDb;
    }

    /**
     * Recreates the helper if it is null before opening, so the connection can always be
     * requested.
     */
    private SQLiteDatabase getWritableDatabase() {
        if (mHelper == null) {
            mHelper = new DaoMaster.DevOpenHelper(context, dbName, null);
        }
        return mHelper.getWritableDatabase();
    }

    public void delete(SaveVideo saveVideo) {
        // Matches by path rather than by the passed object's key, so a SaveVideo built fresh with
        // the same path still deletes the stored row; no match does nothing.
        SaveVideo unique = mSaveVideoDao.queryBuilder().where(SaveVideoDao.Properties.Path.eq(saveVideo.getPath())).build().unique();
        if (unique != null)
            mSaveVideoDao.delete(unique);
    }

    public void insert(SaveVideo saveVideo) {
        SaveVideo unique = mSaveVideoDao.queryBuilder().where(SaveVideoDao.Properties.Path.eq(saveVideo.getPath())).build().unique();
        if (unique != null) {
            Log.e("debug", "insert失败");
        } else {
            Log.e("debug", "insert成功");
            // A fresh entity gets only path, data and isLibrary, so no other field of the argument
            // carries into the stored row.
            SaveVideo saveVideo1 = new SaveVideo();
            saveVideo1.setPath(saveVideo.getPath());
            saveVideo1.setData(saveVideo.getData());
            saveVideo1.setIsLibrary(saveVideo.getIsLibrary());
            mSaveVideoDao.insert(saveVideo1);
        }
    }

    public List<SaveVideo> searchAll() {
        // No ordering is set, so rows come back in the database's default order; an empty table
        // gives an empty list.
        return mSaveVideoDao.queryBuilder().list();

    }
}
