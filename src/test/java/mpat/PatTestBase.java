package mpat;

import org.junit.Before;

import java.lang.reflect.Field;

import maccount.AccountTestBase;
import modulebase.db.BaseDBManager;
import modulebase.db.msg.MsgDBManager;
import modulebase.db.notify.NotifyDBManager;
import mpat.db.ChatLastDBManager;
import mpat.db.PatDBManager;
import mpat.db.PatGroupDBManager;

/**
 * The patients' tests: each test's app opens its own database, as a new process does, since the
 * database of an earlier test is closed with it.
 */
public abstract class PatTestBase extends AccountTestBase {

    @Before
    public void freshDatabase() throws Exception {
        reset(BaseDBManager.class, "daoMaster");
        for (Class<?> c : new Class<?>[]{MsgDBManager.class, NotifyDBManager.class,
                ChatLastDBManager.class, PatDBManager.class, PatGroupDBManager.class}) {
            reset(c, "dao");
        }
    }

    private static void reset(Class<?> c, String name) throws Exception {
        Field field = c.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
