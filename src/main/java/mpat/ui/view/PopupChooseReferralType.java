/*
 * Popup that lists referral directions as text rows. Tapping one reports a fixed code to
 * onPopupBackListener under POP_TYPE and closes the popup, while the cancel row and any other view
 * only close it.
 */
package mpat.ui.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import modulebase.ui.win.popup.MBasePopupWindow;

import mpat.R;

/**
 * 转诊类型
 */
public class PopupChooseReferralType extends MBasePopupWindow implements View.OnClickListener {

    public static final int POP_TYPE = 1243;


    private TextView mTvUp;
    private TextView mTvDown;
    private TextView mTvCenter;
    private TextView mTvCancer;

    private int mChoosedPosition = -1;

    public PopupChooseReferralType(Activity activity) {
        super(activity);

    }


    @Override
    protected void onCreate() {
        setPopupWindowView(R.layout.popup_refreeal_type);

        mTvUp = findViewById(R.id.tv_up);
        mTvDown = findViewById(R.id.tv_down);
        mTvCenter = findViewById(R.id.tv_center);
        mTvCancer = findViewById(R.id.tv_cancer);

        mTvUp.setOnClickListener(this);
        mTvDown.setOnClickListener(this);
        mTvCenter.setOnClickListener(this);
        mTvCancer.setOnClickListener(this);

       // The up row is hidden, so code 0 cannot be chosen from the screen; only codes 1 and 2 are
       // reachable.
       mTvUp.setVisibility(View.GONE);
    }

    @Override
    protected void onShow() {
        super.onShow();


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_up) {
            // Codes are tv_up 0, tv_down 1 and tv_center 2; these numbers are the only thing the
            // callback receives to tell the rows apart.
            onPopupBackListener.onPopupBack(POP_TYPE, 0, null);
            dismiss();
        } else if (v.getId() == R.id.tv_center) {
            onPopupBackListener.onPopupBack(POP_TYPE, 2, null);
            dismiss();
        } else if (v.getId() == R.id.tv_down) {
            onPopupBackListener.onPopupBack(POP_TYPE, 1, null);
            dismiss();
        } else if (v.getId() == R.id.tv_cancer) {
            dismiss();
        } else {
            dismiss();
        }

    }
}
