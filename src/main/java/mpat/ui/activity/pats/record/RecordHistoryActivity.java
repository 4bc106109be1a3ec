/*
 * Edits one text section of a patient's record history (presenting complaint, past, family or
 * allergy history), chosen by the number in "arg0". The current text comes from the "bean" extra.
 * Saving sends the patient id, the section number and the new text through
 * RecordsHistoryUpdateManager, and on success the new text is posted to RecordsActivity.
 */
package mpat.ui.activity.pats.record;

import android.os.Bundle;
import android.widget.TextView;

import com.library.baseui.utile.other.NumberUtile;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.view.edit.MaxEditextLayout;

import mpat.R;
import mpat.net.manage.records.RecordsHistoryUpdateManager;
import mpat.net.res.record.RecordHistoryRes;
import mpat.ui.event.PatRecordEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * describe:编辑所患疾病、既往史、家族史、过敏史
 */

public class RecordHistoryActivity extends MBaseNormalBar {

    TextView typeNameTv;
    MaxEditextLayout etLayout;
    private String patId;
    int type;
    private String content;
    private RecordsHistoryUpdateManager manager;
    private RecordHistoryRes recordResult;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_history);
        setBarBack();
        typeNameTv=findViewById(R.id.type_name_tv);
        etLayout=findViewById(R.id.max_editext_layout);
        // Section numbers: 0 presenting complaint, 1 past history, 2 family history, 3 allergy
        // history. Any other value sets no title and no text.
        type=NumberUtile.getStringToInt(getStringExtra("arg0"));//详情类型
        patId=getStringExtra("arg1");//病人Id
        // This must not be null for sections 0 to 3, because initview reads its fields.
        recordResult=(RecordHistoryRes) getObjectExtra("bean");//详情数据
        setBarColor();
        // Input is capped at 200 characters, which matches the hint.
        etLayout.setMaxLength(200);
        etLayout.setHintText("请输入病历详情（200字内）");
        initview();
        setBarTvText(2,"保存");
    }

    @Override
    protected void option() {
        // The manager is created on the first save and reused for later saves.
        if (manager==null){
            manager=new RecordsHistoryUpdateManager(this);
        }
        // The text is kept in a field so OnBack can post exactly what was sent.
        content=etLayout.getText().toString();
        manager.setData(patId,type,content);
        dialogShow();
        manager.doRequest();//通过类型调用后台接口保存数据
    }

    private void initview(){
        switch (type){
            case 0:
                setBarTvText(1,"所患疾病");
                typeNameTv.setText("请输入所患疾病");
                etLayout.setText(recordResult.getPresentingComplaint());
                break;
            case 1:
                setBarTvText(1,"既往史");
                typeNameTv.setText("请输入既往史");
                etLayout.setText(recordResult.getPastHistory());
                break;
            case 2:
                setBarTvText(1,"家族史");
                typeNameTv.setText("请输入家族史");
                etLayout.setText(recordResult.getFamilyHistory());
                break;
            case 3:
                setBarTvText(1,"过敏史");
                typeNameTv.setText("请输入过敏史");
                etLayout.setText(recordResult.getAllergyHistory());
                break;
        }
    }

    @Override
    public void OnBack(int requestCode, Object result, String error, String to) {
        dialogDismiss();
        // On code WHAT_DEAL_SUCCEED the new text goes to RecordsActivity as an event of type 4, and
        // this screen closes.
        if (requestCode== MBaseAbstractManager.WHAT_DEAL_SUCCEED){
            PatRecordEvent event=new PatRecordEvent();
            event.cls= RecordsActivity.class;
            event.type=4;
            event.content=content;
            EventBus.getDefault().post(event);
            finish();
        }
        // The base handler receives to unchanged, for both success and failure.
        super.OnBack(requestCode, result, error, to);
    }

}
