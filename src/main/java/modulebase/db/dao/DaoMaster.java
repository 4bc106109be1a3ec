/*
 * Registers six DAO classes, creates or drops their six tables in one fixed order, and hands out
 * sessions over the single database it wraps. SCHEMA_VERSION goes both to the base class and to
 * OpenHelper, so raising it sends an existing file through onUpgrade on its next open. onUpgrade
 * only creates missing tables, so a changed column in an existing table is never applied.
 */
package modulebase.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Entry to the app's database: creates the tables and opens sessions on them.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        MediaDataDao.createTable(db, ifNotExists);
        TabPatGroupDao.createTable(db, ifNotExists);
        TableChatLastDao.createTable(db, ifNotExists);
        TablePatDetailsDao.createTable(db, ifNotExists);
        TableNewMsgDao.createTable(db, ifNotExists);
        NotifyBeanDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        MediaDataDao.dropTable(db, ifExists);
        TabPatGroupDao.dropTable(db, ifExists);
        TableChatLastDao.dropTable(db, ifExists);
        TablePatDetailsDao.dropTable(db, ifExists);
        TableNewMsgDao.dropTable(db, ifExists);
        NotifyBeanDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wrapping the raw handle in StandardDatabase lets both constructors end in the same
        // registration path.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each DAO is listed here as well as in createAllTables and dropAllTables, so a new table
        // has to be added to all three lists.
        registerDaoClass(MediaDataDao.class);
        registerDaoClass(TabPatGroupDao.class);
        registerDaoClass(TableChatLastDao.class);
        registerDaoClass(TablePatDetailsDao.class);
        registerDaoClass(TableNewMsgDao.class);
        registerDaoClass(NotifyBeanDao.class);
    }

    public DaoSession newSession() {
        // Session identity scope means loading the same key twice within one session returns the
        // same entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Opens the database file of the given name, creating every table on first use; a newer
     * schema adds the tables it lacks and keeps the rows already stored.
     */
    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // A fresh file has no tables yet, so each table is created without the IF NOT EXISTS
            // guard.
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // oldVersion and newVersion are not consulted, so every upgrade runs the same
            // create-if-missing pass.
            createAllTables(db, true);
        }
    }
}
