/*
 * Maps TabPatGroup objects to rows of the pat_groups table: an auto-assigned id, a unique groupId,
 * a nullable groupName and two NOT NULL ints, groupIndex and groupPatCounts. All five columns use
 * one order across Properties, createTable, bindValues and the readEntity methods. Inserts and
 * updates go through bindValues, loads through readEntity, and after an insert
 * updateKeyAfterInsert puts the new row id on the entity.
 */
package modulebase.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import modulebase.db.bean.TabPatGroup;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "pat_groups".
 */
public class TabPatGroupDao extends AbstractDao<TabPatGroup, Long> {

    public static final String TABLENAME = "pat_groups";

    /**
     * Properties of entity TabPatGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Column ordinals; ordinal n is read at cursor offset + n and bound at index n + 1. For
         * example, GroupPatCounts is ordinal 4, read at offset + 4 and bound at 5.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GroupId = new Property(1, String.class, "groupId", false, "GROUP_ID");
        public final static Property GroupName = new Property(2, String.class, "groupName", false, "GROUP_NAME");
        public final static Property GroupIndex = new Property(3, int.class, "groupIndex", false, "GROUP_INDEX");
        public final static Property GroupPatCounts = new Property(4, int.class, "groupPatCounts", false, "GROUP_PAT_COUNTS");
    }

    public TabPatGroupDao(DaoConfig config) {
        super(config);
    }

    public TabPatGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // GROUP_ID is UNIQUE, so inserting a groupId that another row already holds fails with a
        // constraint error, while rows with a NULL groupId do not conflict. AUTOINCREMENT means
        // ids of deleted rows are not handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"pat_groups\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GROUP_ID\" TEXT UNIQUE," + // 1: groupId
                "\"GROUP_NAME\" TEXT," + // 2: groupName
                "\"GROUP_INDEX\" INTEGER NOT NULL," + // 3: groupIndex
                "\"GROUP_PAT_COUNTS\" INTEGER NOT NULL);"); // 4: groupPatCounts
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises a SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"pat_groups\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TabPatGroup entity) {
        // Clearing first ensures that a null id, groupId or groupName, which is not bound below,
        // is stored as NULL rather than as a value left on the reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }

        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(3, groupName);
        }
        // Both ints are always bound; their columns are NOT NULL and a primitive has no null case.
        stmt.bindLong(4, entity.getGroupIndex());
        stmt.bindLong(5, entity.getGroupPatCounts());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TabPatGroup entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The id sits at the first of this entity's columns, which start at offset in the cursor
        // row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TabPatGroup readEntity(Cursor cursor, int offset) {
        // groupId and groupName keep SQL NULL as Java null; the two int columns are read directly
        // since they cannot be NULL.
        TabPatGroup entity = new TabPatGroup( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // groupId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // groupName
                cursor.getInt(offset + 3), // groupIndex
                cursor.getInt(offset + 4) // groupPatCounts
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TabPatGroup entity, int offset) {
        // Overwrites every field of an existing entity using the same offsets as the constructor
        // form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroupName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGroupIndex(cursor.getInt(offset + 3));
        entity.setGroupPatCounts(cursor.getInt(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(TabPatGroup entity, long rowId) {
        // After an insert the database row id becomes the entity's id, so a group inserted with a
        // null id can be updated or deleted through the same object.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TabPatGroup entity) {
        // Returns null for a null entity rather than throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TabPatGroup entity) {
        // Expects a non-null entity; true when the entity already has an id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Marks TabPatGroup entities as updateable, in line with the setters the read and key
        // methods use.
        return true;
    }

}
