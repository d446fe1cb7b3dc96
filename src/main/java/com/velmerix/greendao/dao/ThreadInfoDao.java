/*
 * Maps ThreadInfo objects to the THREAD_INFO SQLite table for greenDAO. Properties fixes each
 * field's column index and column name. createTable and dropTable manage the table itself.
 * bindValues writes an entity into a prepared statement, and the two readEntity methods read one
 * back from a cursor, all in the same column order. After an insert, the generated row id is
 * copied back into the entity.
 */
package com.velmerix.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class ThreadInfoDao extends AbstractDao<ThreadInfo, Long> {

    /**
     * The table name used in greenDAO's generated SQL; it must match the quoted name in
     * createTable and dropTable.
     */
    public static final String TABLENAME = "THREAD_INFO";

    /**
     * Properties of entity ThreadInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position in a row. The true flag marks the primary
         * key, which is stored in the column _id.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property tdid = new Property(1, Integer.class, "tdid", false, "TDID");
        public final static Property tdtag = new Property(2, String.class, "tdtag", false, "TDTAG");
        public final static Property tduri = new Property(3, String.class, "tduri", false, "TDURI");
        public final static Property tdstart = new Property(4, Long.class, "tdstart", false, "TDSTART");
        public final static Property tdend = new Property(5, Long.class, "tdend", false, "TDEND");
        public final static Property tdfinished = new Property(6, Long.class, "tdfinished", false, "TDFINISHED");
    }

    ;


    public ThreadInfoDao(DaoConfig config) {
        super(config);
    }

    public ThreadInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, which leaves an
        // existing table as it is.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert with no id makes SQLite assign a
        // key that is never reused from deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"THREAD_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TDID\" INTEGER," + // 1: tdid
                "\"TDTAG\" TEXT," + // 2: tdtag
                "\"TDURI\" TEXT," + // 3: tduri
                "\"TDSTART\" INTEGER," + // 4: tdstart
                "\"TDEND\" INTEGER," + // 5: tdend
                "\"TDFINISHED\" INTEGER);"); // 6: tdfinished
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // For example, ifExists true gives DROP TABLE IF EXISTS "THREAD_INFO", which does not fail
        // when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"THREAD_INFO\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, ThreadInfo entity) {
        // Clearing first matters because greenDAO reuses statements. A null field skips its bind,
        // and without the clear the previous entity's value would stay bound instead of NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind indexes start at 1, one past each Property position: id goes to 1 and
            // tdfinished to 7. With a null id nothing is bound here, so SQLite assigns the key.
            stmt.bindLong(1, id);
        }

        Integer tdid = entity.getTdid();
        if (tdid != null) {
            // The Integer is unboxed and widened to long, because SQLite binds all integers as
            // 64-bit.
            stmt.bindLong(2, tdid);
        }

        String tdtag = entity.getTdtag();
        if (tdtag != null) {
            stmt.bindString(3, tdtag);
        }

        String tduri = entity.getTduri();
        if (tduri != null) {
            stmt.bindString(4, tduri);
        }

        Long tdstart = entity.getTdstart();
        if (tdstart != null) {
            stmt.bindLong(5, tdstart);
        }

        Long tdend = entity.getTdend();
        if (tdend != null) {
            stmt.bindLong(6, tdend);
        }

        Long tdfinished = entity.getTdfinished();
        if (tdfinished != null) {
            stmt.bindLong(7, tdfinished);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so rows from joined
        // queries can be read from the middle. The key is the first of those columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public ThreadInfo readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so a NULL column gives a null field rather
        // than a number such as 0. For example, a row whose TDEND is NULL yields getTdend() ==
        // null.
        ThreadInfo entity = new ThreadInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // tdid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // tdtag
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // tduri
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // tdstart
                cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // tdend
                cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // tdfinished
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, ThreadInfo entity, int offset) {
        // Refills an existing object in place, as greenDAO does when refreshing, using the same
        // offsets as the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTdid(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setTdtag(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTduri(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTdstart(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setTdend(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setTdfinished(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Long updateKeyAfterInsert(ThreadInfo entity, long rowId) {
        // Called after an insert to copy the generated row id into the entity. For example, the
        // first ThreadInfo saved with a null id into a new table comes back with id 1.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(ThreadInfo entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        // True because ThreadInfo has a setter for every column, so greenDAO may write new values
        // into an existing object.
        return true;
    }
}
