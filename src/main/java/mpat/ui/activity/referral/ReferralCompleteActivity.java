/*
 * Shows the referral success screen for the record passed as the "bean" extra. Tapping the details
 * link opens ReferralDetailActivity with that same record and closes this screen.
 */
package mpat.ui.activity.referral;

import android.os.Bundle;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ActivityUtile;

import mpat.R;
import mpat.net.res.referral.ReferralRecord;

public class ReferralCompleteActivity extends MBaseNormalBar {

    private ReferralRecord bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral_complete);
        setBarColor();
        setBarBack();
        setBarTvText(1, "转诊成功");
        bean=(ReferralRecord)getObjectExtra("bean");
        findViewById(R.id.referral_details_tv).setOnClickListener(this);
    }

    @Override
    protected void onClick(int v) {
        if(v==R.id.referral_details_tv){
            // Finishing here keeps the success screen from staying under the details screen.
            ActivityUtile.startActivity(ReferralDetailActivity.class,bean);
            finish();
        }
    }
}
