/*
 * Maps TableChatLast objects to rows of the chat_last table, each row holding patient fields, a
 * VIP flag, an unread count and message fields. There are thirteen columns in one fixed order
 * shared by Properties, createTable, bindValues and both readEntity methods. Strings that are null
 * are stored as SQL NULL, the boolean isVip is stored as 1 or 0, and chatMsgCreateTime as epoch
 * milliseconds. Inserts bind an entity through bindValues, loads rebuild it through readEntity,
 * and updateKeyAfterInsert copies the row id back after an insert.
 */
package modulebase.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import modulebase.db.bean.TableChatLast;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "chat_last".
 */
public class TableChatLastDao extends AbstractDao<TableChatLast, Long> {

    public static final String TABLENAME = "chat_last";

    /**
     * Properties of entity TableChatLast.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is read at cursor offset + n and bound at index n + 1. For example,
         * ChatMsgCreateTime has ordinal 12, so it is read at offset + 12 and bound at 13. A column
         * added or moved here must change in createTable, bindValues and both readEntity methods
         * together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FollowDocpatId = new Property(1, String.class, "followDocpatId", false, "FOLLOW_DOCPAT_ID");
        public final static Property PatId = new Property(2, String.class, "patId", false, "PAT_ID");
        public final static Property PatName = new Property(3, String.class, "patName", false, "PAT_NAME");
        public final static Property PatNickname = new Property(4, String.class, "patNickname", false, "PAT_NICKNAME");
        public final static Property PatAvatar = new Property(5, String.class, "patAvatar", false, "PAT_AVATAR");
        public final static Property PatGender = new Property(6, String.class, "patGender", false, "PAT_GENDER");
        public final static Property IsVip = new Property(7, boolean.class, "isVip", false, "IS_VIP");
        public final static Property UnReadCount = new Property(8, int.class, "unReadCount", false, "UN_READ_COUNT");
        public final static Property ChatMsg = new Property(9, String.class, "chatMsg", false, "CHAT_MSG");
        public final static Property ChatMsgType = new Property(10, String.class, "chatMsgType", false, "CHAT_MSG_TYPE");
        public final static Property ChatMsgSenderType = new Property(11, String.class, "chatMsgSenderType", false, "CHAT_MSG_SENDER_TYPE");
        public final static Property ChatMsgCreateTime = new Property(12, Date.class, "chatMsgCreateTime", false, "CHAT_MSG_CREATE_TIME");
    }

    public TableChatLastDao(DaoConfig config) {
        super(config);
    }

    public TableChatLastDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // FOLLOW_DOCPAT_ID is UNIQUE, so a second insert with the same non-null followDocpatId
        // fails with a constraint error; several NULL values are allowed. IS_VIP and UN_READ_COUNT
        // are the only NOT NULL columns besides the key.
        db.execSQL("CREATE TABLE " + constraint + "\"chat_last\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FOLLOW_DOCPAT_ID\" TEXT UNIQUE," + // 1: followDocpatId
                "\"PAT_ID\" TEXT," + // 2: patId
                "\"PAT_NAME\" TEXT," + // 3: patName
                "\"PAT_NICKNAME\" TEXT," + // 4: patNickname
                "\"PAT_AVATAR\" TEXT," + // 5: patAvatar
                "\"PAT_GENDER\" TEXT," + // 6: patGender
                "\"IS_VIP\" INTEGER NOT NULL," + // 7: isVip
                "\"UN_READ_COUNT\" INTEGER NOT NULL," + // 8: unReadCount
                "\"CHAT_MSG\" TEXT," + // 9: chatMsg
                "\"CHAT_MSG_TYPE\" TEXT," + // 10: chatMsgType
                "\"CHAT_MSG_SENDER_TYPE\" TEXT," + // 11: chatMsgSenderType
                "\"CHAT_MSG_CREATE_TIME\" INTEGER);"); // 12: chatMsgCreateTime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing chat_last table raises a SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"chat_last\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TableChatLast entity) {
        // The statement can be reused across entities, and every null field below is skipped
        // rather than bound; clearing first is what makes those skipped fields go in as NULL
        // instead of repeating the last entity's values.
        stmt.clearBindings();

        // A null id is left unbound, so SQLite picks the next row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String followDocpatId = entity.getFollowDocpatId();
        if (followDocpatId != null) {
            stmt.bindString(2, followDocpatId);
        }

        String patId = entity.getPatId();
        if (patId != null) {
            stmt.bindString(3, patId);
        }

        String patName = entity.getPatName();
        if (patName != null) {
            stmt.bindString(4, patName);
        }

        String patNickname = entity.getPatNickname();
        if (patNickname != null) {
            stmt.bindString(5, patNickname);
        }

        String patAvatar = entity.getPatAvatar();
        if (patAvatar != null) {
            stmt.bindString(6, patAvatar);
        }

        String patGender = entity.getPatGender();
        if (patGender != null) {
            stmt.bindString(7, patGender);
        }
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false.
        stmt.bindLong(8, entity.getIsVip() ? 1L : 0L);
        // Always bound; the count is a primitive int and the column is NOT NULL.
        stmt.bindLong(9, entity.getUnReadCount());

        String chatMsg = entity.getChatMsg();
        if (chatMsg != null) {
            stmt.bindString(10, chatMsg);
        }

        String chatMsgType = entity.getChatMsgType();
        if (chatMsgType != null) {
            stmt.bindString(11, chatMsgType);
        }

        String chatMsgSenderType = entity.getChatMsgSenderType();
        if (chatMsgSenderType != null) {
            stmt.bindString(12, chatMsgSenderType);
        }

        // Stored as epoch milliseconds via getTime; a null time leaves parameter 13 NULL.
        Date chatMsgCreateTime = entity.getChatMsgCreateTime();
        if (chatMsgCreateTime != null) {
            stmt.bindLong(13, chatMsgCreateTime.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TableChatLast entity) {
        // Wraps a raw Android statement so it goes through the same binding code as the
        // DatabaseStatement overload.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, at the start of this entity's columns in the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TableChatLast readEntity(Cursor cursor, int offset) {
        // isVip is rebuilt with getShort != 0, so 1 reads as true and 0 as false, and any other
        // non-zero value would also read as true. A NULL time column yields null rather than a
        // Date at epoch zero.
        TableChatLast entity = new TableChatLast( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // followDocpatId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // patId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // patName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // patNickname
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // patAvatar
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // patGender
                cursor.getShort(offset + 7) != 0, // isVip
                cursor.getInt(offset + 8), // unReadCount
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // chatMsg
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // chatMsgType
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // chatMsgSenderType
                cursor.isNull(offset + 12) ? null : new Date(cursor.getLong(offset + 12)) // chatMsgCreateTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TableChatLast entity, int offset) {
        // Fills an existing entity field by field with the same conversions as the constructor
        // form above, including the isVip and time handling.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFollowDocpatId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPatId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPatName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPatNickname(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPatAvatar(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPatGender(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsVip(cursor.getShort(offset + 7) != 0);
        entity.setUnReadCount(cursor.getInt(offset + 8));
        entity.setChatMsg(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setChatMsgType(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setChatMsgSenderType(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setChatMsgCreateTime(cursor.isNull(offset + 12) ? null : new Date(cursor.getLong(offset + 12)));
    }

    @Override
    protected final Long updateKeyAfterInsert(TableChatLast entity, long rowId) {
        // Copies the row id from the insert into the entity; for example, a row stored as id 12
        // leaves the object with id 12 for later updates or deletes.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TableChatLast entity) {
        // A null entity gives a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TableChatLast entity) {
        // Expects a non-null entity; true once the entity carries an id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Declares TableChatLast entities updateable, in line with the setters used by refresh and
        // key assignment.
        return true;
    }

}
