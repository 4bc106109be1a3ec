/*
 * Base activity that layers login tracking, an optional offline banner, a loading overlay, waiting
 * dialogs, request-error handling and media scanning over the bar activity it extends. contentView
 * stores the application, adds the banner and registers a static listener that sends the user to
 * the main screen when the account is forced offline. onResume first refreshes the banner, then
 * compares the application's current user and its loginTime with the isLogin and loginTime fields
 * to fire onLoginNew or onLoginExit for subclasses. Request results arrive through OnBack, which
 * routes invalid-login codes to the main screen and then toasts the message or error.
 */
package modulebase.ui.activity;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import basemodule.R;

import com.library.baseui.utile.media.MediaPlayerManager;
import com.library.baseui.view.loading.BaseLoadingLayout;
import com.jalvalio.net.common.RequestBack;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseUrlManger;
import modulebase.net.res.user.Doc;
import modulebase.ui.view.loading.CircleLoadingLayout;
import modulebase.ui.win.dialog.DialogCustomWaiting;
import modulebase.ui.win.dialog.DialogNotOpened;
import modulebase.ui.win.dialog.MBaseDialog;
import modulebase.ui.win.popup.MBasePopupWindow;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.MediaScan;
import modulebase.utile.other.NetManager;
import modulebase.utile.other.PermissionManager;
import modulebase.utile.other.ToastUtile;

public class MBaseActivity extends MyBaseCompatBarActivity implements RequestBack, MBaseDialog.OnDialogBackListener, MBasePopupWindow.OnPopupBackListener {
    private static final String TAG = MBaseActivity.class.getSimpleName();
    /**
     * Set in contentView by casting getApplication(), so the application class must be
     * MBaseApplication; onResume and OnBack read it and would throw a NullPointerException if run
     * before contentView.
     */
    public MBaseApplication application;
    protected MBaseActivity activity;
    /**
     * Whether the last onResume saw a logged-in user; together with loginTime it lets onResume
     * tell a login, a logout and a re-login apart between visits.
     */
    protected boolean isLogin;
    private DialogCustomWaiting dialog;
    private DialogNotOpened dialogNotOpened;

    private View tagView;
    /**
     * False by default, so addViewTag adds no banner unless a subclass calls setNetworkCheck(true)
     * before contentView runs.
     */
    private boolean isNetworkCheck;

    /**
     * loginTime of the user last seen by onResume; a different non-empty value means a newer
     * login.
     */
    private String loginTime;

    @Override
    protected void contentView(RelativeLayout layoutContent) {
        super.contentView(layoutContent);
        activity = this;
        application = (MBaseApplication) getApplication();
        // addViewTag reads barView, compileView and loadingView, so it runs after
        // super.contentView.
        addViewTag(layoutContent);
        application.clearCount();
        TUIKit.addIMEventListener(mIMEventListener);
    }

    /**
     * A static field, so it holds no reference to any activity; it reaches the application through
     * MBaseApplication.instance() and shows a long toast before calling logout.
     */
    private static IMEventListener mIMEventListener = new IMEventListener() {
        @Override
        public void onForceOffline() {
            ToastUtil.toastLongMessage("您的帐号已在其它终端登录");
            logout(MBaseApplication.instance());
        }

    };

    /**
     * Starts the activity the application registers under "MainActivity", passing the single extra
     * "1".
     */
    public static void logout(Context context) {
        Log.e(TAG, "logout");
        ActivityUtile.startActivity(MBaseApplication.instance().getActivityClass("MainActivity"), new String[]{"1"});
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs before the login checks so the banner updates even when the method returns early.
        onNetworkCheck();

        final Doc user = application.getUser_2();
        // Was logged in but the application now has no user: record the logout and notify
        // subclasses once.
        if (isLogin && user == null) {
            isLogin = false;
            onLoginExit();
            return;
        }
        // Still logged out, so nothing changes.
        if (user == null) {
            return;
        }
        // First user seen, or a login after a logout: remember its loginTime and notify.
        if (!isLogin && user != null) {
            isLogin = true;
            loginTime = user.loginTime;
            onLoginNew();
            return;
        }

        // Both visits saw a user; a changed loginTime means another login happened meanwhile.
        // Example: stored "A", user now has "B", so onLoginNew fires; an empty new value is
        // ignored.
        final String newLoginTime = user.loginTime;
        if (!TextUtils.isEmpty(newLoginTime) && !newLoginTime.equals(loginTime)) {
            isLogin = true;
            loginTime = newLoginTime;
            onLoginNew();
        }
    }

    /**
     * Hook for subclasses, called from onResume when a user appears or its loginTime changes.
     */
    protected void onLoginNew() {

    }

    /**
     * Hook called when onResume finds the user gone or when onLoginOut runs.
     */
    protected void onLoginExit() {

    }

    /**
     * ******************************************************NetworkTag********************************************************
     */

    private void addViewTag(RelativeLayout layoutContent) {
        // Without network checking the layout is left as the superclass built it.
        if (!isNetworkCheck) {
            return;
        }
        // The banner sits below the bar; compileView and the loading overlay are then anchored
        // below the banner so it pushes content down instead of covering it.
        tagView = getViewTag();
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (barView != null) {
            params1.addRule(RelativeLayout.BELOW, barView.getId());
        }
        // A fixed id is needed because the BELOW rules that follow refer to the banner by id.
        tagView.setId(R.id.tag_view_tv);
        tagView.setLayoutParams(params1);
        layoutContent.addView(tagView);

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params2.addRule(RelativeLayout.BELOW, tagView.getId());
        compileView.setLayoutParams(params2);

        // Only an overlay that already exists is re-anchored.
        if (loadingView == null) {
            return;
        }
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params3.addRule(RelativeLayout.BELOW, tagView.getId());
        loadingView.setLayoutParams(params3);

    }

    /**
     * Default banner of 13sp white text on a solid background; subclasses may override it to
     * supply another view.
     */
    protected View getViewTag() {
        TextView textView = new TextView(this);
        textView.setText("网络连接不可用");
        textView.setTextSize(13);
        textView.setTextColor(0xFFFFFFFF);
        textView.setBackgroundColor(0xFFA15820);
        textView.setPadding(32, 16, 0, 16);
        return textView;
    }

    /**
     * Only replaces the reference that onNetworkCheck toggles; the view is not added to the layout
     * here.
     */
    protected void setTagView(View tagView) {
        this.tagView = tagView;
    }

    protected void setNetworkCheck(boolean isNetworkCheck) {
        this.isNetworkCheck = isNetworkCheck;
    }

    /**
     * Does nothing without a banner. A negative mobile network type counts as no connection and
     * shows the banner; any other value hides it.
     */
    public void onNetworkCheck() {
        if (tagView == null) {
            return;
        }
        NetManager.getInstance().initNetwork(this);
        int state = NetManager.getInstance().getMobileNetType();
        tagView.setVisibility(state < 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        MediaPlayerManager.getInstance().setMediaPlayerStop();
        MediaPlayerManager.getInstance().onDestroy();
        super.onDestroy();
    }

    /**
     * Clears local login state, the application's user and the request token, then calls
     * onLoginExit directly; the next onResume won't call it again because isLogin is already false
     * and the user is null.
     */
    protected void onLoginOut() {
        isLogin = false;
        application.setUser(null);
        MBaseUrlManger.setTOKEN(null);
        onLoginExit();
    }

    /**
     * ****************************************************Loading*************************************************
     */
    @Override
    protected int[] getLoadingImg() {
        // Order matters: loadingInit passes these as the first, second and third images to
        // CircleLoadingLayout.init.
        return new int[]{
                R.mipmap.loading_fixation,
                R.mipmap.loading_tailor,
                R.mipmap.loading_failure
        };
    }

    class OnCliickReset implements BaseLoadingLayout.OnResetLoagding {

        @Override
        public void onWarningClick(int tag) {
            // 1: network failure, retry the request
            if (tag == 1) {
                doRequest();
                return;
            }
            // Any tag other than 1 is passed on to onLoadingClick.
            onLoadingClick(tag);
        }

    }

    /**
     * Pull-to-refresh repeats doRequest, the same call the overlay's retry uses.
     */
    public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            doRequest();
        }

    }

    /**
     * The waiting dialog is created on first use and reused; a call while it is already showing is
     * ignored.
     */
    public void dialogShow() {
        if (dialog == null) {
            dialog = new DialogCustomWaiting(this);
        }
        if (dialog.isShowing()) {
            return;
        }
        dialog.show();
    }

    /**
     * Does nothing if dialogShow was never called.
     */
    public void dialogDismiss() {
        if (dialog == null) {
            return;
        }
        dialog.dismiss();
    }

    /**
     * Created once and shown again on each call.
     */
    public void functionNotOpened() {
        if (dialogNotOpened == null) {
            dialogNotOpened = new DialogNotOpened(this);
        }
        dialogNotOpened.show();
    }

    /**
     * **************************************************************************Loaading覆盖层*******************************************************************
     */
    protected void setLayoutRefresh(SwipeRefreshLayout layout) {

    }

    @Override
    protected void loadingInit(RelativeLayout layoutContent) {
        // The overlay fills the area below the bar, or the whole content when there is no bar.
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        if (barView != null) {
            params.addRule(RelativeLayout.BELOW, barView.getId());
        }
        final int[] imgs = getLoadingImg();
        // getLoadingImg must return at least three ids, as indexes 0 to 2 are read.
        final CircleLoadingLayout loadingLayout = new CircleLoadingLayout(this);
        loadingLayout.init(this, imgs[0], imgs[1], imgs[2]);
        loadingView = loadingLayout;
        loadingView.setLayoutParams(params);
        layoutContent.addView(loadingView);

        // Retry clicks go through OnCliickReset, and loading starts straight away.
        loadingView.setOnResetLoagding(new MBaseActivity.OnCliickReset());
        loadingView.startLoading();
    }

    protected void loadingSucceed(boolean isRefresh, boolean isError) {
        // Default empty state with the loagding_empty image and a fixed message.
        loadingSucceed(isRefresh, R.mipmap.loagding_empty, "什么都没有发现", isError);
    }

    @Override
    public void onDialogBack(int code, int tag, String... params) {

    }

    /**
     * **********************************************************【onPopupBack】************************************************************
     */
    @Override
    public void onPopupBack(int code, int tag, Object obj) {

    }

    /**
     * *************************************************************************权限**************************************************
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so PermissionManager can handle results for the requests it made.
        PermissionManager.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * *****************************************************************OnBack******************************************
     */
    @Override
    public void OnBack(int code, Object obj, String error, String msg) {
        // An invalid login opens the main activity with "1", as logout does; the error is still
        // toasted afterwards.
        if (code == MBaseAbstractManager.WHAT_LOGIN_INVALID) {
            ActivityUtile.startActivity(application.getActivityClass("MainActivity"), new String[]{"1"});
        }
        // When the error text contains the logged-out phrase, the MAccountLoginActivity class is
        // passed to ActivityUtile.closeTopActivity.
        if (!TextUtils.isEmpty(error) && error.contains("您已登出系统")) {
            ActivityUtile.closeTopActivity(application.getActivityClass("MAccountLoginActivity"));
        }
        showToast(error, msg);
    }

    /**
     * msg wins: error is shown only when msg is empty, and nothing is shown when both are empty.
     */
    protected void showToast(String error, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtile.showToast(msg);
            return;
        }
        if (!TextUtils.isEmpty(error)) {
            ToastUtile.showToast(error);
        }
    }

    private MediaScan mediaScanner;

    /**
     * The scanner and its listener are created on first use and reused; results come back through
     * onScanPathCompleted and onScanPathFinish.
     */
    protected void onScanFile(String... filePaths) {
        if (mediaScanner == null) {
            mediaScanner = new MediaScan(this);
            mediaScanner.setOnScanListener(new OnScanPathListener());
        }
        mediaScanner.scanFiles(filePaths);
    }

    /**
     * Does nothing if no scan was ever started.
     */
    protected void onScanStop() {
        if (mediaScanner == null) {
            return;
        }
        mediaScanner.onScanStop();
    }

    /**
     * Forwards scanner callbacks to the overridable hooks below.
     */
    class OnScanPathListener implements MediaScan.OnScanListener {

        @Override
        public void onScanFinish() {
            onScanPathFinish();
        }

        @Override
        public void onScanCompleted(String path, Uri uri, int tag) {
            onScanPathCompleted(path, uri, tag);
        }
    }

    protected void onScanPathFinish() {

    }

    protected void onScanPathCompleted(String path, Uri uri, int tag) {

    }
}
