/*
 * Computes MD5 digests of a whole file or of a string's UTF-8 bytes and returns them as 32
 * lowercase hex characters.
 */
package modulebase.utile.other;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class SignMd5Utile {
    private final static char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    /**
     * 对文件全文生成MD5摘要
     *
     * @param file
     *            要加密的文件
     * @return MD5摘要码
     */
    public static String encode(File file) {
        MessageDigest digest = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // Maps the whole file read-only and hands the buffer to the digest, instead of reading
            // it in chunks.
            MappedByteBuffer byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            digest = MessageDigest.getInstance("MD5");
            digest.update(byteBuffer);


        } catch (Exception e) {
            e.printStackTrace();
            // Any failure becomes an unchecked exception; the stream is still closed in finally.
            throw new RuntimeException(e);
        } finally {
            try {
                if (in != null) in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return toHex(digest.digest());
    }

    /**
     * 对字符串生成MD5摘要
     *
     * @param s
     *            要加密的字符串
     * @return MD5摘要码
     */
    public static String encode(String s) {
        MessageDigest digest = null;
        // Null is digested as the empty string.
        if(s==null)s="";
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes("utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return toHex(digest.digest());
    }

    /**
     * 二进制转十六进制
     */
    private static String toHex(byte[] bytes) {

        // An MD5 digest is 16 bytes, giving two hex characters each.
        StringBuffer md5str = new StringBuffer(32);
        int d;

        for (byte aByte : bytes) {
            // The byte is sign-extended, but masking with 0xF0 keeps only its high nibble: 0xAB
            // becomes 0xA0, shifted to 10, giving 'a'; the low mask then gives 11, 'b'.
            d = aByte;
            // 取字节高四位
            d = d & 0xF0;
            d = d >> 4;
            // 转为16进制对应的字符
            md5str.append(hexDigits[d]);
            d = aByte;
            // 保留字节低四位
            d = d & 0xF;
            md5str.append(hexDigits[d]);
        }

        return md5str.toString();
    }
    /**
     * Prints the digest of a fixed sample string.
     */
    public static void main(String[] args) {
        System.out.println(encode("6E9D17606a808752d23842d58ee5156008f02049"));
    }
}
