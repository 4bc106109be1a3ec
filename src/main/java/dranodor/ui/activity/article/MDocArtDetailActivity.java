/*
 * Shows one doctor-written article. onNewIntent reads the article id from the "arg0" extra, sets
 * up ArtDetailManager for a detail request and sends it. OnBack receives the reply, fills the
 * author header, picks how the body loads into the web view, and posts an ArtEvent so the article
 * list can update. The same manager is later set up for grade-toggle and delete requests, and
 * OnBack tells the replies apart by order code. Popup taps reach onShare (WeChat chat or moments)
 * or onSetting (recommend, edit, delete), and a delete is confirmed through DialogHint before its
 * request is sent.
 */
package dranodor.ui.activity.article;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.baseui.utile.time.DateUtile;

import modulebase.net.common.MBaseUrlManger;
import modulebase.net.res.user.Doc;
import modulebase.ui.activity.MBaseWebActivity;
import modulebase.ui.view.web.WebViewFly;
import modulebase.ui.win.dialog.DialogHint;
import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DefaultData;
import modulebase.utile.other.WXShareManager;

import dranodor.R;
import dranodor.net.manager.article.ArtDetailManager;
import dranodor.net.res.article.DocArticle;
import dranodor.net.res.article.DocArticleVo;
import dranodor.net.res.doc.SysDoc;
import dranodor.ui.event.ArtEvent;
import dranodor.ui.win.popup.PopupArtSetting;
import dranodor.ui.win.popup.PopupShare;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//************医生文章详情***************
public class MDocArtDetailActivity extends MBaseWebActivity {

    /**
     * Fields below are filled from the detail response in OnBack case DOC_ART_WHAT_DETAIL; the
     * setters that read them assume that response has arrived.
     */
    ArtDetailManager artDetailManager;
    TextView readNumTv, artTitleTv, docTitleTv, docNameTv, docHosTv, docDeptTv, artRecommandTv, artTimeTv;
    LinearLayout artBarLl, contentLt;
    private DialogHint dialogHint;
    PopupShare popupWindows;
    ImageView docAvterIv;
    PopupArtSetting popupArtSetting;
    /**
     * Article id from the "arg0" extra, read again on every onNewIntent so a reused activity
     * switches articles.
     */
    String artid;
    SysDoc sysDoc;
    /**
     * Last detail reply; the share, setting and delete handlers all read it.
     */
    DocArticleVo articleVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdoc_activity_art_detail, true);
        setBarTvText(1, "文章详情");
        setBarColor();
        setBarBack();

        contentLt = (LinearLayout) findViewById(R.id.content_lt);
        docAvterIv = (ImageView) findViewById(R.id.doc_avter_iv);
        docNameTv = (TextView) findViewById(R.id.doc_name_tv);
        docTitleTv = (TextView) findViewById(R.id.doc_title_tv);
        docHosTv = (TextView) findViewById(R.id.doc_hos_tv);
        docDeptTv = (TextView) findViewById(R.id.doc_dept_tv);

        artBarLl = (LinearLayout) findViewById(R.id.art_bar_ll);
        artTitleTv = (TextView) findViewById(R.id.art_title_tv);
        artRecommandTv = (TextView) findViewById(R.id.art_recommand_tv);
        artTimeTv = (TextView) findViewById(R.id.art_time_tv);
        readNumTv = (TextView) findViewById(R.id.read_num_tv);

        // The follow button is always hidden here, and the article bar stays hidden until
        // setArtData shows it for APP articles.
        findViewById(R.id.doc_focus_tv).setVisibility(View.GONE);
        artBarLl.setVisibility(View.GONE);

        WebViewFly webViewFly = (WebViewFly) findViewById(R.id.webview);
        // The article bar is handed to the web view through setWebViewHead, so later code only
        // changes its visibility.
        webViewFly.setWebViewHead(artBarLl);

        setWebView(webViewFly);

        popupArtSetting = new PopupArtSetting(this);
        popupArtSetting.setOnPopupBackListener(this);

        artDetailManager = new ArtDetailManager(this);
        // onCreate calls onNewIntent directly so the first launch and later reuse share one
        // read-and-request path, which is why artDetailManager must exist before this call.
        onNewIntent(getIntent());

        // Registered after the first request is sent and unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        refreshIntent(intent);
        artid = getStringExtra("arg0");
        // Sets the shared manager back to a detail request for this id, because grade and delete
        // requests set up the same object.
        artDetailManager.setArtDetai(artid, true);
        // Resets the loading state; OnBack later calls loadingSucceed or loadingFailed.
        loadingRest();
        doRequest();
    }

    @Override
    protected void option() {
        // Anchored on bar slot 2, which setArtData fills with the settings icon only when the
        // viewer wrote the article.
        popupArtSetting.showDown(getBarView(2));
    }

    @Override
    protected void doRequest() {
        // Sends whatever request artDetailManager is currently set up for.
        artDetailManager.doRequest();
    }

    private void setDocData() {
        // Needs sysDoc to be non-null. It is only called from OnBack case DOC_ART_WHAT_DETAIL,
        // right after sysDoc is assigned.
        ImageLoadingUtile.loadingCircle(this, sysDoc.docAvatar, DefaultData.getDocPortrait(sysDoc.docGender), docAvterIv);
        docNameTv.setText(sysDoc.docName);
        docTitleTv.setText(sysDoc.docTitle);
        docHosTv.setText(sysDoc.hosName);
        docDeptTv.setText(sysDoc.deptName);
    }

    @Override
    protected void optionSecondary() {
        // The share popup is built on first use and reused afterwards.
        if (popupWindows == null) {
            popupWindows = new PopupShare(this);
            popupWindows.setOnPopupBackListener(this);
        }
        popupWindows.showLocation(Gravity.BOTTOM);
    }

    private void setArtData() {
        // With no article loaded, the bar and web view are left untouched.
        if (articleVo == null || articleVo.docArticle == null) return;
        Doc doc = application.getUser_2();
        // Only the author, whose logged-in id equals the article's author id, gets the settings
        // icon in slot 2. Both branches put the share label in slot 3.
        if (doc != null && doc.id.equals(articleVo.userDocVO.id)) {
            setBarTvText(2, R.mipmap.art_setting);
            setBarTvText(3, -16215041, "分享");
        } else setBarTvText(3, -16215041, "分享　");

        DocArticle docArticle = articleVo.docArticle;
        String url = articleVo.articleContent;

        // Keeps the settings popup's recommend state in step with the server value.
        popupArtSetting.setIsRecommand(docArticle.isGrade);

        // A null or empty type becomes "" because a switch on a null String throws. Any type other
        // than the three cases loads nothing.
        switch (TextUtils.isEmpty(docArticle.articleType) ? "" : docArticle.articleType) {
            case "URL":
                // For URL articles, articleContent is itself the address to load.
                setLoadingUrl(url);
                artBarLl.setVisibility(View.GONE);
                break;
            case "HTML":
                artBarLl.setVisibility(View.GONE);
                // HTML articles load the article page built from the base path plus the article
                // id.
                setLoadingUrl(MBaseUrlManger.getDocArticle() + docArticle.id);
                break;
            case "APP":
                artTitleTv.setText(docArticle.title);
                artRecommandTv.setVisibility(docArticle.isGrade ? View.VISIBLE : View.GONE);
                artTimeTv.setText(DateUtile.getDateFormat(docArticle.getTime(), "MM-dd"));
                // For example, readTimes 12 shows as "12阅读". The date above is shown as month-day.
                readNumTv.setText(docArticle.readTimes + "阅读");
                setLoadingUrl(MBaseUrlManger.getDocArticle() + docArticle.id);
                artBarLl.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void OnBack(int order, Object data, String url, String showMsg) {
        switch (order) {
            case ArtDetailManager.DOC_ART_WHAT_DETAIL:
                articleVo = (DocArticleVo) data;
                // The author comes from the same reply, and setDocData depends on this assignment.
                sysDoc = articleVo.userDocVO;
                setDocData();
                setArtData();
                loadingSucceed();
                //发送通知
                ArtEvent standardEvent = new ArtEvent();
                // Type 5 carries the loaded article to MDocArticlesActivity, which passes it on to
                // both of its pages.
                standardEvent.type = 5;
                standardEvent.docArticle = articleVo.docArticle;
                standardEvent.cls = MDocArticlesActivity.class;
                EventBus.getDefault().post(standardEvent);
                break;
            case ArtDetailManager.DOC_ART_WHAT_DELETE://删除文章
                ArtEvent delEvent = new ArtEvent();
                delEvent.type = 2;
                // Posts type 2 with the deleted article before finish so the list can drop it.
                delEvent.docArticle = articleVo.docArticle;
                delEvent.cls = MDocArticlesActivity.class;
                EventBus.getDefault().post(delEvent);
                finish();
                break;
            case ArtDetailManager.DOC_ART_WHAT_MODIFY://切换推荐
                DocArticle docArticle = articleVo.docArticle;
                // The local flag flips only once the server has confirmed. For example, isGrade
                // false: onSetting sends true, and this reply sets it true, showing the recommend
                // label and updating the popup.
                boolean isgrade = !docArticle.isGrade;
                docArticle.isGrade = isgrade;
                artRecommandTv.setVisibility(isgrade ? View.VISIBLE : View.GONE);
                popupArtSetting.setIsRecommand(isgrade);
                //发送通知
                ArtEvent standardEvent2 = new ArtEvent();
                standardEvent2.type = 4;
                standardEvent2.docArticle = docArticle;
                standardEvent2.cls = MDocArticlesActivity.class;
                EventBus.getDefault().post(standardEvent2);
                break;
            default:
                // Any other order, including failed replies, shows the failed state.
                loadingFailed();
                break;
        }
        dialogDismiss();
        super.OnBack(order, data, url, "");
    }

    @Override
    public void onPopupBack(int windowsType, int position, Object object) {
        // Dispatches on which popup sent the tap.
        switch (windowsType) {
            case PopupArtSetting.POPUP_TYPE:
                onSetting(position);
                break;
            case PopupShare.POPUP_TYPE:
                onShare(position);
                break;
        }
    }

    /**
     * Position 1 shares to a WeChat chat and position 2 to moments. Both build the same link and
     * intro: the remark, or "[网页文章]" for URL articles, cut to its first 30 chars, so a 45-char
     * remark keeps 30. An empty intro falls back to a line built from the hospital and doctor
     * name. The avatar uses a gender-based default portrait.
     */
    private void onShare(int position) {
        switch (position) {
            case 1:
                String artUrl = MBaseUrlManger.getDocArticle() + articleVo.docArticle.id;
                String artIntro = articleVo.docArticle.remark;
                if (articleVo.docArticle.articleType.equals("URL")) {
                    artIntro = "[网页文章]";
                }
                if (!TextUtils.isEmpty(artIntro) && artIntro.length() > 30)
                    artIntro = artIntro.substring(0, 30);
                SysDoc userDoc = articleVo.userDocVO;
                if (TextUtils.isEmpty(artIntro))
                    artIntro = "听听" + userDoc.hosName + " " + userDoc.docName + " 怎么说";

                WXShareManager.getInstance().onShareWebChat(this, articleVo.docArticle.title,
                        artIntro, artUrl,
                        userDoc.docAvatar, DefaultData.getDocPortrait(userDoc.docGender));
                break;
            case 2:
                String artUrl2 = MBaseUrlManger.getDocArticle() + articleVo.docArticle.id;
                String artIntro2 = articleVo.docArticle.remark;
                if (articleVo.docArticle.articleType.equals("URL")) {
                    artIntro2 = "[网页文章]";
                }
                if (!TextUtils.isEmpty(artIntro2) && artIntro2.length() > 30)
                    artIntro2 = artIntro2.substring(0, 30);
                SysDoc userDoc2 = articleVo.userDocVO;
                if (TextUtils.isEmpty(artIntro2))
                    artIntro2 = "听听" + userDoc2.hosName + " " + userDoc2.docName + " 怎么说";

                WXShareManager.getInstance().onShareWebCircle(this, articleVo.docArticle.title,
                        artIntro2, artUrl2,
                        userDoc2.docAvatar, DefaultData.getDocPortrait(userDoc2.docGender));
                break;
        }
    }

    /**
     * Position 1 toggles recommend, 2 opens the editor, and 3 asks to delete.
     */
    private void onSetting(int position) {
        switch (position) {
            case 1:
                DocArticle docArticle = articleVo.docArticle;
                // Sends the negated value. The local isGrade is not changed here; OnBack case
                // DOC_ART_WHAT_MODIFY flips it.
                boolean isgrade = docArticle.isGrade;
                // Sends the negated grade, and the progress dialog stays up until OnBack dismisses
                // it.
                artDetailManager.setArtGrade(docArticle.id, !isgrade);
                dialogShow();
                artDetailManager.doRequest();
                break;
            case 2:
                // Only APP articles open in the editor, which receives the whole articleVo. Others
                // get the warning dialog.
                if (!articleVo.docArticle.articleType.equals("APP")) {
                    showWarnDialog();
                    return;
                }
                ActivityUtile.startActivity(MDocArtCompileActivity.class, articleVo);
                break;
            case 3:
                onArtDelete();
                break;
        }
    }

    /**
     * DialogHint is shared with showWarnDialog and built once. Mode, text and colours are set
     * again on each call because the other method changes them.
     */
    public void onArtDelete() {
        if (dialogHint == null) {
            dialogHint = new DialogHint(this);
            dialogHint.setMsgGravity(Gravity.CENTER);
            dialogHint.setOnDialogBackListener(this);
        }
        dialogHint.setOneSelectMode(false);
        dialogHint.setTxtMsg("删除文章", "文章删除后将无法找回", "取消", "删除");
        dialogHint.setBtnColours(0XFF333333, 0XFFFF0101);
        dialogHint.show();
    }

    private void showWarnDialog() {
        if (dialogHint == null) {
            dialogHint = new DialogHint(this);
            dialogHint.setMsgGravity(Gravity.CENTER);
            dialogHint.setOnDialogBackListener(this);
        }
        // Single-button mode for the warning, unlike the two-button delete prompt.
        dialogHint.setOneSelectMode(true);
        dialogHint.setMsg("很抱歉，网址导入的文章暂无法编辑");
        dialogHint.setBtnHint("我知道了");
        dialogHint.show();
    }

    @Override
    public void onDialogBack(int windowsType, int position, String... objects) {
        // Only position 2 sends the delete request, and its reply is handled in OnBack's delete
        // case. Other positions do nothing here.
        switch (position) {
            case 2:
                artDetailManager.setArtDelete(articleVo.docArticle.id);
                artDetailManager.doRequest();
                dialogShow();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ArtEvent event) {
        // Ignores events not tagged for this class. Type 3 reloads the article.
        if (!event.toCompareTag(getClass().getName())) return;
        switch (event.type) {
            case 3:
                doRequest();
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
