/*
 * Screen for one medical record that runs in one of three modes given by the "arg0" extra: "add"
 * for a new record for the patient in "arg1", "modify" for editing the record passed as "bean",
 * and "check" for read-only viewing. The base photo activity handles image attachments. option
 * checks the input and sends an add or change request through RecordsDetailsManager, and the
 * delete button sends a delete request after confirmation. Each request tag comes back as to in
 * OnBack, which on code 700 posts a PatRecordEvent to RecordsActivity that describes the change
 * and then closes the screen.
 */
package mpat.ui.activity.pats.record;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.baseui.utile.time.DatePicker;
import com.library.baseui.utile.time.DateUtile;
import com.library.baseui.utile.time.OnPickerDialogListener;

import java.util.Calendar;
import java.util.Date;

import modulebase.net.manager.loading.UploadingManager;
import modulebase.ui.activity.MBasePhotoMoreActivity;
import modulebase.ui.activity.MyBaseCompatActivity;
import modulebase.ui.win.dialog.DialogHint;
import modulebase.utile.other.ToastUtile;

import mpat.R;
import mpat.net.manage.records.RecordsDetailsManager;
import mpat.net.res.record.RecordVoRes;
import mpat.ui.event.PatRecordEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * describe:患者病历详情（添加、修改、查看）
 */

public class RecordDetailActivity extends MBasePhotoMoreActivity {

    TextView recordDataTv;
    TextView dataDocInfoTv;
    Button delRecordBtn;
    EditText recordContextEt;
    LinearLayout recordDelLl;

    private DatePicker dateTimeDialog;
    /**
     * The picker listener sets this to the picked date in milliseconds, but the save path reads
     * the date text instead.
     */
    long time;

    private String patId,type;
    private DialogHint dialogHint;
    private RecordVoRes bean;
    private RecordsDetailsManager  recordsAddManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_detail);
        setBarColor();
        setBarBack();

        recordDataTv=findViewById(R.id.record_data_tv);
        recordContextEt=findViewById(R.id.record_context_et);
        recordDelLl=findViewById(R.id.record_del_ll);
        dataDocInfoTv=findViewById(R.id.data_doc_info_tv);
        delRecordBtn=findViewById(R.id.del_record_btn);
        delRecordBtn.setOnClickListener(this);
        recordDataTv.setOnClickListener(this);

        // type must not be null, because setView switches on it and a switch on a null string
        // throws NullPointerException.
        type=getStringExtra("arg0");
        patId=getStringExtra("arg1");
        dateTimeDialog=new DatePicker(this);
        dateTimeDialog.setOnPickerDialogListener(new PickerDialogListener());

        recordsAddManager=new RecordsDetailsManager(this);
        setView();

    }

    @Override
    protected void uploadingRestRes(UploadingManager uploadingManager) {
        uploadingManager.setDataRecord();
    }

    private void setView(){
        // An unknown type matches no case, which leaves bean null, so no record fields are filled.
        switch (type){
            case "add":
                recordDelLl.setVisibility(View.GONE);
                recordContextEt.addTextChangedListener(new MyBaseCompatActivity.TextChangeListener());
                // INVISIBLE hides the button but keeps its space in the layout; a new record has
                // nothing to delete.
                delRecordBtn.setVisibility(View.INVISIBLE);
                setBarTvText(2,"保存");
                setBarTvText(1,"添加病历");
                // A new record starts with today's date as year-month-day text.
                recordDataTv.setText(DateUtile.getDateFormat(new Date(System.currentTimeMillis()),DateUtile.DATA_FORMAT_YMD));
                initPhotoView();
                break;

            case "modify":
                recordContextEt.addTextChangedListener(new MyBaseCompatActivity.TextChangeListener());
                bean=(RecordVoRes) getObjectExtra("bean");
                setBarTvText(2,"保存");
                setBarTvText(1,"病历详情");
                initPhotoView();
                break;

            case "check":
                bean=(RecordVoRes) getObjectExtra("bean");
                setBarTvText(1,"病历详情");
                delRecordBtn.setVisibility(View.GONE);
                recordContextEt.setFocusable(false);
                recordDataTv.setEnabled(false);
                // The true argument is passed only in check mode, where the text and date are also
                // locked.
                initPhotoView(true);
                break;
        }

        // In add mode bean is never set, so filling from the stored record is skipped.
        if (bean==null){
            return;
        }
        recordDataTv.setText(DateUtile.getDateFormat(bean.medicalHistory.medicalTime,DateUtile.DATA_FORMAT_YMD));
        recordContextEt.setText(bean.medicalHistory.medContent);
        dataDocInfoTv.setText(DateUtile.getDateFormat(bean.medicalHistory.createTime,DateUtile.DATA_FORMAT_YMD)
                +"  由  "+bean.creatorName+"添加");
        setImageShow(bean.attaList);
    }

    @Override
    protected void option() {
        // Saving is refused while any image is still uploading.
        if (getLoadingCount()>0){
            ToastUtile.showToast("请稍等,图片正在上传...");
            return;
        }
        // The date is sent as the displayed text, which is either the default or the picker's
        // value.
        String time=recordDataTv.getText().toString();
        String content=recordContextEt.getText().toString();
        if (TextUtils.isEmpty(content)){
            ToastUtile.showToast("请输入病历详情");
            return;
        }
        // Check mode matches no case, so nothing is sent; the save label is set only in add and
        // modify.
        switch (type){
            case "add":
                dialogShow();
                recordsAddManager.setRecordsAdd(patId,time,content,getIds());
                // The tag "add", or "change" below, returns as to in OnBack and selects the event
                // type there.
                recordsAddManager.doRequest("add");
                break;
            case "modify":
                dialogShow();
                recordsAddManager.setRecordsChange(bean.getId(),time,content,getIds());
                recordsAddManager.doRequest("change");
                break;
        }
    }

    @Override
    protected void onClick(int id) {
        // The confirm dialog is built once and then reused.
        if (id==R.id.del_record_btn){
            if (dialogHint==null){
                dialogHint=new DialogHint(this);
                dialogHint.setMsgGravity(Gravity.CENTER);
                dialogHint.setOnDialogBackListener(this);
                dialogHint.setTxtMsg("提示","确认要删除诊疗档案？","取消","确认");
            }
            dialogHint.show();
        }else if (id==R.id.record_data_tv){
            dateTimeDialog.show();
        }
    }


    @Override
    public void OnBack(int requestCode, Object result, String error, String to) {
        // Code 700 is handled as success of an add, change or delete. Event type 1 means added, 2
        // deleted and 3 changed, and added or changed events carry the returned record.
        if (requestCode== 700){
            PatRecordEvent event=new PatRecordEvent();
            event.cls= RecordsActivity.class;
            if ("delete".equals(to)){
                event.type=2;
                ToastUtile.showToast("删除成功");
            }
            if ("add".equals(to)){
                event.bean=(RecordVoRes) result;
                event.type=1;
                ToastUtile.showToast("添加成功");
            }
            if ("change".equals(to)){
                event.bean=(RecordVoRes) result;
                event.type=3;
                ToastUtile.showToast("修改成功");
            }
            EventBus.getDefault().post(event);
            finish();
        }
        dialogDismiss();
        // to reaches the base handler only for codes at or above UPLOADING_SUCCEED; otherwise it
        // gets an empty string.
        super.OnBack(requestCode, result, error, requestCode >= UploadingManager.UPLOADING_SUCCEED ? to : "");
    }

    @Override
    public void onDialogBack(int tag, int index, String... strings) {
        // Delete uses bean's id. The delete button is hidden in add and check modes, so this runs
        // from modify mode, where bean is set.
        if (index==2){
            recordsAddManager.setRecordsDelete(bean.getId());
            dialogShow();
            recordsAddManager.doRequest("delete");
        }
    }

    class PickerDialogListener implements OnPickerDialogListener {

        @Override
        public void onPickerDate(int tag, int year, int month, int day) {
            // Month and day are padded to two digits: month 3 and day 7 become "03" and "07",
            // while 11 stays "11".
            recordDataTv.setText(year+"-"+(month<10?"0":"")+month+"-"+(day<10?"0":"")+day);
            Calendar  calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR,year);
            calendar.set(Calendar.MONTH,month);
            calendar.set(Calendar.DAY_OF_MONTH,day);
            time=calendar.getTime().getTime();
        }

        @Override
        public void onPickerTime(int tag, int hourOfDay, int minute) {

        }
    }

    @Override
    protected void onInputHide() {
        setInputMethod(false,recordContextEt);
    }
}
