/*
 * Edits a patient's remark name. The three string extras supply the follow id used for the
 * request, the patient id used for the local tables and the current name shown in the box.
 * option() sends the edited name unless it is unchanged. A successful reply writes the name
 * returned by the server into the chat and patient tables, then closes the screen.
 */
package mpat.ui.activity.pats.details;

import android.os.Bundle;
import android.widget.EditText;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ToastUtile;

import mpat.R;
import mpat.db.ChatLastDBManager;
import mpat.db.PatDBManager;
import mpat.net.manage.pat.details.PatUpdateManager;
import mpat.net.res.pat.details.PatUpdateRes;

public class PatUpdateNicknameActivity extends MBaseNormalBar {

    EditText patNicknameEt;


    private PatUpdateManager patUpdateManager;
    private String followDocpatId;
    private String patId;
    private String nickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pat_update_nickname);

        setBarColor();
        setBarBack();
        setBarTvText(1, "修改备注名");
        setBarTvText(2, "完成");

        patNicknameEt = (EditText) findViewById(R.id.pat_nickname_et);

        // The order of arg0, arg1 and arg2 must match what the caller puts in the intent.
        followDocpatId = getStringExtra("arg0");
        patId = getStringExtra("arg1");
        nickname = getStringExtra("arg2");
        patNicknameEt.setText(nickname);
    }

    @Override
    protected void option() {
        if (patUpdateManager == null) {
            patUpdateManager = new PatUpdateManager(this);
        }

        String nickNamhe = patNicknameEt.getText().toString();
        // An unchanged name stops with a toast and no request. Any other text, including an
        // emptied box, is sent.
        if (nickNamhe.equals(nickname)) {
            ToastUtile.showToast("请修改备注名");
            return;
        }

        // The request is keyed by followDocpatId, while the local tables are keyed by patId.
        patUpdateManager.setDataNickname(followDocpatId, nickNamhe);
        dialogShow();
        patUpdateManager.doRequest();
    }

    @Override
    public void OnBack(int what, Object data, String message, String stag) {
        // UPDATE_WHAT_SUCCEED means success. The display name returned by the server, not the typed
        // text, is written to both tables before closing. The dialog is dismissed on every result.
        if (what == PatUpdateManager.UPDATE_WHAT_SUCCEED) {
            PatUpdateRes o = (PatUpdateRes) data;
            //修改CHAT表信息
            ChatLastDBManager.setUpdatePatNickname(patId,o.patDisplayname);
            //修改病人表
            PatDBManager.setUpdatePatNickname(patId,o.patDisplayname);

            finish();
        }
        dialogDismiss();
        super.OnBack(what, data, message, stag);
    }

}
