package modulebase.net.common;

import modulebase.utile.other.DataSave;

/**
 * Where the app server is, and the login token sent to it.
 */
public class MBaseUrlManger {
    /**
     * The server's address is a setting: the system property nursetodoor.server.
     */
    public static String getUrl() {
        return System.getProperty("nursetodoor.server", "http://127.0.0.1:8080/");
    }

    /**
     * Kept in the settings, so a login lasts over a restart.
     */
    public static String getTOKEN() {
        return DataSave.stringGet(DataSave.TOKEN);
    }

    public static void setTOKEN(String token) {
        DataSave.stringSave(DataSave.TOKEN, token == null ? "" : token);
    }
}
