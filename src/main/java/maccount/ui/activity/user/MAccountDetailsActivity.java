/*
 * Shows the logged-in doctor's profile, read from the application's cached user, and lets them
 * replace the avatar. A picked photo arrives in getImage, is shown locally and is uploaded by
 * uploadingImage. OnBack then receives the upload result and calls updateDocHead to save the new
 * URL. When the save succeeds, OnBack writes the URL into the cached user and posts a DocIndoEvent
 * so the mine page reloads. headUrl carries the URL from the upload step to the save step.
 */
package maccount.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.config.entity.ImageEntity;
import com.library.baseui.utile.other.IdCardUtil;

import java.io.File;
import java.util.List;

import maccount.R;
import maccount.net.manager.account.DocUpdateManager;
import maccount.ui.event.DocIndoEvent;
import maccount.ui.page.MAccountMinePage;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.manager.loading.UploadingManager;
import modulebase.net.res.loading.AttaRes;
import modulebase.net.res.user.Doc;
import modulebase.ui.activity.MBaserPhotoOptionActivity;
import modulebase.ui.view.images.ImageLoadingView;
import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.DLog;
import modulebase.utile.other.DefaultData;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：个人资料
 */

public class MAccountDetailsActivity extends MBaserPhotoOptionActivity {
    /**
     * Profile screen. Tapping the header picks and crops a photo, uploads it (UPLOADING_SUCCEED or
     * UPLOADING_FAILED), then saves the returned URL to the profile (WHAT_DEAL_SUCCEED).
     */
    RelativeLayout userHeadRl;
    ImageLoadingView userHeadIv;
    TextView userNameTv;
    TextView userHosTv;
    TextView userDeptTv;
    TextView userTitleTv;
    TextView userSexTv;
    TextView userPhoneTv;
    TextView userIdCardTv;

    /**
     * Snapshot of the cached user taken in initsData; OnBack re-reads the application's user
     * instead of using this copy.
     */
    private Doc docInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maccount_details);

        setBarBack();
        setBarColor();
        setBarTvText(1, "个人资料");

        initSeteleView();
        // Must follow initsView, because initsData writes into the views that initsView looks up.
        initsView();
        initsData();
    }

    private void initsView() {
        userHeadRl = (RelativeLayout) findViewById(R.id.user_head_rl);
        userHeadIv = (ImageLoadingView) findViewById(R.id.user_head_iv);
        userNameTv = (TextView) findViewById(R.id.user_name_tv);
        userHosTv = (TextView) findViewById(R.id.user_hos_tv);
        userDeptTv = (TextView) findViewById(R.id.user_dept_tv);
        userTitleTv = (TextView) findViewById(R.id.user_title_tv);
        userPhoneTv = (TextView) findViewById(R.id.user_phone_tv);
        userIdCardTv = (TextView) findViewById(R.id.user_idCard_tv);
        userSexTv = (TextView) findViewById(R.id.user_sex_tv);
        userHeadRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.user_head_rl) {
            showView();
        }
    }

    private void initsData() {
        docInfo = application.getUser_2();
        // With no cached user the screen closes at once, so no field of a null Doc is read.
        if (docInfo == null) {
            finish();
            return;
        }
        // Loads the avatar into a circle, passing a default portrait chosen by doctor type and
        // gender.
        ImageLoadingUtile.loadingCircle(this, docInfo.docAvatar,
                DefaultData.getDocPortrait(docInfo.docType,docInfo.docGender), userHeadIv.getImageView());
        userNameTv.setText(docInfo.docName);
        userHosTv.setText(docInfo.hosName);
        userDeptTv.setText(docInfo.deptName);
        userTitleTv.setText(docInfo.docTitle);
        userPhoneTv.setText(docInfo.getHintPhone());
        userIdCardTv.setText(docInfo.getHintCard());
        // The gender text is derived from the ID card number by IdCardUtil.
        userSexTv.setText(IdCardUtil.getCradGender(docInfo.getDocIdCard()));
    }


    /****图片剪切*********/

    private UploadingManager uploadingManager;
    private DocUpdateManager docUpdateManager;
    private String headUrl;

    /**
     * Reads headUrl, so it must run only after result UPLOADING_SUCCEED has stored the uploaded
     * URL. The progress dialog shown here is dismissed in result WHAT_DEAL_SUCCEED.
     */
    public void updateDocHead() {
        // Built on first use and reused across saves; only the URL is replaced each time.
        if (docUpdateManager == null) {
            docUpdateManager = new DocUpdateManager(this);
        }
        docUpdateManager.setData(headUrl);
        dialogShow();
        docUpdateManager.doRequest();
    }

    // 显示上传中
    private void uploadingImage(File file) {
        // A null or missing file ends the flow silently, with no preview and no upload.
        if (file == null || !file.exists()) {
            return;
        }
        // Shows the local file right away, so the new avatar appears before the upload finishes.
        ImageLoadingUtile.loadingCircle(this, file.getAbsolutePath(), userHeadIv.getImageView());
        // Created once and reused; setDataHead is applied only at creation, and later uploads
        // replace just the file.
        if (uploadingManager == null) {
            uploadingManager = new UploadingManager(this);
            uploadingManager.setDataHead();
        }
        uploadingManager.setDataFile(file);
        // The uploading indicator is cleared on UPLOADING_SUCCEED or UPLOADING_FAILED.
        userHeadIv.setUpLodingShow();
        uploadingManager.doRequest();
    }

    // 获取相机图片
    @Override
    public void onPhotoTake() {
        imageSelectManager.getSinglePhotoCropConfig();
    }

    // 获取图库图片
    @Override
    public void onPhotoChoose() {
        imageSelectManager.getSingleCropConfig();
    }

    // 获取图片
    @Override
    protected void getImage(List<ImageEntity> obj) {
        // Only the first selected image is used, so the list must hold at least one entry; its
        // source path becomes the upload file.
        uploadingImage(new File((obj.get(0)).imagePathSource));
    }


    @Override
    public void OnBack(int what, Object object, String error, String msg) {
        // The hint replaces msg when passed to super. Result UPLOADING_SUCCEED passes an empty
        // hint.
        String hint = "";
        switch (what) {
            case UploadingManager.UPLOADING_FAILED: //上传头像失败
                userHeadIv.setUpLodingComplete();
                hint = "修改头像失败";
                break;
            case UploadingManager.UPLOADING_SUCCEED: //上传图像
                //返回上传头像成功
                headUrl = ((AttaRes) object).getUrl();
                userHeadIv.setUpLodingComplete();
                updateDocHead();
                DLog.e("上传头像", object + "");
                break;
            case MBaseAbstractManager.WHAT_DEAL_SUCCEED: //保存头像成功
                dialogDismiss();
                hint = "保存成功";
                // Patches the application's cached user with the new avatar and stores it back, so
                // later calls to getUser_2 see it.
                Doc doc = application.getUser_2();
                doc.docAvatar = headUrl;
                application.setUser(doc);

                DocIndoEvent event = new DocIndoEvent();
                // The page's handler passes its own class name to toCompareTag and ignores events
                // that fail the check, so cls decides who reloads.
                event.cls = MAccountMinePage.class;
                EventBus.getDefault().post(event);
                break;
            // Every other result code falls here and shows the save-failed hint.
            default:
                hint = "保存失败";
                break;
        }
        super.OnBack(what, object, error, hint);
    }
}
