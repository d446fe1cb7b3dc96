/*
 * A plain entity for one row of THREAD_INFO, read and written by ThreadInfoDao. Each field is a
 * boxed type, so null can stand for a NULL column. A null id lets the database assign a key on
 * insert, and the DAO then copies that key back into the entity. The setters let the DAO refill an
 * existing object in place.
 */
package com.velmerix.greendao.dao;

public class ThreadInfo {
    /**
     * The primary key: null before the first insert, then set from the new row id.
     */
    private Long id;
    private Integer tdid;
    private String tdtag;
    private String tduri;
    private Long tdstart;
    private Long tdend;
    private Long tdfinished;

    public ThreadInfo() {
    }

    public ThreadInfo(Long id) {
        this.id = id;
    }

    /**
     * The arguments follow the column order that ThreadInfoDao.readEntity passes, from column 0
     * for id to column 6 for tdfinished.
     */
    public ThreadInfo(Long id, Integer tdid, String tdtag, String tduri, Long tdstart, Long tdend, Long tdfinished) {
        this.id = id;
        this.tdid = tdid;
        this.tdtag = tdtag;
        this.tduri = tduri;
        this.tdstart = tdstart;
        this.tdend = tdend;
        this.tdfinished = tdfinished;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getTdid() {
        return tdid;
    }

    public void setTdid(Integer tdid) {
        this.tdid = tdid;
    }

    public String getTdtag() {
        return tdtag;
    }

    public void setTdtag(String tdtag) {
        this.tdtag = tdtag;
    }

    public String getTduri() {
        return tduri;
    }

    public void setTduri(String tduri) {
        this.tduri = tduri;
    }

    public Long getTdstart() {
        return tdstart;
    }

    public void setTdstart(Long tdstart) {
        this.tdstart = tdstart;
    }

    public Long getTdend() {
        return tdend;
    }

    public void setTdend(Long tdend) {
        this.tdend = tdend;
    }

    public Long getTdfinished() {
        return tdfinished;
    }

    public void setTdfinished(Long tdfinished) {
        this.tdfinished = tdfinished;
    }

}
