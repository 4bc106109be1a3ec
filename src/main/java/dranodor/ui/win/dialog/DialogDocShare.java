/*
 * Hint dialog with two buttons that builds a share text from the stored doctor and sends it, with
 * the card link, through WXShareManager. setDoc must run before any click, because onClick reads
 * the doctor's fields.
 */
package dranodor.ui.win.dialog;

import android.app.Activity;
import android.view.View;

import modulebase.net.common.MBaseUrlManger;
import modulebase.net.res.user.Doc;
import modulebase.ui.win.dialog.DialogHint;
import modulebase.utile.other.DefaultData;
import modulebase.utile.other.WXShareManager;

/**
 * Shares the doctor's card to WeChat: a friend (left) or the moments (right).
 */
public class DialogDocShare extends DialogHint {
    private Activity activity;
    private Doc doc;

    public DialogDocShare(Activity activity) {
        super(activity);
        this.activity = activity;
        setBtnsHint("微信好友", "朋友圈");
    }

    public void setDoc(Doc doc) {
        this.doc = doc;
        setTitleMsg("分享名片", doc.docName);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        String url = MBaseUrlManger.getDocCard();
        // With hosName "市一", deptName "内科" and docTitle "主任医师", the text reads
        // "您好！我是市一医院内科主任医师。这是我的名片，欢迎查看！".
        String info = "您好！我是" + doc.hosName + "医院" + doc.deptName + doc.docTitle + "。这是我的名片，欢迎查看！";
        if (v.getId() == basemodule.R.id.dialog_left_tv) {
            WXShareManager.getInstance().onShareWebChat(activity, doc.docName, info, url, doc.docAvatar, DefaultData.getDocPortrait(doc.docGender));
        } else {
            WXShareManager.getInstance().onShareWebCircle(activity, doc.docName, info, url, doc.docAvatar, DefaultData.getDocPortrait(doc.docGender));
        }
    }
}
