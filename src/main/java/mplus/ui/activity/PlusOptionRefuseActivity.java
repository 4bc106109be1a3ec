/*
 * Lets the doctor refuse an application by choosing one reason from a list loaded by
 * PlusRefuseReasonManager. The record comes in as the "bean" extra, and submitting sends its id
 * and the chosen reason through PlusRefuseManager. Success is broadcast as a type 2 PlusEvent, so
 * the detail screen re-requests and the manager moves the item from the pending tab to the refused
 * tab; then this screen closes.
 */
package mplus.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ToastUtile;

import mplus.R;
import mplus.net.manger.plus.PlusRefuseManager;
import mplus.net.manger.plus.PlusRefuseReasonManager;
import mplus.net.res.plus.AppointmentOutpatientDTO;
import mplus.net.res.plus.PlusRefuseReason;
import mplus.ui.adapter.plus.PlusRefuseReasonAdapter;
import mplus.ui.event.PlusEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 加号拒绝
 */
public class PlusOptionRefuseActivity extends MBaseNormalBar {

    RecyclerView refuseRv;
    TextView bottomBlueBt;

    private PlusRefuseReasonAdapter adapter;
    private PlusRefuseReasonManager plusRefuseReasonManager;
    private PlusRefuseManager plusRefuseManager;
    private AppointmentOutpatientDTO plusBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plus_refuse, true);
        setBarBack();
        setBarColor();
        setBarTvText(1, "拒绝加号");

        refuseRv = findViewById(R.id.refuse_rv);
        bottomBlueBt = findViewById(R.id.bottom_blue_bt);
        bottomBlueBt.setOnClickListener(this);

        plusBean = (AppointmentOutpatientDTO) getObjectExtra("bean");
        // Without a record there is no id to refuse, so the screen closes before any view or
        // request is set up.
        if (plusBean == null) {
            finish();
            return;
        }
        initview();
        doRequest();
    }

    private void initview() {
        refuseRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PlusRefuseReasonAdapter();
        refuseRv.setAdapter(adapter);
        plusRefuseManager = new PlusRefuseManager(this);
    }

    @Override
    protected void doRequest() {
        if (plusRefuseReasonManager == null) {
            plusRefuseReasonManager = new PlusRefuseReasonManager(this);
        }
        plusRefuseReasonManager.doRequest();
    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.bottom_blue_bt) {
            // An empty reason from the adapter stops the submit with a toast.
            String reason = adapter.getOptionReason();
            if (TextUtils.isEmpty(reason)) {
                ToastUtile.showToast("请选择拒绝理由");
                return;
            }
            plusRefuseManager.setData(plusBean.id, reason);
            plusRefuseManager.doRequest();
            dialogShow();
        }
    }

    @Override
    public void OnBack(int order, Object result, String desc, String tag) {
        switch (order) {
            case PlusRefuseReasonManager.PLUS_REFUSE_REASON_SUCCESS:
                loadingSucceed();
                List<PlusRefuseReason> list = (List<PlusRefuseReason>) result;
                if (list.size() > 0) {
                    // The first reason is pre-checked so that one is selected by default; an empty
                    // list is passed on with nothing checked.
                    list.get(0).ischecked = true;
                }
                adapter.setData(list);
                break;
            case PlusRefuseManager.PLUS_REFUSE_SUCCESS:
                PlusEvent event = new PlusEvent();
                // The result is the updated record, which the detail screen uses as its new pat.
                event.pat = (AppointmentOutpatientDTO) result;
                event.plusId = plusBean.id;
                event.type = 2;
                event.setClsName(PlusManagerActivity.class, PlusDetailActivity.class);
                EventBus.getDefault().post(event);
                finish();
                // Replaced so the base class receives the refusal text and an empty tag.
                desc = "已拒绝";
                tag = "";
                break;
            default:
                // Any other order, including failures of either request, switches the page to its
                // failed state.
                loadingFailed();
                break;
        }
        // Dismissed for every result, which covers the dialog opened on submit.
        dialogDismiss();
        super.OnBack(order, result, desc, tag);
    }


    //假数据
    private void setTest() {
        // Fills the list with three identical local entries and marks loading as done, without any
        // request.
        List<PlusRefuseReason> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            PlusRefuseReason item = new PlusRefuseReason();
            item.dicValue = "环境和框架";
            list.add(item);
        }
        adapter.setData(list);
        loadingSucceed();
    }
}
