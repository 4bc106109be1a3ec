package modulebase.utile.other;

/**
 * MD5 of texts, as the server expects passwords.
 */
public class Md5Utile {

    public static String encode(String text) {
        return SignMd5Utile.encode(text);
    }

    /**
     * The password is sent as its MD5 digest, never in plain text.
     */
    public static String md5Password(String password) {
        return encode(password);
    }
}
