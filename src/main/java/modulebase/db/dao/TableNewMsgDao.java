/*
 * Maps TableNewMsg objects to rows of the new_msg table: six int counters and four boolean flags
 * beside an auto-assigned id. Every column except _id is NOT NULL and backed by a primitive, so
 * bindValues binds them all unconditionally and the readEntity methods read them without null
 * checks. Booleans are stored as 1 or 0 and read back as non-zero means true. All eleven columns
 * use one shared order, and after an insert updateKeyAfterInsert writes the row id back to the
 * entity.
 */
package modulebase.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import modulebase.db.bean.TableNewMsg;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "new_msg".
 */
public class TableNewMsgDao extends AbstractDao<TableNewMsg, Long> {

    public static final String TABLENAME = "new_msg";

    /**
     * Properties of entity TableNewMsg.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is read at cursor offset + n and bound at index n + 1. For example,
         * PhonePicState is ordinal 10, read at offset + 10 and bound at 11. The same order must
         * hold in createTable, bindValues and both readEntity methods.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property NoRaedChat = new Property(1, int.class, "noRaedChat", false, "NO_RAED_CHAT");
        public final static Property NoReadPlusSize = new Property(2, int.class, "noReadPlusSize", false, "NO_READ_PLUS_SIZE");
        public final static Property NoReadPicSize = new Property(3, int.class, "noReadPicSize", false, "NO_READ_PIC_SIZE");
        public final static Property NoPendingDisposalSize = new Property(4, int.class, "noPendingDisposalSize", false, "NO_PENDING_DISPOSAL_SIZE");
        public final static Property WaitingVideoSize = new Property(5, int.class, "waitingVideoSize", false, "WAITING_VIDEO_SIZE");
        public final static Property HasEndedSize = new Property(6, int.class, "hasEndedSize", false, "HAS_ENDED_SIZE");
        public final static Property PicState = new Property(7, boolean.class, "picState", false, "PIC_STATE");
        public final static Property PlusState = new Property(8, boolean.class, "plusState", false, "PLUS_STATE");
        public final static Property VideoPicState = new Property(9, boolean.class, "videoPicState", false, "VIDEO_PIC_STATE");
        public final static Property PhonePicState = new Property(10, boolean.class, "phonePicState", false, "PHONE_PIC_STATE");
    }

    public TableNewMsgDao(DaoConfig config) {
        super(config);
    }

    public TableNewMsgDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because every non-key column is NOT NULL, a row can only be written with all ten values
        // present, which the primitive fields guarantee. With ifNotExists false, creating an
        // existing table raises a SQLite error.
        db.execSQL("CREATE TABLE " + constraint + "\"new_msg\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NO_RAED_CHAT\" INTEGER NOT NULL," + // 1: noRaedChat
                "\"NO_READ_PLUS_SIZE\" INTEGER NOT NULL," + // 2: noReadPlusSize
                "\"NO_READ_PIC_SIZE\" INTEGER NOT NULL," + // 3: noReadPicSize
                "\"NO_PENDING_DISPOSAL_SIZE\" INTEGER NOT NULL," + // 4: noPendingDisposalSize
                "\"WAITING_VIDEO_SIZE\" INTEGER NOT NULL," + // 5: waitingVideoSize
                "\"HAS_ENDED_SIZE\" INTEGER NOT NULL," + // 6: hasEndedSize
                "\"PIC_STATE\" INTEGER NOT NULL," + // 7: picState
                "\"PLUS_STATE\" INTEGER NOT NULL," + // 8: plusState
                "\"VIDEO_PIC_STATE\" INTEGER NOT NULL," + // 9: videoPicState
                "\"PHONE_PIC_STATE\" INTEGER NOT NULL);"); // 10: phonePicState
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing new_msg table raises a SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"new_msg\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TableNewMsg entity) {
        // Clearing first means that a null id, the only field that can be skipped, goes in as NULL
        // instead of a value left from a previous entity, and SQLite then assigns a fresh row id.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The counters are primitives and are bound as-is, with no null case to handle.
        stmt.bindLong(2, entity.getNoRaedChat());
        stmt.bindLong(3, entity.getNoReadPlusSize());
        stmt.bindLong(4, entity.getNoReadPicSize());
        stmt.bindLong(5, entity.getNoPendingDisposalSize());
        stmt.bindLong(6, entity.getWaitingVideoSize());
        stmt.bindLong(7, entity.getHasEndedSize());
        // Each flag becomes 1 for true and 0 for false, since SQLite stores booleans as integers.
        stmt.bindLong(8, entity.getPicState() ? 1L : 0L);
        stmt.bindLong(9, entity.getPlusState() ? 1L : 0L);
        stmt.bindLong(10, entity.getVideoPicState() ? 1L : 0L);
        stmt.bindLong(11, entity.getPhonePicState() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TableNewMsg entity) {
        // Wraps a raw Android statement so binding follows the DatabaseStatement overload above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns the _id value at offset, or null if that column is NULL in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TableNewMsg readEntity(Cursor cursor, int offset) {
        // Only the id is null-checked; the counters are read with getInt and the flags with
        // getShort != 0, so a stored 1 becomes true and 0 becomes false.
        TableNewMsg entity = new TableNewMsg( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // noRaedChat
                cursor.getInt(offset + 2), // noReadPlusSize
                cursor.getInt(offset + 3), // noReadPicSize
                cursor.getInt(offset + 4), // noPendingDisposalSize
                cursor.getInt(offset + 5), // waitingVideoSize
                cursor.getInt(offset + 6), // hasEndedSize
                cursor.getShort(offset + 7) != 0, // picState
                cursor.getShort(offset + 8) != 0, // plusState
                cursor.getShort(offset + 9) != 0, // videoPicState
                cursor.getShort(offset + 10) != 0 // phonePicState
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TableNewMsg entity, int offset) {
        // Overwrites every field of an existing entity with the same conversions as the
        // constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNoRaedChat(cursor.getInt(offset + 1));
        entity.setNoReadPlusSize(cursor.getInt(offset + 2));
        entity.setNoReadPicSize(cursor.getInt(offset + 3));
        entity.setNoPendingDisposalSize(cursor.getInt(offset + 4));
        entity.setWaitingVideoSize(cursor.getInt(offset + 5));
        entity.setHasEndedSize(cursor.getInt(offset + 6));
        entity.setPicState(cursor.getShort(offset + 7) != 0);
        entity.setPlusState(cursor.getShort(offset + 8) != 0);
        entity.setVideoPicState(cursor.getShort(offset + 9) != 0);
        entity.setPhonePicState(cursor.getShort(offset + 10) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(TableNewMsg entity, long rowId) {
        // After an insert the entity takes its database row id, so later updates through this DAO
        // address the same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TableNewMsg entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TableNewMsg entity) {
        // Expects a non-null entity; true when it already has an id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Marks TableNewMsg entities as updateable, consistent with the setters used by readEntity
        // and updateKeyAfterInsert.
        return true;
    }

}
