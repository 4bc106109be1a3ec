package dranodor.ui.win.popup;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import modulebase.ui.win.popup.MBasePopupWindow;

import dranodor.R;

/**
 * 编辑文章弹窗
 */
public class PopupArtSave extends MBasePopupWindow {

    private TextView artIssueTv;
    private TextView artExitTv;
    private View lin1View;
    private View lin2View;

    /**
     * The value 100 matches PopupArtAdd and PopupArtSetting, so the callback codes here overlap
     * with theirs.
     */
    public static final int POPUP_TYPE = 100;

    public PopupArtSave(Activity context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        setPopupWindowView(R.layout.pupop_art_save);

        artIssueTv = (TextView) findViewById(R.id.art_issue_tv);
        artExitTv = (TextView) findViewById(R.id.art_exit_tv);
        lin1View = findViewById(R.id.lin1_view);
        lin2View = findViewById(R.id.lin2_view);

        artIssueTv.setOnClickListener(this);
        artExitTv.setOnClickListener(this);

        findViewById(R.id.art_draft_tv).setOnClickListener(this);
        findViewById(R.id.art_cancel_tv).setOnClickListener(this);
    }

    /**
     * Call this only after onCreate, because the views are assigned there. Exactly one of issue
     * and exit is shown, with lin2 or lin1 going with it.
     */
    public void onShowExitType(boolean isExit) {
        if (isExit) {
            lin1View.setVisibility(View.GONE);
            lin2View.setVisibility(View.VISIBLE);

            artExitTv.setVisibility(View.VISIBLE);
            artIssueTv.setVisibility(View.GONE);
        } else {
            lin1View.setVisibility(View.VISIBLE);
            lin2View.setVisibility(View.GONE);

            artExitTv.setVisibility(View.GONE);
            artIssueTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The popup closes on every tap. art_cancel_tv sends no callback, and the draft code 2 is
        // sent in both modes.
        dismiss();
        if (id == R.id.art_issue_tv) {//发布文章
            onPopupBackListener.onPopupBack(POPUP_TYPE, 1, "");
        } else if (id == R.id.art_draft_tv) {//草稿箱
            onPopupBackListener.onPopupBack(POPUP_TYPE, 2, "");
        } else if (id == R.id.art_exit_tv) {//退出
            onPopupBackListener.onPopupBack(POPUP_TYPE, 3, "");
        }
    }
}
