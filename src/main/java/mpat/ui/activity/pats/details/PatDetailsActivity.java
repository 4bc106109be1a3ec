/*
 * Shows one patient's details, fetched by PatDetailsManager for the follow id passed as "arg1",
 * and lets the doctor switch VIP status or open the nickname, records, chat and group screens.
 * onCreate wires the views, builds both managers and starts the details request. Results come back
 * through OnBack, which stores patDetails and fills the views through setPat. Turning the switch
 * sends a PatUpdateManager request, and its reply sets isVip and the switch. A PatDataChangeEvent
 * of type 1 rebuilds patDetails from the local patient table. The click handlers and the event
 * handler dereference patDetails, which stays null until the first successful load.
 */
package mpat.ui.activity.pats.details;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvalio.utiles.Json;

import modulebase.db.bean.TablePatDetails;
import modulebase.net.common.MBaseAbstractManager;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.view.switchs.SwitchCheckView;
import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DLog;
import modulebase.utile.other.DefaultData;

import mpat.R;
import mpat.db.ChatLastDBManager;
import mpat.db.PatDBManager;
import mpat.db.read.DBReadMnager;
import mpat.net.manage.pat.details.PatDetailsManager;
import mpat.net.manage.pat.details.PatUpdateManager;
import mpat.net.res.pat.Pat;
import mpat.net.res.pat.details.PatDetails;
import mpat.net.res.pat.details.PatUpdateRes;
import mpat.ui.activity.chat.ChatActivity;
import mpat.ui.activity.pats.record.RecordsActivity;
import mpat.ui.event.PatDataChangeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//基础资料
public class PatDetailsActivity extends MBaseNormalBar {
    ImageView patIv;
    TextView patNameTv, patDisplayNameTv, patMsgTv, setPatGroupTv;
    TextView patRemarkTv, patPhoneTv;
    SwitchCheckView checkSwitchView;

    private PatDetailsManager manager;
    private PatDetails patDetails;
    private String followDocpatId;
    private String type;
    private PatUpdateManager patUpdateManager;
    /**
     * Last VIP status from the loaded details or the server's update reply. The switch listener
     * compares against it to tell a user change from a programmatic one, and a failed update puts
     * the switch back to it.
     */
    private boolean isVip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pat_details, true);
        setBarColor();
        setBarBack();
        setBarTvText(1, "患者详情");
        patIv = (ImageView) findViewById(R.id.pat_iv);
        patNameTv = (TextView) findViewById(R.id.pat_name_tv);
        patDisplayNameTv = (TextView) findViewById(R.id.pat_display_name_tv);
        patMsgTv = (TextView) findViewById(R.id.pat_msg_tv);
        setPatGroupTv = (TextView) findViewById(R.id.set_pat_group_tv);

        patRemarkTv = (TextView) findViewById(R.id.pat_remark_tv);
        checkSwitchView = (SwitchCheckView) findViewById(R.id.check_switch_view);
        patPhoneTv = (TextView) findViewById(R.id.pat_phone_tv);

        findViewById(R.id.pat_remark_ll).setOnClickListener(this);
        findViewById(R.id.phone_ll).setOnClickListener(this);
        findViewById(R.id.pat_record_tv).setOnClickListener(this);
        findViewById(R.id.msg_send_tv).setOnClickListener(this);
        findViewById(R.id.set_pat_group_tv).setOnClickListener(this);

        // Caller's mode. When it is "1" the send-message button only closes this screen;
        // PatSearchActivity passes "3", so chat is opened.
        type = getStringExtra("arg0");
        // Follow id that keys the details request, the VIP update, the nickname screen and the
        // chat screen.
        followDocpatId = getStringExtra("arg1");
        checkSwitchView.setOnCheckedChangeListener(new OnCheckedChange());
        patUpdateManager = new PatUpdateManager(this);
        manager = new PatDetailsManager(this);
        manager.setData(followDocpatId);
        doRequest();
        // Registered for PatDataChangeEvent until onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void doRequest() {
        manager.doRequest();
    }

    private void setPat() {
        Pat userPat = patDetails.getUserPat();
        // The default portrait is picked by the patient's gender and passed with the avatar.
        ImageLoadingUtile.loadingCircle(this, userPat.patAvatar, DefaultData.getPatPortrait(userPat.patGender), patIv);
        patNameTv.setText(patDetails.getFollowDocpat().getPatDisplayname());
        patDisplayNameTv.setText("姓名:" + userPat.patName);
        patMsgTv.setText(userPat.getSex() + "   " + patDetails.getAge() + "岁   " + patDetails.getPatAreaInfo());
        setPatGroupTv.setText(patDetails.getGroupNameValue());

        patPhoneTv.setText(patDetails.getPhone());
        isVip = patDetails.isVip();
        // setChecked fires OnCheckedChange, but the new state equals isVip, so no update request
        // is sent.
        checkSwitchView.setChecked(isVip);
        // The remark row shows the display name. The nickname and records actions read it back
        // from this view.
        patRemarkTv.setText(patDetails.getFollowDocpat().getPatDisplayname());
    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.pat_remark_ll) {
            // Like the other handlers, this reads patDetails, which is set only by OnBack code
            // WHAT_DEAL_SUCCEED or the type 1 event.
            ActivityUtile.startActivity(PatUpdateNicknameActivity.class, new String[]{followDocpatId, patDetails.getUserPat().id, patRemarkTv.getText().toString()});
        } else if (id == R.id.phone_ll) {
            ActivityUtile.callPhone(patPhoneTv.getText().toString());
        } else if (id == R.id.pat_record_tv) {
            Pat userPat = patDetails.getUserPat();
            // Copies the on-screen remark and the numeric age into the Pat held by patDetails
            // before it is passed on. The same object is modified, not a copy.
            userPat.patNickname=patRemarkTv.getText().toString();
            userPat.patAge=String.valueOf(patDetails.getAge());
            ActivityUtile.startActivity(RecordsActivity.class,userPat);
        } else if (id == R.id.msg_send_tv) {
            // The screen closes in either case. Only a mode other than "1" also opens the chat.
            if (!"1".equals(type)) {
                ActivityUtile.startActivity(ChatActivity.class, new String[]{followDocpatId});
            }
            finish();
        } else if (id == R.id.set_pat_group_tv) {//设置分组
            ActivityUtile.startActivity(PatGroupOptionActivity.class, new String[]{patDetails.getUserPat().id});
        }
    }

    @Override
    public void OnBack(int what, Object object, String msg, String result) {
        // WHAT_DEAL_SUCCEED means details loaded, UPDATE_WHAT_SUCCEED means the VIP change
        // succeeded, UPDATE_WHAT_fAILED means it failed; any other code counts as a load failure.
        if (what == MBaseAbstractManager.WHAT_DEAL_SUCCEED) {
            patDetails = (PatDetails) object;
            // Logs the local row for this patient as JSON. Nothing reads the result.
            DLog.e("读取--",Json.obj2Json( PatDBManager.getPatFormId(patDetails.getUserPat().id)));
            setPat();
            loadingSucceed();
        } else if (what == PatUpdateManager.UPDATE_WHAT_SUCCEED) {//vip修改 ,修改数据库
            // The server's returned status, not the switch position, becomes isVip. Both the
            // chat-list table and the patient table are updated so other lists agree.
            isVip = ((PatUpdateRes) object).getVipStatus();
            String patServerId = patDetails.getUserPat().id;
            ChatLastDBManager.setUpdatePatVip(patServerId, isVip);
            PatDBManager.setUpdatePatVip(patServerId, isVip);
            checkSwitchView.setChecked(isVip);

        } else if (what == PatUpdateManager.UPDATE_WHAT_fAILED) {//vip修改失败
            // Putting the switch back to isVip makes the listener see equal states, so no new
            // request is sent.
            checkSwitchView.setChecked(isVip);

        } else {
            loadingFailed();
        }
        // Runs for every code, including WHAT_DEAL_SUCCEED, where no dialog was shown.
        dialogDismiss();
        super.OnBack(what, object, msg, result);
    }

    /**
     * Ignores changes where the new state already equals isVip, which covers setChecked calls
     * after a load or a revert. Example: isVip false, user turns it on, so isChecked true differs
     * and "true" is sent. On success isVip becomes true and setChecked(true) returns early.
     */
    class OnCheckedChange implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked && isVip) {
                return;
            }
            if (!isChecked && !isVip) {
                return;
            }
            // The VIP flag goes as the string "true" or "false", together with the current remark
            // text.
            patUpdateManager.setDataVip(followDocpatId, String.valueOf(isChecked), patRemarkTv.getText().toString());
            dialogShow();
            patUpdateManager.doRequest();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PatDataChangeEvent event) {
        // Events tagged for another receiver are ignored.
        if (!event.toCompareTag(this)) return;
        if(event.type==1) {
            TablePatDetails patFormId = PatDBManager.getPatFormId(patDetails.getUserPat().id);
            DLog.e("读取", Json.obj2Json(patFormId));
            // Area and phone are saved from the current object and copied onto the rebuilt one, so
            // those values from the network load survive the reload from the local row.
            String patArea=patDetails.patArea;
            String phone=patDetails.getPhone();
            patDetails = DBReadMnager.getPatDetail(patFormId);
            patDetails.patArea=patArea;
            patDetails.setPhone(phone);
            setPat();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
