/*
 * Single-field editor reused for several nurse fields, chosen by the "arg0" type extra, with
 * "arg1" as the starting text. The types "nurse_name", "nurse_phone" and "nurse_good" are saved to
 * the server through NurseSavePrivateInfoManager, and a PrivateInfoEvent is posted only after a
 * code 0 reply. Any other type, such as "nurse_name2" or "id_card_number" from
 * EditCertificationActivity, posts the event at once without a request. In both paths the event
 * carries the type and the trimmed text, and the screen then finishes.
 */
package com.example.mnurse.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.example.mnurse.R;
import com.example.mnurse.event.PrivateInfoEvent;
import com.example.mnurse.net.manager.nurse.NurseSavePrivateInfoManager;
import com.example.mnurse.net.req.nurse.NurseSavePrivateInfoReq;
import com.example.mnurse.net.res.nurse.GetChangableInfoRes;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;

public class EditNameActivity extends MBaseNormalBar {
    private String mType;
    private String mData;

    private EditText mEtConten;
    private NurseSavePrivateInfoManager mSavaManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_name);
        setBarColor();
        setBarBack();
        mType = getStringExtra("arg0");
        mData = getStringExtra("arg1");
        setBarTvText(2,"确定");
        initViews();

        // Title and hint follow the type; "nurse_name2" shares the name labels, and an unmatched
        // type keeps only the "确定" action.
        if(TextUtils.equals("nurse_name",mType) || TextUtils.equals("nurse_name2",mType)){
            setBarTvText(1,"姓名");
            mEtConten.setHint("请输入姓名");

        }else  if(TextUtils.equals("nurse_phone",mType)){
            setBarTvText(1,"手机");
            mEtConten.setHint("请输入手机号码");

        }else  if(TextUtils.equals("profession_number",mType)){
            setBarTvText(1,"执业证编号");
            mEtConten.setHint("请输入执业证编号");

        }else  if(TextUtils.equals("id_card_number",mType)){
            setBarTvText(1,"身份证号");
            mEtConten.setHint("请输入身份证号");

        }else  if(TextUtils.equals("nurse_good",mType)){
            setBarTvText(1,"擅长");
            mEtConten.setHint("请输入内容");

        }
    }

    private void initViews() {
        mEtConten = findViewById(R.id.et_content);
        // Prefills the text and puts the cursor at its end, e.g. "abc" gives selection 3.
        if (!TextUtils.isEmpty(mData)){
            mEtConten.setText(mData);
            mEtConten.setSelection(mData.length());
        }
    }

    @Override
    protected void option() {
        String content = mEtConten.getText().toString().trim();
        // Text is trimmed first, so input of only spaces is rejected like empty input.
        if (TextUtils.isEmpty(content)){
            ToastUtile.showToast("请输入内容");
            return;
        }


        if(TextUtils.equals("nurse_name",mType)){ //修改姓名
            savePrivateInfo(content);

        }else  if(TextUtils.equals("nurse_phone",mType)){ //修改手机号码
            savePrivateInfo(content);

        }else  if(TextUtils.equals("nurse_good",mType)){ //修改擅长
            savePrivateInfo(content);

        }else {
            // Every other type, "profession_number" included, is handed back through the event
            // without a server call.
            postEvent(content);
        }
    }

    /**
     * The type travels with the text so the receiver can tell which field changed, e.g.
     * EditCertificationActivity maps "id_card_number" to its number view.
     */
    private void postEvent(String content) {
        PrivateInfoEvent event = new PrivateInfoEvent();
        event.setContent(content);
        event.setStringStyle(mType);
        EventBus.getDefault().post(event);
        finish();
    }

    private void savePrivateInfo(String content) {
        if (mSavaManager==null){
            mSavaManager = new NurseSavePrivateInfoManager(this);
        }
        NurseSavePrivateInfoReq req = mSavaManager.getReq();
        req.setNurseId(application.getNurseInfo().getId());

        // Each request sets just the one field that matches the type, together with the nurse id.
        if(TextUtils.equals("nurse_name",mType)){ //修改姓名
            req.setName(content);
        }else  if(TextUtils.equals("nurse_phone",mType)){ //修改手机号码
            req.setPhone(content);
        }else  if(TextUtils.equals("nurse_good",mType)){ //擅长
            req.setGood(content);
        }
        mSavaManager.setOnResultBackListener(new NurseSavePrivateInfoManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object data) {
                dialogDismiss();
                GetChangableInfoRes response = (GetChangableInfoRes) data;
                // Only code 0 posts the event and closes the screen; otherwise the message is
                // shown and the input stays for another try.
                if(response.getCode()==0){
                    postEvent(content);
                }else {
                    ToastUtile.showToast(response.getMsg());
                }
            }

            @Override
            public void onFailed(String error) {
                dialogDismiss();
                ToastUtile.showToast(error);
            }
        });
        // The dialog is shown after sending, and each callback dismisses it.
        mSavaManager.doRequest();
        dialogShow();
    }

}
