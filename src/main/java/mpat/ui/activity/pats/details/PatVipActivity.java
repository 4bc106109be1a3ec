/*
 * Shows and changes a followed patient's VIP flag through a switch. The FollowDocpat passed as
 * "bean" supplies the starting state and the title, and the title falls back to arg0 when the
 * display name is empty. isVip starts from the bean and afterwards holds the status the server
 * returned. A user toggle that differs from isVip sends an update. A successful reply confirms the
 * new state into isVip, the switch and both local tables, while a failure puts the switch back.
 */
package mpat.ui.activity.pats.details;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CompoundButton;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.view.switchs.SwitchCheckView;

import mpat.R;
import mpat.db.ChatLastDBManager;
import mpat.db.PatDBManager;
import mpat.net.manage.pat.details.PatUpdateManager;
import mpat.net.res.pat.FollowDocpat;
import mpat.net.res.pat.details.PatUpdateRes;

public class PatVipActivity extends MBaseNormalBar {

    SwitchCheckView switchView;


    private FollowDocpat follow;
    private boolean isVip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pat_vip);

        setBarColor();
        setBarBack();
        switchView = (SwitchCheckView) findViewById(R.id.check_switch_view);

        follow = (FollowDocpat) getObjectExtra("bean");

        String name = follow.getPatDisplayname();
        if (TextUtils.isEmpty(name)) name = getStringExtra("arg0");
        setBarTvText(1, name);
        isVip = follow.getVipStatus();
        // The state is set before the listener is attached, so showing the starting value sends no
        // request.
        switchView.setChecked(isVip);
        switchView.setOnCheckedChangeListener(new OnCheckedChange());
        // The manager is created here, before any toggle can reach the listener that uses it.
        patUpdateManager = new PatUpdateManager(this);
        doRequest();
    }

    private PatUpdateManager patUpdateManager;


    @Override
    public void OnBack(int what, Object data, String message, String stag) {
        PatUpdateRes o = null;
        if (what == PatUpdateManager.UPDATE_WHAT_SUCCEED) {
            // On UPDATE_WHAT_SUCCEED the server's status becomes the confirmed isVip. The switch is
            // synced and both local tables are updated.
            o = (PatUpdateRes) data;
            isVip = o.getVipStatus();

            // Setting the switch here fires the listener again, but isChecked then equals isVip,
            // so its guards return without a new request.
            switchView.setChecked(isVip);
            //修改CHAT表信息
            ChatLastDBManager.setUpdatePatVip(follow.patId,isVip);
            //修改病人表
            PatDBManager.setUpdatePatVip(follow.patId,isVip);
        } else {
            // On UPDATE_WHAT_fAILED the switch goes back to the last confirmed isVip. Every code
            // other than UPDATE_WHAT_SUCCEED calls loadingFailed.
            if(what == PatUpdateManager.UPDATE_WHAT_fAILED){
            switchView.setChecked(isVip);}
            this.loadingFailed();
        }
        dialogDismiss();
        super.OnBack(what, data, message, stag);
    }

    /**
     * annotation:开关监听器
     */
    class OnCheckedChange implements CompoundButton.OnCheckedChangeListener {
        /**
         * Worked case: isVip is false and the user turns the switch on. A request with "true" goes
         * out. If it fails, the switch is set back to false, which matches isVip, so the listener
         * returns and nothing is sent again.
         */
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            //已是开，不处理
            if (isChecked && isVip) return;
            //已是关，不处理
            if (!isChecked && !isVip) return;

            // The flag is sent as the text "true" or "false", keyed by follow.id together with the
            // current display name.
            patUpdateManager.setDataVip(follow.id, String.valueOf(isChecked), follow.getPatDisplayname());
            dialogShow();
            patUpdateManager.doRequest();
        }
    }


}
