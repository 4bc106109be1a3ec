/*
 * Sends WeChat OpenSDK requests for login and for sharing text, images, music, video or web pages,
 * through one shared instance. Call getInstance, then initApi, before onLogin, isInstall or any
 * share, because each of those uses api, which stays null until then. Each setContent method
 * replaces the pending message and its type tag. onShareChat or onShareCircle then sends that
 * message to a chat or to the timeline. The message stays pending after sending, so it is sent
 * again on later share calls until onRest clears it or another setContent call replaces it.
 */
package com.share.wx;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享
 */

public class WXManager {
    /**
     * Created lazily by getInstance; every chaining method returns this same instance.
     */
    private static WXManager wxShare;
    /**
     * Null until initApi gets a non-null context.
     */
    private IWXAPI api;
    private Context context;
    /**
     * Type tag used as the prefix of the transaction id; null after initData.
     */
    private String type;
    private WXMediaMessage mediaMessage;

    public static WXManager getInstance() {
        if (wxShare == null) {
            wxShare = new WXManager();
        }
        return wxShare;
    }

    /**
     * A null context is ignored. So is the context already stored, even if weixin_app_id or
     * checkSignature differ from the earlier call. Any other context replaces the stored one and
     * gets a new api.
     */
    public void initApi(Context context, String weixin_app_id, boolean checkSignature) {
        if (context == null) {
            return;
        }
        if (this.context == context) {
            return;
        }
        this.context = context;
        api = WXAPIFactory.createWXAPI(this.context, weixin_app_id, checkSignature);
    }

    /**
     * 登录微信
     */
    public void onLogin(String scope, String state) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = scope;
        req.state = state;
        api.sendReq(req);
    }

    /**
     * Clears the pending content, so onShare returns false until a setContent call succeeds again.
     */
    public WXManager onRest() {
        initData();
        return wxShare;
    }

    public boolean isInstall() {
        return api.isWXAppInstalled();
    }

    private void initData() {
        type = null;
        mediaMessage = null;
    }

    /**
     * 设置文本
     */
    public WXManager setContentTxt(String title, String des, String content, Bitmap thumb) {
        WXTextObject textObj = new WXTextObject();
        textObj.text = content;
        mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = textObj;
        mediaMessage.description = des;
        mediaMessage.title = title;
        if (thumb != null) {
            // The thumbnail goes through getThumbData, which may recycle the caller's bitmap.
            mediaMessage.thumbData = getBitmap2Bytes(thumb);
        }
        type = "text";
        return wxShare;
    }

    /**
     * 设置图片
     */
    public WXManager setContentImage(String title, String des, Bitmap bitmap, Bitmap thumb) {
        // With a null bitmap nothing changes, so any earlier content stays pending and is what a
        // later share sends.
        if (bitmap == null) {
            return wxShare;
        }
        WXImageObject imageObj = new WXImageObject(bitmap);
        mediaMessage = new WXMediaMessage();
        //imageObj把图片存入WXMediaMessage中
        mediaMessage.mediaObject = imageObj;
        mediaMessage.title = title;
        mediaMessage.description = des;
        if (thumb != null) {
            mediaMessage.thumbData = getBitmap2Bytes(thumb);
        }
        type = "img";
        return wxShare;
    }

    /**
     * 设置音乐
     */
    public WXManager setContentMusic(String title, String des, String url, Bitmap thumb) {
        WXMusicObject music = new WXMusicObject();
        music.musicDataUrl = url;
        mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = music;
        mediaMessage.title = title;
        mediaMessage.description = des;
        if (thumb != null) {
            mediaMessage.thumbData = getBitmap2Bytes(thumb);
        }
        type = "music";
        return wxShare;
    }

    /**
     * 设置视频
     */
    public WXManager setContentVideo(String title, String des, String url, Bitmap thumb) {
        WXVideoObject video = new WXVideoObject();
        video.videoUrl = url;
        mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = video;
        mediaMessage.title = title;
        mediaMessage.description = des;
        if (thumb != null) {
            mediaMessage.thumbData = getBitmap2Bytes(thumb);
        }
        type = "video";
        return wxShare;
    }

    /**
     * 设置网页
     */
    public WXManager setContentWeb(String title, String des, String url, Bitmap thumb) {
        WXWebpageObject pageObject = new WXWebpageObject();
        pageObject.webpageUrl = url;
        mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = pageObject;
        mediaMessage.title = title;
        mediaMessage.description = des;
        if (thumb != null) {
            mediaMessage.thumbData = getBitmap2Bytes(thumb);
        }
        type = "web";
        return wxShare;
    }

    /**
     * 分享到朋友
     */
    public boolean onShareChat() {
        return onShare(SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * 分享到朋友圈
     */
    public boolean onShareCircle() {
        return onShare(SendMessageToWX.Req.WXSceneTimeline);
    }


    /**
     * Returns false when no content is pending. Otherwise it returns true once sendReq has been
     * called, whatever sendReq reports.
     */
    private boolean onShare(int scene) {
        if (mediaMessage == null) {
            return false;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction(type);
        req.message = mediaMessage;
        req.scene = scene;
        api.sendReq(req);
        return true;
    }

    private String buildTransaction(final String type) {
        // For example, type "web" at 12345 ms gives "web12345"; a null type gives just "12345".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private Bitmap getThumbData(Bitmap thumb) {
        // Scales only when both sides differ from 60. A 120x80 thumbnail becomes 60x60 and the
        // original is recycled, so the caller can no longer draw it. A 60x200 thumbnail is kept
        // unchanged.
        if (thumb.getWidth() != 60 && thumb.getHeight() != 60) {
            Bitmap scaled = Bitmap.createScaledBitmap(thumb, 60, 60, true);
            thumb.recycle();
            return scaled;
        }
        return thumb;
    }

    private byte[] getBitmap2Bytes(Bitmap bitmap) {
        bitmap = getThumbData(bitmap);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the bytes.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }
}
