/*
 * Builds the "mine" page: a header with the cached doctor's avatar, name, title, department and
 * hospital, plus rows that open account, help and tool screens. onViewCreated finds the views,
 * fills them and then registers with EventBus; onDestory unregisters. The DocIndoEvent and
 * MsgNewEvent handlers rerun initsData to refresh the header. The cache-clearing row opens a
 * confirm dialog whose answer comes back in onDialogBack, with mDialogType recording which dialog
 * is open.
 */
package maccount.ui.page;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import maccount.R;
import maccount.ui.activity.account.MAccountLoginActivity;
import maccount.ui.activity.account.MAccountRelatedActivity;
import maccount.ui.activity.help.AboutActivity;
import maccount.ui.activity.help.MAccountUesHelpActivity;
import maccount.ui.activity.pwd.MAccountPwdVerificationActivity;
import maccount.ui.activity.user.MAccountDetailsActivity;
import maccount.ui.event.DocIndoEvent;

import modulebase.net.manager.app.AppManager;
import modulebase.net.res.user.Doc;
import modulebase.ui.event.MsgNewEvent;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.ui.win.dialog.DialogHint;
import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.APKInfo;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DefaultData;
import modulebase.utile.other.FileUtile;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述："我的"界面
 */

public class MAccountMinePage extends MBaseViewPage implements View.OnClickListener {
    RelativeLayout userInfoRl;
    ImageView userHeadIv;
    TextView userNameTv;
    TextView userDeptTv;
    RelativeLayout userCardRl;
    RelativeLayout userArticleRl;
    RelativeLayout userEvaluateRl;
    RelativeLayout userIncomeRl;
    RelativeLayout userAccountAboutRl;
    RelativeLayout userAboutRl;
    RelativeLayout userVersionRl;
    RelativeLayout userAppAboutRl;
    TextView appVersionTv;

    /**
     * Cached user read again on each initsData call; null means nobody is logged in.
     */
    private Doc docInfo;
    private RelativeLayout mRlClear;// 清空缓存

    public MAccountMinePage(Context context) {
        super(context);
    }

    @Override
    protected void onViewCreated() {
        setContentView(LayoutInflater.from(context).inflate(R.layout.maccount_page_mine, null));
        initsView();
        initsData();
        // Registered after the first fill; onDestory must unregister, or EventBus keeps a
        // reference to this page.
        EventBus.getDefault().register(this);
    }

    private void initsView() {
        userInfoRl = (RelativeLayout) findViewById(R.id.user_info_rl);
        userHeadIv = (ImageView) findViewById(R.id.user_head_iv);
        userNameTv = (TextView) findViewById(R.id.user_name_tv);
        userDeptTv = (TextView) findViewById(R.id.user_dept_tv);
        userCardRl = (RelativeLayout) findViewById(R.id.user_card_rl);
        userArticleRl = (RelativeLayout) findViewById(R.id.user_article_rl);
        userEvaluateRl = (RelativeLayout) findViewById(R.id.user_evaluate_rl);
        userIncomeRl = (RelativeLayout) findViewById(R.id.user_income_rl);
        userAccountAboutRl = (RelativeLayout) findViewById(R.id.user_account_about_rl);
        userAboutRl = (RelativeLayout) findViewById(R.id.app_about_rl);
        userVersionRl = (RelativeLayout) findViewById(R.id.user_version_rl);
        userAppAboutRl = (RelativeLayout) findViewById(R.id.user_app_about_rl);
        mRlClear = (RelativeLayout) findViewById(R.id.rl_clear);
        mRlClear.setOnClickListener(this);
        appVersionTv = (TextView) findViewById(R.id.app_version_tv);

        userInfoRl.setOnClickListener(this);
        userCardRl.setOnClickListener(this);
        userArticleRl.setOnClickListener(this);
        userEvaluateRl.setOnClickListener(this);
        userIncomeRl.setOnClickListener(this);
        userAboutRl.setOnClickListener(this);
        userAccountAboutRl.setOnClickListener(this);
        userVersionRl.setOnClickListener(this);
        userAppAboutRl.setOnClickListener(this);

        outLoginDialog = new DialogHint(context);

    }

    private void initsData() {
        docInfo = application.getUser_2();
        // With no user the page prompts login and returns, leaving the header views as inflated.
        if (docInfo == null) {
            ToastUtile.showToast("请登录");
            ActivityUtile.startActivity(MAccountLoginActivity.class);
            return;
        }
        // Circle avatar, passing a default portrait chosen by doctor type and gender.
        ImageLoadingUtile.loadingCircle(context, docInfo.docAvatar,
                DefaultData.getDocPortrait(docInfo.docType, docInfo.docGender), userHeadIv);
        userNameTv.setText(docInfo.docName);
        // Puts the title and department on the first line, separated by three spaces, and the
        // hospital on the next, e.g. "Chief   Cardiology\nCity Hospital".
        userDeptTv.setText(docInfo.docTitle + "   " + docInfo.getDeptName() +"\n" + docInfo.getHosName());
        appVersionTv.setText("v " + APKInfo.getInstance().getVersionName());
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.user_info_rl) {// 个人资料
            ActivityUtile.startActivity(MAccountDetailsActivity.class);
        } else if (i == R.id.user_card_rl) {// 我的名片
            // These three targets are resolved by name through the application instead of being
            // referenced as classes here.
            ActivityUtile.startActivity(application.getActivityClass("MDocCardActivity"));
        } else if (i == R.id.user_article_rl) {// 我的文章
            ActivityUtile.startActivity(application.getActivityClass("MDocArticlesActivity"));
        } else if (i == R.id.user_evaluate_rl) {// 问诊评价
            ActivityUtile.startActivity(application.getActivityClass("DocEvaluatesActivity"));
        } else if (i == R.id.user_income_rl) { // 密码验证
            ActivityUtile.startActivity(MAccountPwdVerificationActivity.class);
        } else if (i == R.id.user_account_about_rl) { // 账户相关
            ActivityUtile.startActivity(MAccountRelatedActivity.class);
        } else if (i == R.id.user_version_rl) { // 版本更新
            // The page context must be an Activity, since it is cast before the version check
            // request is sent.
            AppManager.getInstance().setActivity((Activity) context).setType(2).doRequest();
        } else if (i == R.id.app_about_rl) { // 关于
            // The about screen is opened with the single string argument "1".
            ActivityUtile.startActivity(AboutActivity.class, new String[]{"1"});
        } else if (i == R.id.user_app_about_rl) { // 使用帮助
            ActivityUtile.startActivity(MAccountUesHelpActivity.class);
        } else if (i == R.id.rl_clear) {
            // The dialog is built on first use and reused afterwards; its texts, colours and
            // listener are set again on each open.
            if (dialogHint == null) {
                dialogHint = new DialogHint(context);
            }
            // Marks the open dialog as the cache-clearing one, so onDialogBack can tell which
            // prompt answered.
            mDialogType = 666;
            dialogHint.setBtnsHint("取消", "确定");
            dialogHint.setMsg("确定清理缓存？");
            dialogHint.setMsgGravity(Gravity.CENTER);
            dialogHint.setBtnColours(0xff999999, 0xffff4859);
            dialogHint.setOnDialogBackListener(this);
            dialogHint.show();
        }

    }

    /**
     * 更新用户信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(DocIndoEvent event) {
        // Skips events whose tag does not match this page's class name, so events aimed at other
        // pages cause no reload.
        if (!event.toCompareTag(getClass().getName())) {
            return;
        }
        initsData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(MsgNewEvent event) {
        if (!event.toCompareTag(getClass().getName())) {
            return;
        }
        // Only type 3 messages refresh the header; other types are ignored.
        if (event.type == 3) {
            initsData();
        }
    }

    @Override
    public void onDestory() {
        super.onDestory();
        // Unregistering here ends event delivery, so refresh events posted afterwards are not
        // received.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Which dialog last opened; 666 is the cache-clearing confirm, set in onClick.
     */
    private int mDialogType;
    private DialogHint dialogHint;

    private DialogHint outLoginDialog;
    @Override
    public void onDialogBack(int position, int value, String... obj) {
        // The cache is cleared only when the cache dialog is the active one and value is 2; any
        // other answer does nothing.
        if (mDialogType == 666 && value == 2) {
            FileUtile.deleteFile();
            ToastUtile.showToast("清理完毕");
        }
    }

}
