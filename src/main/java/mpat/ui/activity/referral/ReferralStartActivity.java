/*
 * Entry screen for referrals with two cards: one starts a new referral, the other opens the
 * history list in ReferralsActivity. Starting applies the same rule as the detail screen's
 * fallback: a COMMUNITY user gets type "0" at once, others choose in a bottom popup. The choice
 * comes back through onPopupBack and opens ReferralApplyActivity with only the type string and no
 * record.
 */
package mpat.ui.activity.referral;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ActivityUtile;

import mpat.R;
import mpat.ui.view.PopupChooseReferralType;

public class ReferralStartActivity extends MBaseNormalBar {
    /**
     * Built on the first start click and reused afterwards, so the listener is set once.
     */
    private PopupChooseReferralType popupChooseReferralType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral_start);
        setBarColor();
        setBarBack();
        setBarTvText(1,"患者转诊");
        // Both cards register this activity as their listener; onClick(int) below tells them apart
        // by view id.
        findViewById(R.id.referral_start_cv).setOnClickListener(this);
        findViewById(R.id.referral_historian_cv).setOnClickListener(this);
    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.referral_start_cv) {
            if (TextUtils.equals("COMMUNITY", application.getUser_2().hosType))
                ActivityUtile.startActivity(ReferralApplyActivity.class, "0");
            else {
                if (popupChooseReferralType == null) {
                    popupChooseReferralType = new PopupChooseReferralType(this);
                    popupChooseReferralType.setOnPopupBackListener(this);
                }
                popupChooseReferralType.showLocation(Gravity.BOTTOM);
            }
        }else if (id==R.id.referral_historian_cv){
            ActivityUtile.startActivity(ReferralsActivity.class);
        }
    }
    @Override
    public void onPopupBack(int requestCode, int position, Object data) {
        if (requestCode==PopupChooseReferralType.POP_TYPE)
        {
            // The popup position becomes the type string, for example position 1 gives "1".
            ActivityUtile.startActivity(ReferralApplyActivity.class,position+"");
        }
        super.onPopupBack(requestCode, position, data);
    }
}
