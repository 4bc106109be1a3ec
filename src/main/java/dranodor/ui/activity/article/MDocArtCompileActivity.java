/*
 * An article editor: the title sits in a CompileView and the body is a list of text, image, video
 * and voice items held by MDocArtComplieAdapter. On start the screen is filled from a passed bean,
 * or fetched by id through ArtDetailManager, or seeded with one empty text item. Images, voice and
 * chosen videos come back from other screens as ArtCompileEvent over EventBus, which is registered
 * in onCreate and unregistered in onDestroy. A recorded video instead returns through
 * onActivityResult and is passed on to LoadingVideoActivity. Saving goes from PopupArtSave through
 * onPopupBack to ArtCompileManager, and OnBack turns its success into an ArtEvent for the article
 * list.
 */
package dranodor.ui.activity.article;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.library.baseui.utile.time.DateUtile;
import com.list.library.scroll.EditTextTouchListener;
import com.jalvalio.utiles.Json;

import java.util.Date;
import java.util.List;

import modulebase.db.bean.MediaData;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.view.bar.AppBarLayoutCustom;
import modulebase.ui.win.dialog.DialogHint;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DLog;
import modulebase.utile.other.FileUtile;
import modulebase.utile.other.PermissionManager;
import modulebase.utile.other.Permissions;
import modulebase.utile.other.ToastUtile;

import dranodor.R;
import dranodor.net.manager.article.ArtCompileManager;
import dranodor.net.manager.article.ArtDetailManager;
import dranodor.net.res.article.DocArticle;
import dranodor.net.res.article.DocArticleContentApp;
import dranodor.net.res.article.DocArticleVo;
import dranodor.ui.activity.loading.LoadingImageActivity;
import dranodor.ui.activity.loading.LoadingVideoActivity;
import dranodor.ui.activity.loading.LoadingVoiceActivity;
import dranodor.ui.activity.loading.VideosActivity;
import dranodor.ui.adapter.article.MDocArtComplieAdapter;
import dranodor.ui.event.ArtCompileEvent;
import dranodor.ui.event.ArtEvent;
import dranodor.ui.view.plus.CompileView;
import dranodor.ui.win.popup.PopupArtSave;
import dranodor.ui.win.popup.PopupArtVideo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 修改文字
 */
public class MDocArtCompileActivity extends MBaseNormalBar {

    RecyclerView artRv;
    CompileView compileView;
    private AppBarLayoutCustom barLayout;
    private MDocArtComplieAdapter adapter;
    private ArtDetailManager artDetailManager;
    private ArtCompileManager addArtManager;
    private PopupArtVideo popupArtVideo;
    /**
     * True when the loaded article was unpublished; together with articleId and the saved publish
     * flag it picks the ArtEvent type in OnBack.
     */
    private boolean isDraft;
    private PopupArtSave popupArtSave;
    private DialogHint dialogHint;
    /**
     * Stays empty for a new article; sent with every save, and its emptiness decides whether
     * OnBack treats the save as new or as an edit.
     */
    private String articleId;
    /**
     * Snapshot of the adapter items, taken in onBackPressed and onArticleSave before the save
     * popup opens; onPopupBackSave sends this snapshot.
     */
    private List<DocArticleContentApp> articles;

    /**
     * Set by onVoid before the recorder starts and read back in onActivityResult, where it is
     * forwarded together with the returned uri.
     */
    private String videoMakePath;//录制视频保存地址
    private final int VIDEO_REQ_CODE = 900;

    /**
     * Kept because the dialog callback carries no item index; showDelete writes it and
     * onDialogBack reads it.
     */
    private int indexDelete;//删除的index

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdoc_activity_art_compile, true);
        setBarColor();
        setBarTvText(0, -6710887, "取消");
        setBarTvText(2, 0xFF37ACFC, "保存");
        setBarTvText(1, "写文章");
        final View HeadView = findViewById(R.id.head_view);
        compileView = findViewById(R.id.add_content_ed);
        EditText editText = compileView.getEditText();
        editText.setOnTouchListener(new EditTextTouchListener(editText, null));
        artRv = findViewById(R.id.mdoc_art_rv);
        barLayout = findViewById(R.id.bar_layout);
        findViewById(R.id.mdoc_art_text_tv).setOnClickListener(this);
        findViewById(R.id.mdoc_art_img_tv).setOnClickListener(this);
        findViewById(R.id.mdoc_art_video_tv).setOnClickListener(this);
        findViewById(R.id.mdoc_art_voice_tv).setOnClickListener(this);

        // The adapter must exist before initData runs, because initData fills it or adds the first
        // text item to it.
        adapter = new MDocArtComplieAdapter(this, artRv);
        adapter.setAppBar(barLayout);
        adapter.setHeadView(HeadView);
        adapter.setRecyclerViewType(this, 1);
        artRv.setAdapter(adapter);
        //设置编辑款属性
        compileView.setBackgroundResource(R.drawable.art_compile_item_bg);
        // Caps the title at 40 characters.
        compileView.setMaxCount(40);
        compileView.setHintText("请输入文章标题...");
        compileView.setInputTxt(14, 0xFF333333);
        compileView.setHintSize(14);
        compileView.setCompileBackgroundResource(R.drawable.art_compile_item_bg, 20);
        compileView.setCompileMargin(30, 30, 30, 0);
        // Runs after the title view and the adapter are configured, since it writes into both.
        initData();
        EventBus.getDefault().register(this);
    }

    /**
     * 初始化 赋值
     */
    private void initData() {
        // If both extras are present, the id branch below also fetches the detail, and response
        // DOC_ART_WHAT_DETAIL overwrites the title and items set from the bean.
        DocArticleVo docArticleVo = (DocArticleVo) getObjectExtra("bean");//要编辑的文章
        // This local shadows the field; the field is only set by the explicit assignments below.
        String articleId = getStringExtra("arg0");//要编辑的文章id
        if (docArticleVo != null) {//有要编辑的文章
            DLog.e("要编辑的文章", Json.obj2Json(docArticleVo));
            DocArticle docArticle = docArticleVo.docArticle;
            compileView.setText(docArticle.title);
            this.articleId = docArticle.id;
            // An unpublished article is treated as a draft, which later changes the event type
            // sent after saving.
            isDraft = !docArticle.publish;
            adapter.setData(docArticleVo.contentApps);
        }
        // doRequest uses artDetailManager, which is only created in this branch, so a reload is
        // valid only for an article opened by id.
        if (!TextUtils.isEmpty(articleId)) {
            this.articleId = articleId;
            artDetailManager = new ArtDetailManager(this);
            artDetailManager.setArtDetai(articleId, false);
            doRequest();
        } else {//初始化默认图文添加
            // A new article starts with one empty text item, added through the same path as the
            // text button.
            onClick(R.id.mdoc_art_text_tv);
            // Nothing is fetched here, so the loading state ends at once.
            loadingSucceed();
        }
    }

    /**
     * 网络请求
     */
    @Override
    protected void doRequest() {
        artDetailManager.doRequest();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adapter == null) return;
        // Voice playback is stopped whenever the screen leaves the foreground.
        adapter.stopPay();//停止播放语音
    }

    @Override
    protected void option() {
        // The save button opens the save popup in its non-exit form.
        onArticleSave(false);
    }

    @Override
    public void onBackPressed() {
        // Any body item makes back ask how to save; an empty list leaves at once even if a title
        // was typed.
        articles = adapter.getDate();
        if (articles.size() > 0) {
            onArticleSave(true);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 提交
     */
    private void onArticleSave(boolean isFinish) {
        articles = adapter.getDate();
        if (articles.size() == 0) {
            ToastUtile.showToast("请编辑文章");
            return;
        }
        if (popupArtSave == null) {
            popupArtSave = new PopupArtSave(this);
            popupArtSave.setOnPopupBackListener(this);
        }
        // The keyboard is hidden for both the list and the title so it does not cover the bottom
        // popup.
        setInputMethod(false, artRv);
        setInputMethod(false, compileView);
        // isFinish chooses the popup's exit variant, used when the popup is opened by back.
        popupArtSave.onShowExitType(isFinish);
        popupArtSave.showLocation(artRv, Gravity.BOTTOM);
    }

    /**
     * 确认提交
     *
     * @param type
     */
    private void onPopupBackSave(int type) {
        boolean isPublish = false;
        // Case 1 falls through to the save code with isPublish true. Case 2 and any value other
        // than 3 save as a draft, and 3 leaves without saving. For example, type 1 publishes and
        // type 2 keeps a draft.
        switch (type) {
            case 1:
                isPublish = true;
            case 2:
            default:
                String title = compileView.getText();
                // An empty title stops before any request is made, so the popup choice is lost and
                // the user must save again.
                if (TextUtils.isEmpty(title)) {
                    ToastUtile.showToast("请输入文章标题");
                    return;
                }
                if (addArtManager == null) {
                    addArtManager = new ArtCompileManager(this);
                }
                addArtManager.setData(articleId, title, articles, isPublish);
                // The progress dialog shown here is dismissed in OnBack when the manager answers.
                dialogShow();
                addArtManager.doRequest();
                break;
            case 3:
                finish();
                break;
        }
    }


    /**
     * 弹框删除子view
     */
    public void showDelete(int index) {
        this.indexDelete = index;
        // The dialog is built once and reused; each call only updates indexDelete.
        if (dialogHint == null) {
            dialogHint = new DialogHint(this);
            dialogHint.setMsgGravity(Gravity.CENTER);
            dialogHint.setTxtMsg("提示", "删除后无法恢复", "取消", "确定删除");
            dialogHint.setOnDialogBackListener(this);
            dialogHint.setBtnColours(0xFF333333, 0xFFFF0101);
        }
        dialogHint.show();
    }

    @Override
    public void onDialogBack(int type, int position, String... values) {
        // Only position 2 deletes the stored index; any other position leaves the list unchanged.
        if (position == 2) {
            adapter.onDelete(indexDelete);
        }
    }

    @Override
    protected void onClick(int vId) {
        if (vId == R.id.mdoc_art_text_tv) {//添加图文
            adapter.addArtItemText("");
            // Scrolls toward the end so that the newly added text item comes into view.
            artRv.smoothScrollToPosition(adapter.getChildCount());
        } else if (vId == R.id.mdoc_art_img_tv) {//添加图片
            // The picked images come back as ArtCompileEvent type 1.
            ActivityUtile.startActivity(LoadingImageActivity.class);
        } else if (vId == R.id.mdoc_art_video_tv) {//添加视频
            if (popupArtVideo == null) {
                popupArtVideo = new PopupArtVideo(this);
                popupArtVideo.setOnPopupBackListener(this);
            }
            // The title keyboard is hidden before the video popup opens over the list.
            setInputMethod(false, compileView.getEditText());
            popupArtVideo.showLocation(artRv, Gravity.BOTTOM);
        } else if (vId == R.id.mdoc_art_voice_tv) {//添加语音
            // The recording comes back as ArtCompileEvent type 2.
            ActivityUtile.startActivity(LoadingVoiceActivity.class, new String[]{"1"});
        }
    }


    /**
     * 录制视频
     */
    private void onVoid() {
        // The name is a timestamp to the second, so recordings made in different seconds get
        // different files.
        String fileName = DateUtile.getDateFormat(new Date(), "yyyyMMdd_HHmmss") + ".mp4";
        videoMakePath = FileUtile.getVideoFileName(fileName);//地址
        DLog.e("录制path", videoMakePath);
        // The result arrives in onActivityResult under VIDEO_REQ_CODE.
        ActivityUtile.startVideo(this, VIDEO_REQ_CODE, videoMakePath);//录制视频
    }

    /**
     * 视频弹框事件
     *
     * @param type
     */
    private void onPopupBackVideo(int type) {
        switch (type) {
            case 1:
                // Recording needs the camera plus both storage permissions and uses request code
                // 904.
                PermissionManager.getInstance().onCheckPermissionState(this, new OnRequestPermissions(), 904,
                        new String[]{"android.permission.CAMERA", Permissions.permission_write_sdk[0],
                                Permissions.permission_write_sdk[1]});
                break;
            case 2:
                // Choosing an existing video needs only storage permissions and uses request code
                // 905.
                PermissionManager.getInstance().onCheckPermissionState(this, new OnRequestPermissions(), 905, Permissions.permission_write_sdk);
                break;
        }
    }

    class OnRequestPermissions implements PermissionManager.OnRequestPermissionsListener {

        @Override
        public void onRequestPermissions(int state, int requestType) {
            // state 0 continues the action. 905 opens the video picker, and any other code, here
            // 904, starts recording. States 1 and 2 do nothing, and 3 shows a dialog telling the
            // user to grant the permission manually.
            switch (state) {
                case 0://现在授权成功
                    if (requestType == 905) {//选择视频
                        ActivityUtile.startActivity(VideosActivity.class);
                    } else {//录制视频
                        onVoid();
                    }
                    break;
                case 1://永久拒绝
                case 2://忽略授权
                    break;
                case 3://拒绝
                    PermissionManager.getInstance().dialogShow(1, activity, "您需要手动去授权，无此权限，无法进行操作");
                    break;
            }
        }

        @Override
        public void onDielogClick(boolean isClicks) {

        }
    }

    @Override
    public void onPopupBack(int type, int position, Object object) {
        // position is the option the user chose.
        switch (type) {
            case PopupArtSave.POPUP_TYPE://文章发布
                onPopupBackSave(position);
                break;
            case PopupArtVideo.POPUP_TYPE://视频
                onPopupBackVideo(position);
                break;
        }
    }

    @Override
    public void OnBack(int what, Object object, String msgError, String msgSucceed) {
        switch (what) {
            case ArtDetailManager.DOC_ART_WHAT_DETAIL://获取文章详情
                DocArticleVo docArticleVo = (DocArticleVo) object;
                DocArticle article = docArticleVo.docArticle;
                // isDraft is set here and from the bean extra, so it stays false for a new article.
                isDraft = !article.publish;
                compileView.setText(article.title);
                adapter.setData(docArticleVo.contentApps);
                // The title and items from the response replace anything already shown.
                loadingSucceed();
                break;
            case ArtCompileManager.ADD_ART_SUCCESS://新增文章
                DocArticleVo article1 = (DocArticleVo) object;
                boolean publish = article1.docArticle.publish;
                ArtEvent artEvent = new ArtEvent();
                artEvent.cls = MDocArticlesActivity.class;
                artEvent.docArticle = article1.docArticle;
                // For a new article (empty articleId), a publish gives type 6 and a draft gives
                // type 11.
                if (publish) {//新发布
                    artEvent.type = 6;
                } else {
                    artEvent.type = 11;
                }
                // With a non-empty articleId exactly one of the four checks below matches and
                // replaces 6 or 11. Draft to published gives 7, published to draft gives 8,
                // published to published gives 9, and draft to draft gives 10.
                if (!TextUtils.isEmpty(articleId) && isDraft && publish) {//(从草稿箱编辑过的文章->发布)
                    artEvent.type = 7;
                }
                if (!TextUtils.isEmpty(articleId) && !isDraft && !publish) {//(已经发布过的文章->再次编辑然后放进草稿箱)
                    artEvent.type = 8;
                }
                if (!TextUtils.isEmpty(articleId) && isDraft && !publish) {//(因为是从草稿箱进来的没发布)
                    artEvent.type = 10;
                }
                if (!TextUtils.isEmpty(articleId) && !isDraft && publish) {//(已经发布过的文章->再次编辑然后发布)
                    artEvent.type = 9;
                }
                EventBus.getDefault().post(artEvent);
                // A published save opens the article detail; a draft save calls closeTopActivity
                // for MDocArticlesActivity.
                if (publish) {//直接发布跳转到详情
                    ActivityUtile.startActivity(MDocArtDetailActivity.class, new String[]{article1.docArticle.id});
                } else {
                    ActivityUtile.closeTopActivity(MDocArticlesActivity.class);
                }
                finish();
                break;
            // Every other what, failures included, marks the load as failed.
            default:
                loadingFailed();
                break;
        }
        // The progress dialog is dismissed for every response, whether the call was a detail load
        // or a save.
        dialogDismiss();
        super.OnBack(what, object, msgError, msgSucceed);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a recording started by onVoid that the user confirmed continues past these checks.
        if (requestCode != VIDEO_REQ_CODE) return;
        if (resultCode != Activity.RESULT_OK) return;
        Uri uri = data.getData();
        // Both the path planned in onVoid and the uri returned by the recorder are handed on.
        ActivityUtile.startActivity(LoadingVideoActivity.class, new String[]{videoMakePath, uri.toString()});
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ArtCompileEvent artCompileEvent) {
        // Events whose tag does not match this screen are ignored.
        if (!artCompileEvent.toCompareTag(this)) return;
        MediaData recordData;
        switch (artCompileEvent.type) {
            case 1://添加图片
                // The count is taken before adding so the scroll lands on the first new image.
                int count = adapter.getChildCount();
                adapter.addArtItemImage(artCompileEvent.imageAttachments);
                artRv.scrollToPosition(count);
                break;
            case 2://添加语音
                recordData = artCompileEvent.recordData;
                adapter.addArtItemVoice(recordData.mediaTitle, recordData.mediaPath, recordData.mediaUrl, recordData.mediaLength);
                break;
            case 3://添加视频
                recordData = artCompileEvent.recordData;
                adapter.addArtItemVideo(recordData.mediaPath, recordData.mediaUrl, recordData.mediaLength);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // Unregisters the subscriber that onCreate registered.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
