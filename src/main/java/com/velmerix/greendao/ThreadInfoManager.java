/*
 * Wraps the greenDAO ThreadInfoDao with lookups, saves and deletes for per-thread download
 * records. One instance is built lazily from a DaoManager's session and then shared. Each method
 * calls the DAO directly, and batch saves run in a single transaction.
 */
package com.velmerix.greendao;

import com.velmerix.greendao.dao.ThreadInfo;
import com.velmerix.greendao.dao.ThreadInfoDao;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class ThreadInfoManager
{
	private ThreadInfoDao threadInfoDao;
	
	/**
	 * Volatile, so that the double-checked lock in getInstance publishes a fully built manager to
	 * other threads.
	 */
	private static volatile ThreadInfoManager instance;
	
	
	private ThreadInfoManager(){
		
	}
	
	public static ThreadInfoManager getInstance(DaoManager dbHelper){
		if(ThreadInfoManager.instance == null){
			synchronized (ThreadInfoManager.class){
				if(ThreadInfoManager.instance == null){
					// Builds and fills a local object first and assigns the field last, so no
					// thread sees an instance whose DAO is still null. The dbHelper passed on
					// later calls is ignored.
					ThreadInfoManager manager = new ThreadInfoManager();
					manager.threadInfoDao = dbHelper.getDaoSession().getThreadInfoDao();
					ThreadInfoManager.instance = manager;
				}
			}
		}
		return instance;
	}
	
	public ThreadInfo loadThreadInfo(long id){
		// Returns the row with this primary key, or null if there is none. Because the session
		// uses an identity scope, this may be the same object that was loaded earlier.
		return  this.threadInfoDao.load(Long.valueOf(id));
	}
	
	
	public List<ThreadInfo> loadAllThreadInfo()
	{
		return this.threadInfoDao.loadAll();
	}
	
	
	public List<ThreadInfo> getThreadInfoByTdid(String id)
	{
		QueryBuilder<ThreadInfo> qb = this.threadInfoDao.queryBuilder();
        qb.where(ThreadInfoDao.Properties.tdid.eq(id));
        List<ThreadInfo> lists = qb.list();
        // Runs the query once only to test for matches. With no match it returns null, not an
        // empty list. Otherwise it runs the query again, sorted by id.
        if(lists == null || lists.size() <= 0) return null;
        return qb.orderAsc(ThreadInfoDao.Properties.id).list();
	}
	
	
	public List<ThreadInfo> getThreadInfoByTdtag(String tdtag){
		QueryBuilder<ThreadInfo> qb = this.threadInfoDao.queryBuilder();
        qb.where(ThreadInfoDao.Properties.tdtag.eq(tdtag));
        List<ThreadInfo> lists = qb.list();
        // With no match this returns an empty list rather than null, unlike the tdid lookup.
        if(lists == null || lists.size() <= 0) return new ArrayList<ThreadInfo>();
        return qb.orderAsc(ThreadInfoDao.Properties.tdtag).list();
	}
	
	
	public long saveThreadInfo(ThreadInfo threadInfo){
		// Inserts the row, or replaces the row that has the same id, and returns the row id. A
		// ThreadInfo with a null id gets a new id assigned.
		return threadInfoDao.insertOrReplace(threadInfo);
	}
	
	
	/**
	 *  降下载信息保存到数据库
	 * @param list
	 */
	public void saveThreadInfoLists(final List<ThreadInfo> list){
		// A null or empty list does nothing. All rows are written in one transaction, so an
		// exception midway leaves none of them saved.
		if(list == null || list.isEmpty()) return;
        threadInfoDao.getSession().runInTx(new Runnable() {
        	
        	
            @Override
            public void run() {
                for(int i=0; i<list.size(); i++){
                    ThreadInfo threadInfo = list.get(i);
                    threadInfoDao.insertOrReplace(threadInfo);
                }
            }
        });
	}
	

	/**
	 * 删除所有下载线程信息
	 */
	public void deleteAllThreadInfo(){
		this.threadInfoDao.deleteAll();
	}

    /**
     * 根据ID删除指定的某个下载任务线程信息
     *
     * @param id
     */
    public void deleteThreadInfo(long id) {
        this.threadInfoDao.deleteByKey(Long.valueOf(id));
    }

    /**
     * 删除指定的下载线程信息
     *
     * @param threadInfo
     */
    public void deleteThreadInfo(ThreadInfo threadInfo) {
        this.threadInfoDao.delete(threadInfo);
    }

    /**
     * 根据下载TAG删除信息
     *
     * @param tdtag
     */
    public void deleteThreadInfoByTdtag(String tdtag) {
        QueryBuilder<ThreadInfo> qb = this.threadInfoDao.queryBuilder();
        DeleteQuery<ThreadInfo> bd = qb.where(ThreadInfoDao.Properties.tdtag.eq(tdtag)).buildDelete();
        // Deletes the rows in SQL without detaching the matching entities from the session cache,
        // so objects that were already loaded stay cached after their rows are gone.
        bd.executeDeleteWithoutDetachingEntities();
    }
}
