package modulebase.db.notify;

import android.content.Context;

import java.util.List;

import modulebase.db.BaseDBManager;
import modulebase.db.dao.NotifyBeanDao;
import modulebase.ui.activity.MBaseApplication;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * Keeps which system notification id belongs to which consult, so a consult reuses its own
 * notification and opening the consult takes it away.
 */
public class NotifyDBManager extends BaseDBManager {

    private static NotifyBeanDao dao;

    private static NotifyBeanDao getInstance() {
        if (dao == null) {
            dao = getDM().newSession().getNotifyBeanDao();
        }
        return dao;
    }

    /**
     * The notification stored for the consult, or null.
     */
    public static NotifyBean getNotify(String consultId) {
        WhereCondition condition = consultId == null ? NotifyBeanDao.Properties.ConsultId.isNull()
                : NotifyBeanDao.Properties.ConsultId.eq(consultId);
        List<NotifyBean> list = getInstance().queryBuilder().where(condition).limit(1).list();
        return list.size() > 0 ? list.get(0) : null;
    }

    /**
     * The highest notification id stored, 0 when there is none.
     */
    public static int getMaxNotifyId() {
        List<NotifyBean> list = getInstance().queryBuilder()
                .orderDesc(NotifyBeanDao.Properties.NotifyId).limit(1).list();
        return list.size() > 0 ? list.get(0).notifyId : 0;
    }

    /*** 插入 (同一问诊覆盖) */
    public static void insertInTx(NotifyBean bean) {
        getInstance().insertOrReplaceInTx(bean);
    }

    /**
     * 去掉问诊的通知和记录
     */
    public static void deleteNotify(Context context, String consultId) {
        NotifyBean bean = getNotify(consultId);
        if (bean == null) {
            return;
        }
        getInstance().delete(bean);
        Context app = context.getApplicationContext();
        if (app instanceof MBaseApplication) {
            ((MBaseApplication) app).onClearNotifyId(context, bean.notifyId);
        }
    }
}
