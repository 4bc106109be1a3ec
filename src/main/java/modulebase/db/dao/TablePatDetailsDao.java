/*
 * Maps TablePatDetails objects to rows of the SQLite table "pats" through greenDAO's AbstractDao,
 * with a Long id as key. createTable and dropTable manage the schema. Both bindValues overloads
 * write entity fields into statement parameters 1 to 13 in column order. readKey and the
 * readEntity methods read them back from a cursor at a given offset. The three List<String> fields
 * pass through TableStringConverter instances to and from TEXT columns. After an insert,
 * updateKeyAfterInsert stores the new row id in the entity, which getKey and hasKey then report.
 */
package modulebase.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import modulebase.db.bean.TablePatDetails;
import modulebase.db.bean.TableStringConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "pats".
 */
public class TablePatDetailsDao extends AbstractDao<TablePatDetails, Long> {

    /**
     * createTable and dropTable write the table name as a literal rather than using this constant,
     * so a rename has to change all three places.
     */
    public static final String TABLENAME = "pats";

    /**
     * Properties of entity TablePatDetails.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal; it equals the cursor offset used in
         * readEntity and is one less than the bind index, so id is ordinal 0, read at offset+0 and
         * bound at 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PatId = new Property(1, String.class, "patId", false, "PAT_ID");
        public final static Property PatName = new Property(2, String.class, "patName", false, "PAT_NAME");
        public final static Property PatNickname = new Property(3, String.class, "patNickname", false, "PAT_NICKNAME");
        public final static Property PatAvatar = new Property(4, String.class, "patAvatar", false, "PAT_AVATAR");
        public final static Property PatGender = new Property(5, String.class, "patGender", false, "PAT_GENDER");
        public final static Property PatAge = new Property(6, String.class, "patAge", false, "PAT_AGE");
        /**
         * isVip is a primitive boolean, so its column is NOT NULL and it is the only field bound
         * unconditionally.
         */
        public final static Property IsVip = new Property(7, boolean.class, "isVip", false, "IS_VIP");
        public final static Property FollowDocpatId = new Property(8, String.class, "followDocpatId", false, "FOLLOW_DOCPAT_ID");
        public final static Property NameLetter = new Property(9, String.class, "nameLetter", false, "NAME_LETTER");
        public final static Property GroupIndexs = new Property(10, String.class, "groupIndexs", false, "GROUP_INDEXS");
        public final static Property GroupNames = new Property(11, String.class, "groupNames", false, "GROUP_NAMES");
        public final static Property GroupIds = new Property(12, String.class, "groupIds", false, "GROUP_IDS");
    }

    /**
     * Each list column has its own converter, used both when binding (list to string) and when
     * reading (string to list).
     */
    private final TableStringConverter groupIndexsConverter = new TableStringConverter();
    private final TableStringConverter groupNamesConverter = new TableStringConverter();
    private final TableStringConverter groupIdsConverter = new TableStringConverter();


    public TablePatDetailsDao(DaoConfig config) {
        super(config);
    }

    /**
     * This variant also passes the session to AbstractDao alongside the config.
     */
    public TablePatDetailsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the call can run against a database that already has the table
        // without failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"pats\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PAT_ID\" TEXT UNIQUE ," + // 1: patId
                "\"PAT_NAME\" TEXT," + // 2: patName
                "\"PAT_NICKNAME\" TEXT," + // 3: patNickname
                "\"PAT_AVATAR\" TEXT," + // 4: patAvatar
                "\"PAT_GENDER\" TEXT," + // 5: patGender
                "\"PAT_AGE\" TEXT," + // 6: patAge
                "\"IS_VIP\" INTEGER NOT NULL ," + // 7: isVip
                "\"FOLLOW_DOCPAT_ID\" TEXT," + // 8: followDocpatId
                "\"NAME_LETTER\" TEXT," + // 9: nameLetter
                "\"GROUP_INDEXS\" TEXT," + // 10: groupIndexs
                "\"GROUP_NAMES\" TEXT," + // 11: groupNames
                "\"GROUP_IDS\" TEXT);"); // 12: groupIds
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"pats\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TablePatDetails entity) {
        // Statements are reused across entities, so the old bindings are cleared first; otherwise
        // a null field would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        // A null id leaves parameter 1 unbound, so the row gets an auto-assigned key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String patId = entity.getPatId();
        if (patId != null) {
            stmt.bindString(2, patId);
        }

        String patName = entity.getPatName();
        if (patName != null) {
            stmt.bindString(3, patName);
        }

        String patNickname = entity.getPatNickname();
        if (patNickname != null) {
            stmt.bindString(4, patNickname);
        }

        String patAvatar = entity.getPatAvatar();
        if (patAvatar != null) {
            stmt.bindString(5, patAvatar);
        }

        String patGender = entity.getPatGender();
        if (patGender != null) {
            stmt.bindString(6, patGender);
        }

        String patAge = entity.getPatAge();
        if (patAge != null) {
            stmt.bindString(7, patAge);
        }
        // The boolean is stored as 1 or 0 (true becomes 1L), matching the getShort(...) != 0 test
        // used when reading.
        stmt.bindLong(8, entity.getIsVip() ? 1L : 0L);

        String followDocpatId = entity.getFollowDocpatId();
        if (followDocpatId != null) {
            stmt.bindString(9, followDocpatId);
        }

        String nameLetter = entity.getNameLetter();
        if (nameLetter != null) {
            stmt.bindString(10, nameLetter);
        }

        // A null list leaves the column NULL and is read back as null, while an empty list still
        // goes through the converter and is stored as whatever string it produces.
        List<String> groupIndexs = entity.getGroupIndexs();
        if (groupIndexs != null) {
            stmt.bindString(11, groupIndexsConverter.convertToDatabaseValue(groupIndexs));
        }

        List<String> groupNames = entity.getGroupNames();
        if (groupNames != null) {
            stmt.bindString(12, groupNamesConverter.convertToDatabaseValue(groupNames));
        }

        List<String> groupIds = entity.getGroupIds();
        if (groupIds != null) {
            stmt.bindString(13, groupIdsConverter.convertToDatabaseValue(groupIds));
        }
    }

    /**
     * This overload repeats the mapping for Android's SQLiteStatement; it has to stay identical to
     * the DatabaseStatement version, or rows would differ depending on which statement type the
     * base class uses.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TablePatDetails entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String patId = entity.getPatId();
        if (patId != null) {
            stmt.bindString(2, patId);
        }

        String patName = entity.getPatName();
        if (patName != null) {
            stmt.bindString(3, patName);
        }

        String patNickname = entity.getPatNickname();
        if (patNickname != null) {
            stmt.bindString(4, patNickname);
        }

        String patAvatar = entity.getPatAvatar();
        if (patAvatar != null) {
            stmt.bindString(5, patAvatar);
        }

        String patGender = entity.getPatGender();
        if (patGender != null) {
            stmt.bindString(6, patGender);
        }

        String patAge = entity.getPatAge();
        if (patAge != null) {
            stmt.bindString(7, patAge);
        }
        stmt.bindLong(8, entity.getIsVip() ? 1L : 0L);

        String followDocpatId = entity.getFollowDocpatId();
        if (followDocpatId != null) {
            stmt.bindString(9, followDocpatId);
        }

        String nameLetter = entity.getNameLetter();
        if (nameLetter != null) {
            stmt.bindString(10, nameLetter);
        }

        List<String> groupIndexs = entity.getGroupIndexs();
        if (groupIndexs != null) {
            stmt.bindString(11, groupIndexsConverter.convertToDatabaseValue(groupIndexs));
        }

        List<String> groupNames = entity.getGroupNames();
        if (groupNames != null) {
            stmt.bindString(12, groupNamesConverter.convertToDatabaseValue(groupNames));
        }

        List<String> groupIds = entity.getGroupIds();
        if (groupIds != null) {
            stmt.bindString(13, groupIdsConverter.convertToDatabaseValue(groupIds));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the entity's columns start partway through a wider cursor, for example
        // at offset 5 the id is read from column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public TablePatDetails readEntity(Cursor cursor, int offset) {
        // The arguments follow the entity constructor's parameter order, and each one reads column
        // offset plus the Property ordinal. isVip skips the null check because its column is NOT
        // NULL, and non-null list columns are rebuilt by their converters.
        TablePatDetails entity = new TablePatDetails( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // patId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // patName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // patNickname
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // patAvatar
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // patGender
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // patAge
                cursor.getShort(offset + 7) != 0, // isVip
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // followDocpatId
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // nameLetter
                cursor.isNull(offset + 10) ? null : groupIndexsConverter.convertToEntityProperty(cursor.getString(offset + 10)), // groupIndexs
                cursor.isNull(offset + 11) ? null : groupNamesConverter.convertToEntityProperty(cursor.getString(offset + 11)), // groupNames
                cursor.isNull(offset + 12) ? null : groupIdsConverter.convertToEntityProperty(cursor.getString(offset + 12)) // groupIds
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TablePatDetails entity, int offset) {
        // This overload fills an existing instance in place using the same column-to-field
        // mapping, overwriting every field, including with null when a column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPatId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPatName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPatNickname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPatAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPatGender(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPatAge(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // A stored 0 gives false and any other value gives true.
        entity.setIsVip(cursor.getShort(offset + 7) != 0);
        entity.setFollowDocpatId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setNameLetter(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // The list columns are decoded through the same converter instances that encoded them in
        // bindValues.
        entity.setGroupIndexs(cursor.isNull(offset + 10) ? null : groupIndexsConverter.convertToEntityProperty(cursor.getString(offset + 10)));
        entity.setGroupNames(cursor.isNull(offset + 11) ? null : groupNamesConverter.convertToEntityProperty(cursor.getString(offset + 11)));
        entity.setGroupIds(cursor.isNull(offset + 12) ? null : groupIdsConverter.convertToEntityProperty(cursor.getString(offset + 12)));
    }

    @Override
    protected final Long updateKeyAfterInsert(TablePatDetails entity, long rowId) {
        // The row id returned by the insert becomes the entity's id, so a later getKey or hasKey
        // on the same object sees the stored key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TablePatDetails entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TablePatDetails entity) {
        // True once an id has been set, whether assigned by the caller or by updateKeyAfterInsert
        // after an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
