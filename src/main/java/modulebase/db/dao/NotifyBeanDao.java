/*
 * Maps NotifyBean objects to rows of the notify table: an auto-assigned id, a unique text
 * consultId and an int notifyId. Properties, createTable, bindValues and both readEntity methods
 * share one column order: id, consultId, notifyId. Inserts bind the entity's fields, reads turn a
 * cursor row back into an entity, and updateKeyAfterInsert stores the new row id on the entity.
 */
package modulebase.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import modulebase.db.notify.NotifyBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "notify".
 */
public class NotifyBeanDao extends AbstractDao<NotifyBean, Long> {

    public static final String TABLENAME = "notify";

    /**
     * Properties of entity NotifyBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is read at cursor offset + n and bound at index n + 1; NotifyId is read at
         * offset + 2 and bound at 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ConsultId = new Property(1, String.class, "consultId", false, "CONSULT_ID");
        public final static Property NotifyId = new Property(2, int.class, "notifyId", false, "NOTIFY_ID");
    }

    public NotifyBeanDao(DaoConfig config) {
        super(config);
    }

    public NotifyBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // CONSULT_ID is UNIQUE, so inserting a second row with a consultId already present fails
        // with a constraint error; SQLite still allows several rows whose consultId is NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"notify\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CONSULT_ID\" TEXT UNIQUE," + // 1: consultId
                "\"NOTIFY_ID\" INTEGER NOT NULL);"); // 2: notifyId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"notify\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NotifyBean entity) {
        // Clearing first makes a skipped null id or consultId go in as NULL instead of keeping a
        // value left from an earlier entity on the same statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String consultId = entity.getConsultId();
        if (consultId != null) {
            stmt.bindString(2, consultId);
        }
        // notifyId is a primitive int, bound unconditionally to match the NOT NULL column.
        stmt.bindLong(3, entity.getNotifyId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NotifyBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the _id column at the given offset, or null when the row has none.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NotifyBean readEntity(Cursor cursor, int offset) {
        // consultId keeps SQL NULL as Java null; notifyId is read directly because its column
        // cannot be NULL.
        NotifyBean entity = new NotifyBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // consultId
                cursor.getInt(offset + 2) // notifyId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NotifyBean entity, int offset) {
        // Refills an existing entity in place, with the same mapping as the constructor form
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setConsultId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNotifyId(cursor.getInt(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(NotifyBean entity, long rowId) {
        // Writes the row id from the insert back to the entity, so a bean inserted with a null id
        // leaves with its database key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NotifyBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NotifyBean entity) {
        // Expects a non-null entity, unlike getKey above.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
