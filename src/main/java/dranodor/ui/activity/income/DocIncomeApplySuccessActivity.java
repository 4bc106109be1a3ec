/*
 * Confirms a withdrawal application: onCreate wires the view's clicks to this activity, and
 * onClick opens the withdrawal record list, then finishes so going back skips this screen.
 */
package dranodor.ui.activity.income;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ActivityUtile;

import dranodor.R;

/**
 * 提现成功
 */
public class DocIncomeApplySuccessActivity extends MBaseNormalBar {
    private TextView incomeApplyTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdoc_activity_income_success);
        setBarBack();
        setBarColor();
        setBarTvText( 1, "提现记录");
        incomeApplyTv = (TextView) findViewById(R.id.income_apply_tv);
        incomeApplyTv.setOnClickListener(this);
    }

    /**
     * Every click routed here, after the base handling, leads to the record screen.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        ActivityUtile.startActivity(DocIncomExtractRecordActivity.class);
        finish();
    }
}
