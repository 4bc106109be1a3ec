package modulebase.utile.other;

import android.Manifest;

/**
 * 一起申请的权限组
 */
public class Permissions {
    //读写存储
    public static final String[] permission_write_sdk = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
}
