/*
 * Sets up one database session that owns a DAO for each of six entity types: MediaData,
 * TabPatGroup, TableChatLast, TablePatDetails, TableNewMsg and NotifyBean. The constructor copies
 * each table's DaoConfig from the shared map, gives each copy an identity scope of the requested
 * type, builds the DAOs on those copies and registers each DAO under its entity class. Callers
 * then reach a table through its getter, or through the base session's generic methods, which look
 * up the registered DAO. clear() empties every cached identity scope without touching the
 * database.
 */
package modulebase.db.dao;

import java.util.Map;

import modulebase.db.bean.MediaData;
import modulebase.db.bean.TabPatGroup;
import modulebase.db.bean.TableChatLast;
import modulebase.db.bean.TableNewMsg;
import modulebase.db.bean.TablePatDetails;
import modulebase.db.notify.NotifyBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * One session over the app's database, handing out a DAO per table.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-table configs private to this session: each holds the identity scope that its DAO
     * consults, which is why clear() works on these and not on the DAOs.
     */
    private final DaoConfig mediaDataDaoConfig;
    private final DaoConfig tabPatGroupDaoConfig;
    private final DaoConfig tableChatLastDaoConfig;
    private final DaoConfig tablePatDetailsDaoConfig;
    private final DaoConfig tableNewMsgDaoConfig;
    private final DaoConfig notifyBeanDaoConfig;

    /**
     * Built once in the constructor and never replaced, so the getters always hand back the same
     * instance for the session's lifetime.
     */
    private final MediaDataDao mediaDataDao;
    private final TabPatGroupDao tabPatGroupDao;
    private final TableChatLastDao tableChatLastDao;
    private final TablePatDetailsDao tablePatDetailsDao;
    private final TableNewMsgDao tableNewMsgDao;
    private final NotifyBeanDao notifyBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold a config for every one of the six DAO classes, or get returns null and
        // clone throws NullPointerException. Cloning gives this session its own config and
        // identity scope instead of sharing the map's entry with other sessions.
        mediaDataDaoConfig = daoConfigMap.get(MediaDataDao.class).clone();
        mediaDataDaoConfig.initIdentityScope(type);

        tabPatGroupDaoConfig = daoConfigMap.get(TabPatGroupDao.class).clone();
        tabPatGroupDaoConfig.initIdentityScope(type);

        tableChatLastDaoConfig = daoConfigMap.get(TableChatLastDao.class).clone();
        tableChatLastDaoConfig.initIdentityScope(type);

        tablePatDetailsDaoConfig = daoConfigMap.get(TablePatDetailsDao.class).clone();
        tablePatDetailsDaoConfig.initIdentityScope(type);

        tableNewMsgDaoConfig = daoConfigMap.get(TableNewMsgDao.class).clone();
        tableNewMsgDaoConfig.initIdentityScope(type);

        notifyBeanDaoConfig = daoConfigMap.get(NotifyBeanDao.class).clone();
        notifyBeanDaoConfig.initIdentityScope(type);

        // The DAOs must be created after their configs have their identity scope set, because each
        // DAO is handed the config as it stands at construction.
        mediaDataDao = new MediaDataDao(mediaDataDaoConfig, this);
        tabPatGroupDao = new TabPatGroupDao(tabPatGroupDaoConfig, this);
        tableChatLastDao = new TableChatLastDao(tableChatLastDaoConfig, this);
        tablePatDetailsDao = new TablePatDetailsDao(tablePatDetailsDaoConfig, this);
        tableNewMsgDao = new TableNewMsgDao(tableNewMsgDaoConfig, this);
        notifyBeanDao = new NotifyBeanDao(notifyBeanDaoConfig, this);

        // Registration maps each entity class to its DAO so that generic session calls such as
        // insert(entity) can find the right table from the entity's class.
        registerDao(MediaData.class, mediaDataDao);
        registerDao(TabPatGroup.class, tabPatGroupDao);
        registerDao(TableChatLast.class, tableChatLastDao);
        registerDao(TablePatDetails.class, tablePatDetailsDao);
        registerDao(TableNewMsg.class, tableNewMsgDao);
        registerDao(NotifyBean.class, notifyBeanDao);
    }

    /**
     * Drops cached entities from all six identity scopes; later loads build fresh objects from the
     * database rather than returning previously cached instances.
     */
    public void clear() {
        mediaDataDaoConfig.clearIdentityScope();
        tabPatGroupDaoConfig.clearIdentityScope();
        tableChatLastDaoConfig.clearIdentityScope();
        tablePatDetailsDaoConfig.clearIdentityScope();
        tableNewMsgDaoConfig.clearIdentityScope();
        notifyBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the DAO created in the constructor.
     */
    public MediaDataDao getMediaDataDao() {
        return mediaDataDao;
    }

    public TabPatGroupDao getTabPatGroupDao() {
        return tabPatGroupDao;
    }

    public TableChatLastDao getTableChatLastDao() {
        return tableChatLastDao;
    }

    public TablePatDetailsDao getTablePatDetailsDao() {
        return tablePatDetailsDao;
    }

    public TableNewMsgDao getTableNewMsgDao() {
        return tableNewMsgDao;
    }

    public NotifyBeanDao getNotifyBeanDao() {
        return notifyBeanDao;
    }
}
