/*
 * A ViewPager page that builds its view lazily, can cover it with a loading layout, and takes the
 * place of a screen when requests, dialogs and popups answer. getView() calls onViewCreated(),
 * where a subclass must call setContentView, and then onInitData() once. The loading cover stays
 * until loadingSucceed or loadingFailed, and a tap on a retry state restarts loading and calls
 * doRequest(). Dialog calls reach the hosting activity only when the context is an MBaseActivity.
 */
package modulebase.ui.pages;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalvalio.net.common.RequestBack;
import com.library.baseui.view.loading.BaseLoadingLayout;

import basemodule.R;
import modulebase.net.common.MBaseAbstractManager;
import modulebase.ui.activity.MBaseActivity;
import modulebase.ui.activity.MBaseApplication;
import modulebase.ui.view.loading.CircleLoadingLayout;
import modulebase.ui.win.dialog.MBaseDialog;
import modulebase.ui.win.popup.MBasePopupWindow;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

/**
 * One page of a ViewPager: its view is built on the first getView() (onViewCreated, then
 * onInitData), optionally under a loading cover; it receives request results like a screen.
 */
public class MBaseViewPage implements RequestBack, MBaseDialog.OnDialogBackListener, MBasePopupWindow.OnPopupBackListener {
    protected Context context;
    /**
     * Stays null when the context is not an MBaseActivity, which turns dialogShow and
     * dialogDismiss into no-ops.
     */
    protected MBaseActivity mActivity;
    protected MBaseApplication application;
    private boolean isLoading;
    private View view;
    /**
     * The subclass's own layout, without the loading wrapper; view may be the wrapper instead.
     */
    private View contentView;
    protected BaseLoadingLayout loadingView;
    private SwipeRefreshLayout refreshLayout;

    public MBaseViewPage(Context context) {
        this(context, false);
    }

    /**
     * isLoading puts the loading cover over the page until loadingSucceed or loadingFailed.
     */
    public MBaseViewPage(Context context, boolean isLoading) {
        this.context = context;
        this.isLoading = isLoading;
        if (context instanceof MBaseActivity) {
            mActivity = (MBaseActivity) context;
        }
        application = MBaseApplication.instance();
    }

    public View getView() {
        if (view == null) {
            onViewCreated();
            // If onViewCreated set no content, null is returned and onInitData is skipped, so the
            // next getView tries onViewCreated again.
            if (view == null) {
                return null;
            }
            onInitData();
        }
        return view;
    }

    protected void onViewCreated() {
    }

    public void onInitData() {
    }

    protected void setContentView(int layoutId) {
        setContentView(LayoutInflater.from(context).inflate(layoutId, null));
    }

    protected void setContentView(View contentView) {
        this.contentView = contentView;
        if (!isLoading) {
            view = contentView;
            return;
        }
        // Content and loading cover both fill one RelativeLayout; the cover, added last, sits on
        // top and starts spinning at once.
        RelativeLayout layout = new RelativeLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layout.addView(contentView, params);
        CircleLoadingLayout loadingLayout = new CircleLoadingLayout(context);
        loadingLayout.init(context, R.mipmap.loading_fixation, R.mipmap.loading_tailor, R.mipmap.loading_failure);
        loadingLayout.setOnResetLoagding(new OnResetLoading());
        layout.addView(loadingLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        loadingView = loadingLayout;
        loadingView.startLoading();
        view = layout;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        // Searches only the subclass's layout, so the cover's own views are never returned; before
        // setContentView it gives null.
        return contentView == null ? null : (T) contentView.findViewById(id);
    }

    /**
     * The page's pull-to-refresh layout: its spinner stops when loading ends.
     */
    protected void setLayoutRefresh(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    public void doRequest() {
    }

    /**
     * Told by the holder when the page is chosen; type is the holder's choice.
     */
    public void onOption(int type) {
    }

    /**
     * Data the holder hands to the page; what it means is the page's.
     */
    public void onData(String... strings) {
    }

    protected void onLoadingClick(int tag) {
    }

    protected void loadingSucceed() {
        loadingSucceed(false, false);
    }

    protected void loadingSucceed(boolean isEmpty, boolean isError) {
        loadingSucceed(isEmpty, R.mipmap.loagding_empty, "什么都没有发现", isError);
    }

    protected void loadingSucceed(boolean isEmpty, String text, boolean isError) {
        loadingSucceed(isEmpty, R.mipmap.loagding_empty, text, isError);
    }

    /**
     * isEmpty shows the empty icon and text over the page; isError lets a tap on it load again.
     */
    protected void loadingSucceed(boolean isEmpty, int iconId, String text, boolean isError) {
        // The pull-to-refresh spinner stops even on a page without the loading cover.
        stopRefresh();
        if (loadingView == null) {
            return;
        }
        loadingView.setLoadingSucceed();
        // With content the cover hides; when empty it stays up with the icon and text, and isError
        // tags it 1 so a tap reloads through OnResetLoading.
        if (!isEmpty) {
            loadingView.setVisibility(View.GONE);
            return;
        }
        loadingView.setEmptyContent(iconId, text, isError ? 1 : 0);
        loadingView.setVisibility(View.VISIBLE);
    }

    protected void loadingFailed() {
        stopRefresh();
        if (loadingView == null) {
            return;
        }
        loadingView.setLoadingFailed();
        loadingView.setVisibility(View.VISIBLE);
    }

    private void stopRefresh() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    public void dialogShow() {
        if (mActivity != null) {
            mActivity.dialogShow();
        }
    }

    public void dialogDismiss() {
        if (mActivity != null) {
            mActivity.dialogDismiss();
        }
    }

    /**
     * Called by the holder when it goes away.
     */
    public void onDestory() {
        dialogDismiss();
    }

    /**
     * A failed request's message is shown; an expired login goes back to the start.
     */
    @Override
    public void OnBack(int what, Object obj, String msg, String other) {
        // An expired login opens the app's MainActivity with the argument "1"; the toast below is
        // still shown.
        if (what == MBaseAbstractManager.WHAT_LOGIN_INVALID && application != null) {
            ActivityUtile.startActivity(application.getActivityClass("MainActivity"), new String[]{"1"});
        }
        if (!TextUtils.isEmpty(msg)) {
            ToastUtile.showToast(msg);
        }
    }

    @Override
    public void onDialogBack(int position, int positionSon, String... msg) {
    }

    @Override
    public void onPopupBack(int popupType, int position, Object object) {
    }

    class OnResetLoading implements BaseLoadingLayout.OnResetLoagding {

        @Override
        public void onWarningClick(int tag) {
            // 1: load again
            if (tag == 1) {
                // Tag 1, set by loadingSucceed with isError, restarts the spinner and asks the
                // page to fetch again through doRequest; any other tag goes to onLoadingClick.
                loadingView.startLoading();
                doRequest();
                return;
            }
            onLoadingClick(tag);
        }
    }
}
