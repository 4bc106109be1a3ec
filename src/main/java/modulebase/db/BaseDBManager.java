package modulebase.db;

import modulebase.db.dao.DaoMaster;
import modulebase.ui.activity.MBaseApplication;

/**
 * Base of the table managers: opens the app's SQLite database file once, through the app context.
 */
public class BaseDBManager {

    public static final String DB_NAME = "nursetodoor.db";

    private static DaoMaster daoMaster;

    protected static synchronized DaoMaster getDM() {
        if (daoMaster == null) {
            DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(MBaseApplication.context, DB_NAME);
            daoMaster = new DaoMaster(helper.getWritableDb());
        }
        return daoMaster;
    }
}
