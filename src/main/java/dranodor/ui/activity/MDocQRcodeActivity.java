/*
 * Shows the logged-in doctor's card with avatar, name, title, department, hospital and QR code
 * image, and offers sharing to a WeChat friend or to WeChat moments and saving the card as an
 * image. onCreate binds the views and click handlers and then reads the user from the application.
 * With no user it shows a toast and finishes, and otherwise setDocData fills the card. onClick
 * reads the same doc field to build share text and file names.
 */
package dranodor.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.baseui.utile.other.StringUtile;

import modulebase.net.common.MBaseUrlManger;
import modulebase.net.res.user.Doc;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.image.ImageUtile;
import modulebase.utile.other.DefaultData;
import modulebase.utile.other.FileUtile;
import modulebase.utile.other.PermissionManager;
import modulebase.utile.other.Permissions;
import modulebase.utile.other.ToastUtile;
import modulebase.utile.other.WXShareManager;

import dranodor.R;

/**
 * 我的二维码
 */
public class MDocQRcodeActivity extends MBaseNormalBar {

    private Doc doc;
    ImageView docIv,docQrcodeIv;
    TextView docNameTv,docDeptTv,docHosTv;
    LinearLayout docCardLl;
    private TextView shareTitleTv, docTagTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdoc_activity_qr_code);
        setBarBack();
        setBarColor();
        setBarTvText(1, "我的二维码");

        docCardLl = (LinearLayout) findViewById(R.id.doc_card_ll);
        docIv = (ImageView) findViewById(R.id.doc_iv);
        docNameTv = (TextView) findViewById(R.id.doc_name_tv);
        docTagTv = (TextView) findViewById(R.id.doc_tag_tv);
        docHosTv = (TextView) findViewById(R.id.doc_hos_tv);
        docDeptTv = (TextView) findViewById(R.id.doc_dept_tv);
        docQrcodeIv = (ImageView) findViewById(R.id.doc_qrcode_iv);
        shareTitleTv = (TextView) findViewById(R.id.share_title_tv);

        findViewById(R.id.share_wx_friend_tv).setOnClickListener(this);
        findViewById(R.id.share_wx_friend_circle_tv).setOnClickListener(this);
        findViewById(R.id.share_save_iv_tv).setOnClickListener(this);
        doc= application.getUser_2();
        // With no logged-in user the screen finishes without calling setDocData, so the card views
        // keep their layout defaults.
        if (doc==null){
            ToastUtile.showToast("您已退出登录");
            finish();
        } else {
            setDocData();
        }
    }

    private void setDocData(){
        // The famous tag is shown only when doc.famous is exactly the string "true".
        docTagTv.setVisibility("true".equals(doc.famous)?View.VISIBLE:View.GONE);
        // The gender-based default portrait is passed together with the avatar URL, and the QR
        // code image gets default_image the same way.
        ImageLoadingUtile.loadingCircle(this,doc.docAvatar, DefaultData.getDocPortrait(doc.docGender),docIv);
        docNameTv.setText(doc.docName);
        docDeptTv.setText(doc.docTitle+"    "+doc.deptName);
        docHosTv.setText(doc.hosName);
        ImageLoadingUtile.loading(this,doc.docQrcode,R.mipmap.default_image,docQrcodeIv);
        // The title is built from two coloured parts: blue for 微信 and grey for the scan prompt.
        shareTitleTv.setText(StringUtile.getHtmlColor(
                new String[]{"#0893FF", "#999999"},
                new String[]{"微信", "扫一扫，快速关注我"}));
    }

    @Override
    protected void onClick(int viewId) {
        if (R.id.share_wx_friend_tv==viewId) {//微信好友
            // Both share actions send the doctor card URL from MBaseUrlManger. They use the
            // doctor's name as the title, a greeting built from hospital, department and title,
            // and the avatar with its gender default.
            String url= MBaseUrlManger.getDocCard();
            String info="您好！我是"+doc.hosName+"医院"+doc.deptName+doc.docTitle+"。这是我的名片，欢迎查看！";
            WXShareManager.getInstance().onShareWebChat(this,doc.docName,info, url, doc.docAvatar,DefaultData.getDocPortrait(doc.docGender));
        } else if (R.id.share_wx_friend_circle_tv==viewId) {//微信圈
            String url= MBaseUrlManger.getDocCard();
            // The moments text differs from the friend text only by adding the doctor's name after
            // the greeting.
            String info="您好！我是"+doc.docName+","+doc.hosName+"医院"+doc.deptName+doc.docTitle+"。这是我的名片，欢迎查看！";
            WXShareManager.getInstance().onShareWebCircle(this,doc.docName,info, url, doc.docAvatar,DefaultData.getDocPortrait(doc.docGender));
        } else if (R.id.share_save_iv_tv==viewId) {
            // The check passes 900 and the write-storage permission, and any state other than 0
            // stops the save with a failure toast.
            int state= PermissionManager.getInstance().onCheckPermissionState(this
                    ,900, Permissions.permission_write_sdk);
            if (state!=0){
                ToastUtile.showToast("保存失败");
                return;
            }
            // The card layout is rendered to an image file named after the doctor. An empty path
            // means the save failed, so only a non-empty path is handed to ImageUtile.scanImage
            // and reported in the toast.
            String path = FileUtile.viewSaveToImage(docCardLl,doc.docName);
            String tip=!TextUtils.isEmpty(path)? "名片保存在："+path : "名片保存失败";
            if(!TextUtils.isEmpty(path)){
                ImageUtile.scanImage(this, path,doc.docName);
            }
            ToastUtile.showToast(tip);
        }
    }
}
