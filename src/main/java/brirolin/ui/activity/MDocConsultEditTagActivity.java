package brirolin.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import brirolin.R;
import brirolin.net.manager.ConsultBusinessManager;
import brirolin.ui.event.ConsultEvent;

import modulebase.utile.other.ToastUtile;

import modulebase.ui.action.MBaseNormalBar;

import org.greenrobot.eventbus.EventBus;

/**
 * The illness name (tag) of a consult. arg0 "1" only renames it; "3" also makes the consult a
 * chosen one. arg1 is the consult id, arg2 the name it has now.
 */
public class MDocConsultEditTagActivity extends MBaseNormalBar {
    private EditText tagEt;
    private ConsultBusinessManager manager;
    private String type;
    private String consultId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mdoc_consult_edit_tag);
        setBarBack();
        setBarColor();
        type = getStringExtra("arg0");
        consultId = getStringExtra("arg1");
        setBarTvText(1, "3".equals(type) ? "设为精选" : "疾病名称");
        setBarTvText(2, "保存");
        tagEt = findViewById(R.id.tag_et);
        tagEt.setText(getStringExtra("arg2"));
        manager = new ConsultBusinessManager(this);
    }

    @Override
    protected void option() {
        String name = tagEt.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtile.showToast("请输入疾病名称");
            return;
        }
        if ("3".equals(type)) {
            manager.setDataChoicenessSet(consultId, name);
        } else {
            manager.setDataUpdateIllName(consultId, name);
        }
        dialogShow();
        manager.doRequest();
    }

    @Override
    public void OnBack(int what, Object obj, String msg, String other) {
        dialogDismiss();
        if (what == ConsultBusinessManager.OBTAIN_WHAT_SUCCESS) {
            // 1: the new name; 2: the consult is a chosen one now.
            ConsultEvent event = new ConsultEvent();
            event.type = "3".equals(type) ? 2 : 1;
            event.consultId = consultId;
            event.illnessName = tagEt.getText().toString().trim();
            event.setClsName(MDocConsultDetailsActivity.class, MDocPhoneConsultDetailsActivity.class,
                    MDocVideoConsultDetailsActivity.class, MDocConsultPagerActivtity.class);
            EventBus.getDefault().post(event);
            finish();
        }
        super.OnBack(what, obj, msg, other);
    }
}
