/*
 * Maps MediaData objects to rows of the media_data table and back for the greenDAO base class.
 * Properties fixes each field's column ordinal, and createTable lays out the columns in that same
 * order. bindValues writes an entity into an insert or update statement, the readEntity methods
 * read a cursor row at a given column offset, and updateKeyAfterInsert copies the new row id back
 * into the entity. Dates are stored as epoch milliseconds and the two int fields are NOT NULL.
 */
package modulebase.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import modulebase.db.bean.MediaData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "media_data".
 */
public class MediaDataDao extends AbstractDao<MediaData, Long> {

    /**
     * Table name, matching the name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "media_data";

    /**
     * Properties of entity MediaData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal used by the read methods; the bind index is one
         * higher. For example, MediaType has ordinal 2, so readEntity reads it at offset + 2 and
         * bindValues binds it at index 3. Changing the order here means changing createTable,
         * bindValues and both readEntity methods together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LoginNumber = new Property(1, String.class, "loginNumber", false, "LOGIN_NUMBER");
        public final static Property MediaType = new Property(2, int.class, "mediaType", false, "MEDIA_TYPE");
        public final static Property MediaTitle = new Property(3, String.class, "mediaTitle", false, "MEDIA_TITLE");
        public final static Property MediaPath = new Property(4, String.class, "mediaPath", false, "MEDIA_PATH");
        public final static Property MediaUrl = new Property(5, String.class, "mediaUrl", false, "MEDIA_URL");
        public final static Property MediaLength = new Property(6, int.class, "mediaLength", false, "MEDIA_LENGTH");
        public final static Property MediaSize = new Property(7, String.class, "mediaSize", false, "MEDIA_SIZE");
        public final static Property CreateTime = new Property(8, Date.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(9, Date.class, "updateTime", false, "UPDATE_TIME");
    }

    public MediaDataDao(DaoConfig config) {
        super(config);
    }

    public MediaDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement is a no-op when the table already exists; with
        // false, creating an existing table makes SQLite raise an error. AUTOINCREMENT keeps
        // SQLite from handing out a row id that was used before, even after deletes.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"media_data\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LOGIN_NUMBER\" TEXT," + // 1: loginNumber
                "\"MEDIA_TYPE\" INTEGER NOT NULL," + // 2: mediaType
                "\"MEDIA_TITLE\" TEXT," + // 3: mediaTitle
                "\"MEDIA_PATH\" TEXT," + // 4: mediaPath
                "\"MEDIA_URL\" TEXT," + // 5: mediaUrl
                "\"MEDIA_LENGTH\" INTEGER NOT NULL," + // 6: mediaLength
                "\"MEDIA_SIZE\" TEXT," + // 7: mediaSize
                "\"CREATE_TIME\" INTEGER," + // 8: createTime
                "\"UPDATE_TIME\" INTEGER);"); // 9: updateTime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"media_data\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MediaData entity) {
        // The statement may be reused across entities. Null fields below are skipped rather than
        // bound, so clearing first makes them go in as NULL instead of carrying over the previous
        // entity's value.
        stmt.clearBindings();

        // A null id leaves parameter 1 unbound, so SQLite assigns the next row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String loginNumber = entity.getLoginNumber();
        if (loginNumber != null) {
            stmt.bindString(2, loginNumber);
        }
        // Primitive fields are always bound, since their columns are NOT NULL and an int cannot be
        // null.
        stmt.bindLong(3, entity.getMediaType());

        String mediaTitle = entity.getMediaTitle();
        if (mediaTitle != null) {
            stmt.bindString(4, mediaTitle);
        }

        String mediaPath = entity.getMediaPath();
        if (mediaPath != null) {
            stmt.bindString(5, mediaPath);
        }

        String mediaUrl = entity.getMediaUrl();
        if (mediaUrl != null) {
            stmt.bindString(6, mediaUrl);
        }
        stmt.bindLong(7, entity.getMediaLength());

        String mediaSize = entity.getMediaSize();
        if (mediaSize != null) {
            stmt.bindString(8, mediaSize);
        }

        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            // Stored as milliseconds since the epoch; for example, a Date of 1000 ms is stored as
            // 1000 and read back as new Date(1000).
            stmt.bindLong(9, createTime.getTime());
        }

        Date updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(10, updateTime.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MediaData entity) {
        // Adapts a raw Android statement to the DatabaseStatement overload, so both paths bind
        // values the same way.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the _id column at the row's offset; offset is non-zero when this entity's
        // columns follow other columns in a joined query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MediaData readEntity(Cursor cursor, int offset) {
        // Builds a new entity with columns in Properties ordinal order. Nullable columns check
        // isNull first, so SQL NULL becomes Java null rather than 0 or an empty value.
        MediaData entity = new MediaData( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // loginNumber
                cursor.getInt(offset + 2), // mediaType
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mediaTitle
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // mediaPath
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mediaUrl
                cursor.getInt(offset + 6), // mediaLength
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // mediaSize
                cursor.isNull(offset + 8) ? null : new Date(cursor.getLong(offset + 8)), // createTime
                cursor.isNull(offset + 9) ? null : new Date(cursor.getLong(offset + 9)) // updateTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MediaData entity, int offset) {
        // Overwrites every field of an existing entity in place, using the same column mapping as
        // the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLoginNumber(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMediaType(cursor.getInt(offset + 2));
        entity.setMediaTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMediaPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMediaUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMediaLength(cursor.getInt(offset + 6));
        entity.setMediaSize(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreateTime(cursor.isNull(offset + 8) ? null : new Date(cursor.getLong(offset + 8)));
        entity.setUpdateTime(cursor.isNull(offset + 9) ? null : new Date(cursor.getLong(offset + 9)));
    }

    @Override
    protected final Long updateKeyAfterInsert(MediaData entity, long rowId) {
        // Called after an insert so the entity carries its database key. For example, inserting
        // with a null id that SQLite stores as row 7 sets the entity's id to 7, letting later
        // update or delete calls find that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MediaData entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MediaData entity) {
        // Unlike getKey, expects a non-null entity; true means the entity already has a database
        // id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Declares MediaData entities updateable, matching the setters that readEntity and
        // updateKeyAfterInsert call.
        return true;
    }

}
