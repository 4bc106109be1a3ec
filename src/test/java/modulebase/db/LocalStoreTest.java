/*
 * Checks that rows written through a DAO session and through the MsgDBManager and NotifyDBManager
 * helpers come back after a simulated process restart. It also checks that the unread counter and
 * the notification table keep their rules. restart() closes the static database and clears the
 * static DaoMaster and each helper's cached DAO by reflection, so later calls cannot reuse what
 * was open before. Stored and reloaded beans are compared as Jackson JSON, property by property.
 */
package modulebase.db;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.ralritia.nursetodoor.AppTestBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import modulebase.db.bean.MediaData;
import modulebase.db.bean.TabPatGroup;
import modulebase.db.bean.TableChatLast;
import modulebase.db.bean.TableNewMsg;
import modulebase.db.bean.TablePatDetails;
import modulebase.db.dao.DaoSession;
import modulebase.db.msg.MsgDBManager;
import modulebase.db.notify.NotifyBean;
import modulebase.db.notify.NotifyDBManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The local tables give back what was stored after the app starts again.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest extends AppTestBase {
    /**
     * Serialises beans so that a stored bean and its reloaded copy compare by content rather than
     * by object identity.
     */
    private final ObjectMapper json = new ObjectMapper();

    /**
     * As a new process: the static database, sessions and DAOs are gone, the file stays.
     */
    @Before
    public void restart() throws Exception {
        // daoMaster is a private static field, so it is reached by reflection.
        Field master = BaseDBManager.class.getDeclaredField("daoMaster");
        master.setAccessible(true);
        // On a first run nothing may have opened the database yet, so the close is skipped while
        // the field is null.
        if (master.get(null) != null) {
            ((modulebase.db.dao.DaoMaster) master.get(null)).getDatabase().close();
        }
        // Leaves no cached master behind; only the database file on disk remains.
        master.set(null, null);
        // Each helper keeps its own static dao, which is cleared together with the master.
        for (Class<?> c : new Class<?>[]{MsgDBManager.class, NotifyDBManager.class}) {
            Field dao = c.getDeclaredField("dao");
            dao.setAccessible(true);
            dao.set(null, null);
        }
    }

    @Test
    public void rowsComeBackAfterRestart() throws Exception {
        // The dates are fixed millisecond values, so the original and the reloaded bean serialise
        // to identical JSON.
        MediaData media = new MediaData(null, "13800000000", 1, "问候语", "/sdcard/a.amr",
                "http://x/a.amr", 12, "20K", new Date(1000L), new Date(2000L));
        TabPatGroup group = new TabPatGroup(null, "g1", "高血压", 2, 5);
        TableChatLast chat = new TableChatLast(null, "f1", "p1", "张三", "老张", "http://x/p.png",
                "M", true, 3, "您好", "TEXT", "PAT", new Date(3000L));
        // The list properties are included so the test also covers lists surviving a store and
        // reload.
        TablePatDetails pat = new TablePatDetails(null, "p1", "张三", "老张", "http://x/p.png", "M",
                "60", true, "f1", "Z", Arrays.asList("1", "2"), Arrays.asList("高血压", "糖尿病"),
                Collections.singletonList("g1"));
        DaoSession session = BaseDBManager.getDM().newSession();
        session.getMediaDataDao().insert(media);
        session.getTabPatGroupDao().insert(group);
        session.getTableChatLastDao().insert(chat);
        session.getTablePatDetailsDao().insert(pat);
        // The unread chat count and the picture flag are read back together below, from the one
        // TableNewMsg that getNoReadMsg returns.
        MsgDBManager.setNoReadChat(4);
        MsgDBManager.setPicState(true);
        NotifyDBManager.insertInTx(new NotifyBean(null, "c1", 7));

        // The @Before hook is called again in the middle of the test to drop every cached
        // connection while the file stays.
        restart();
        session = BaseDBManager.getDM().newSession();
        // Each table holds only the row inserted above, so get(0) is that row.
        assertEquals(json.writeValueAsString(media), json.writeValueAsString(session.getMediaDataDao().loadAll().get(0)));
        assertEquals(json.writeValueAsString(group), json.writeValueAsString(session.getTabPatGroupDao().loadAll().get(0)));
        assertEquals(json.writeValueAsString(chat), json.writeValueAsString(session.getTableChatLastDao().loadAll().get(0)));
        assertEquals(json.writeValueAsString(pat), json.writeValueAsString(session.getTablePatDetailsDao().loadAll().get(0)));
        TableNewMsg msg = MsgDBManager.getNoReadMsg();
        assertEquals(4, msg.getNoRaedChat());
        assertTrue(msg.getPicState());
        assertEquals(7, NotifyDBManager.getNotify("c1").notifyId);
    }

    @Test
    public void countsAndNotificationsKeepTheirRules() throws Exception {
        MsgDBManager.setNoReadChat(2);
        // After 2 and then -5, the count reads 0, not a negative number.
        MsgDBManager.setNoReadChat(-5);
        MsgDBManager.setNoReadPlus(1);
        assertEquals(0, MsgDBManager.getNoReadMsg().getNoRaedChat());
        assertEquals(1, MsgDBManager.getNoReadMsg().getNoReadPlusSize());

        // One notification a consult: the newer id replaces the older.
        NotifyDBManager.insertInTx(new NotifyBean(null, "c1", 3));
        NotifyDBManager.insertInTx(new NotifyBean(null, "c2", 9));
        // A second insert for c1 replaces its row, so c1 gives 4, not 3.
        NotifyDBManager.insertInTx(new NotifyBean(null, "c1", 4));
        assertEquals(4, NotifyDBManager.getNotify("c1").notifyId);
        // The maximum runs over the rows present: c1=4 and c2=9 give 9; once c2 is deleted, only 4
        // is left.
        assertEquals(9, NotifyDBManager.getMaxNotifyId());
        NotifyDBManager.deleteNotify(RuntimeEnvironment.getApplication(), "c2");
        assertNull(NotifyDBManager.getNotify("c2"));
        assertEquals(4, NotifyDBManager.getMaxNotifyId());
    }
}
