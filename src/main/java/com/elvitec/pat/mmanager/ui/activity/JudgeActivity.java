/*
 * Lets a manager write an assessment for the order whose id arrives in the "arg0" extra, and mark
 * it finished. option() requires non-empty trimmed text and a yes in a confirmation dialog before
 * saveData sends the text, the admin user's id and the order id. On code 0 it posts
 * RefreshDataEvent so subscribers can reload, then closes the screen.
 */
package com.elvitec.pat.mmanager.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.elvitec.pat.mmanager.R;
import com.elvitec.pat.mmanager.net.manager.ManagerJudgeFinishManager;
import com.elvitec.pat.mmanager.net.req.ManagerJudgeReq;
import com.elvitec.pat.mmanager.net.res.ManagerJudgeFinishRes;
import com.elvitec.pat.mmanager.ui.event.RefreshDataEvent;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;

/**
 * 评估
 */
public class JudgeActivity extends MBaseNormalBar {
    private EditText mEtContent;
    private String mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_judge);
        setBarColor();
        setBarBack();
        setBarTvText(1, "评估");
        setBarTvText(2, "完成");
        initViews();
        // mId is read after initViews and is used only when saveData builds the request.
        mId = getStringExtra("arg0");
    }

    private void initViews() {
        mEtContent = findViewById(R.id.et_content);
    }

    @Override
    protected void option() {
        // Declared final so the dialog's click listener can pass it to saveData.
        final String contetn = mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(contetn)) {
            ToastUtile.showToast("请填写具体内容");
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog warns that finishing locks the service start time and price. Choosing "否"
        // just closes it, with no request.
        builder.setMessage("完成后就不可修改开始服务时间和服务价格了，您确定完成评估吗？");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                saveData(contetn);
            }
        });
        builder.setNegativeButton("否", null);
        builder.show();
    }

    private void saveData(String assessmentContent) {
        ManagerJudgeFinishManager m = new ManagerJudgeFinishManager(this);
        ManagerJudgeReq r = m.getReq();
        r.assessmentContent = assessmentContent;
        r.loginUserId = application.getManagerInfo().adminUserVo.id;
        r.orderId = mId;
        m.setOnResultBackListener(new ManagerJudgeFinishManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object data) {
                dialogDismiss();
                ManagerJudgeFinishRes res = (ManagerJudgeFinishRes) data;
                // The server message is shown whatever the code. RefreshDataEvent is posted before
                // finish, and only on success.
                ToastUtile.showToast(res.msg);
                if (res.code == 0) {
                    EventBus.getDefault().post(new RefreshDataEvent());
                    JudgeActivity.this.finish();
                }
            }

            @Override
            public void onFailed(String error) {
                dialogDismiss();
                ToastUtile.showToast(error);
            }
        });
        m.doRequest();
        dialogShow();
    }
}
