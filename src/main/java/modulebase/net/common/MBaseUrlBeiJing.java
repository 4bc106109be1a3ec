package modulebase.net.common;

/**
 * The account of the third-party privacy-call service: settings read like the server's address
 * (system properties nursetodoor.call.key and nursetodoor.call.secret), empty when not given.
 */
public class MBaseUrlBeiJing {
    public static String callKey = System.getProperty("nursetodoor.call.key", "");
    public static String callSecretKey = System.getProperty("nursetodoor.call.secret", "");
}
