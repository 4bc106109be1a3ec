/*
 * Shares web pages to WeChat chat (type 1) or moments (type 2) through a singleton that sets up
 * the WeChat API once on first use. Without a thumbnail URL the share is sent at once with a
 * resource icon; with one, a waiting dialog shows while the image downloads, the share is sent on
 * completion (with the icon if the download fails), and the dialog is then dismissed.
 */
package modulebase.utile.other;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import basemodule.R;

import com.share.wx.WXManager;

import java.io.File;

import modulebase.ui.activity.MBaseApplication;
import modulebase.ui.win.dialog.DialogCustomWaiting;
import modulebase.utile.image.ImageDownload;
import modulebase.utile.image.ImageUtile;

public class WXShareManager {

    public static String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
    private Activity activity;
    private DialogCustomWaiting dialog;
    private String WEIXIN_SECRET = "YOUR_WEIXIN_SECRET";
    private static WXShareManager m;

    private WXShareManager() {
    }

    public static WXShareManager getInstance() {
        if (m == null) {
            m = new WXShareManager();
            m.init();
        }
        return m;
    }

    private void init() {
        WXManager.getInstance().initApi(MBaseApplication.context, WEIXIN_APP_ID, false);
    }

    private void dialogShow(Activity activity) {
        if (dialog == null) {
            dialog = new DialogCustomWaiting(activity);
        }
        // The dialog is rebuilt for a different activity, because each one belongs to the activity
        // it was created with.
        if (activity != this.activity) {
            dialog = new DialogCustomWaiting(activity);
        }
        this.activity = activity;
        dialog.show();

    }

    private void dialogDismiss() {
        // Skipped when the activity of the last shown dialog is finishing.
        if (activity.isFinishing()) return;
        if (dialog == null) return;
        dialog.dismiss();
    }

    public void onShareWebCircle(Activity activity,String title,String description,String webUrl, String url, int icon) {
        onShareWeb(activity, title, description,webUrl, url, icon, 2);
    }

    public void onShareWebChat(Activity activity,String title,String description,String webUrl, String url, int icon) {
        onShareWeb(activity, title, description,webUrl, url, icon, 1);
    }

    private void onShareWeb(Activity activity,String title,String description,String webUrl, String url, int icon, int shareType) {
        Share share = new Share();
        share.title = title;
        share.description = description;
        share.webUrl = webUrl;
        share.url = url;
        share.sendType = shareType;
        share.context = activity;
        share.icon = icon;

        // With no url the share goes out at once with the resource icon; otherwise the
        // thumbnail at url is fetched first behind the waiting dialog.
        if (TextUtils.isEmpty(url)) {
            onShareWeb(share, null);
        } else {
            dialogShow(activity);
            onDownloadImage(share);
        }

    }

    private void onShareWeb(Share share, Bitmap bitmap) {
        // Falls back to the resource icon; an icon of 0 leaves the thumbnail null.
        if (bitmap == null)
            bitmap = share.getIconBitmap();
        WXManager.getInstance().setContentWeb(share.title, share.description, share.webUrl, bitmap);
        switch (share.sendType) {
            case 1:
                WXManager.getInstance().onShareChat();
                break;
            case 2:
                WXManager.getInstance().onShareCircle();
                break;
        }
    }

    private void onDownloadImage(Share share) {
        ImageDownload.getInstance().imageDownload(share.url, new OnDownloadComplete(share));
    }

    class OnDownloadComplete implements ImageDownload.OnDownloadCompleteListener {
        public Share share;

        public OnDownloadComplete(Share share) {
            this.share = share;
        }

        @Override
        public void onDownloadComplete(int mode, String url, File file) {
            // Any non-zero mode counts as failure; the share still goes out with the icon.
            if (mode != 0) {
                DLog.e("WXShareManager", "获取图片失败");
                onShareWeb(share, null);
            } else {
                Bitmap bitmap = ImageUtile.getBitmapByPath(file.getAbsolutePath());
                onShareWeb(share, bitmap);
            }
            dialogDismiss();
        }
    }

    class Share {
        private Context context;
        private String title;
        private String description;
        private String webUrl;
        private String url;//图标地址
        /**
         * Defaults to the launcher icon when the caller passes no other.
         */
        private int icon= R.mipmap.ic_launcher;
        private int sendType;
        private int shareType;

        private Bitmap getIconBitmap(){
            if(icon==0)return null;
            else
                return ImageUtile.getBitmapFormResources(context,icon);
        }
    }
}
