/*
 * Builds each screen's root: a RelativeLayout holding an optional bar at the top and the content
 * below it, with a loading cover that only a subclass adds through loadingInit. Every
 * setContentView form ends in the four-argument one, which calls contentView before the layout is
 * set and initView after it. The loadingSucceed, loadingFailed and loadingRest helpers show or
 * hide loadingView and do nothing while it is null.
 */
package modulebase.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.library.baseui.view.loading.BaseLoadingLayout;

/**
 * Puts a bar above the screen's content and, when asked, a loading cover over it.
 */
public class MyBaseCompatBarActivity extends MyBaseCompatActivity {
    /**
     * Null when the screen was built with bar layout 0.
     */
    protected View barView;
    protected View compileView;
    protected BaseLoadingLayout loadingView;

    public void setContentView(int layoutId, boolean isLoading) {
        setContentView(layoutId, 0, isLoading);
    }

    public void setContentView(View view, boolean isLoading) {
        setContentView(view, 0, isLoading);
    }

    public void setContentView(int layoutId, int barLayoutId, boolean isLoading) {
        View view = LayoutInflater.from(this).inflate(layoutId, null);
        setContentView(view, barLayoutId, isLoading);
    }

    public void setContentView(View view, int barLayoutId, boolean isLoading) {
        RelativeLayout layoutContent = new RelativeLayout(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        if (barLayoutId != 0) {
            barView = LayoutInflater.from(this).inflate(barLayoutId, layoutContent, false);
            // RelativeLayout.BELOW needs an id, so a bar layout without one gets a generated id.
            if (barView.getId() == View.NO_ID) {
                barView.setId(View.generateViewId());
            }
            layoutContent.addView(barView);
            params.addRule(RelativeLayout.BELOW, barView.getId());
        }
        compileView = view;
        compileView.setLayoutParams(params);
        layoutContent.addView(compileView);
        // Only here can loadingInit set loadingView; without it the loading helpers return at
        // once.
        if (isLoading) {
            loadingInit(layoutContent);
        }
        contentView(layoutContent);
        super.setContentView(layoutContent);
        // Runs after the layout is set, so findViewById in initView finds both bar and content
        // views.
        initView();
    }

    protected void contentView(RelativeLayout layoutContent) {
    }

    protected void initView() {
    }

    protected void loadingInit(RelativeLayout layoutContent) {
    }

    protected int[] getLoadingImg() {
        return new int[3];
    }

    protected void doRequest() {
    }

    protected void onLoadingClick(int tag) {
    }

    protected void loadingSucceed() {
        loadingSucceed(false, false);
    }

    protected void loadingSucceed(boolean isEmpty, boolean isError) {
        loadingSucceed(isEmpty, 0, "", isError);
    }

    /**
     * isEmpty shows the empty content (icon and text) instead of the screen; isError lets a tap on
     * it load again.
     */
    protected void loadingSucceed(boolean isEmpty, int iconId, String text, boolean isError) {
        if (loadingView == null) {
            return;
        }
        loadingView.setLoadingSucceed();
        // A loaded screen hides the cover; an empty one keeps it shown with the icon and text, and
        // isError passes 1 rather than 0.
        if (!isEmpty) {
            loadingView.setVisibility(View.GONE);
            return;
        }
        loadingView.setEmptyContent(iconId, text, isError ? 1 : 0);
        loadingView.setVisibility(View.VISIBLE);
    }

    protected void loadingFailed() {
        if (loadingView == null) {
            return;
        }
        loadingView.setLoadingFailed();
        loadingView.setVisibility(View.VISIBLE);
    }

    protected void loadingRest() {
        if (loadingView == null) {
            return;
        }
        loadingView.startRest();
        loadingView.setVisibility(View.VISIBLE);
    }
}
