/*
 * Shows the doctor helper screen: a refreshable list of system messages that starts with one local
 * greeting, and a contact row that opens a call dialog. Messages are loaded page by page by
 * MsgBoxManager when the list's loading listener fires or a new intent arrives. OnBack replaces
 * the list for the first page, appends for later pages, and enables load-more while another page
 * exists. The helper phone number is fetched on the first tap and cached for later taps.
 */
package dranodor.ui.activity.helper;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.list.library.able.OnLoadingListener;
import com.list.library.view.refresh.head.RefreshCustomList;

import java.util.ArrayList;
import java.util.List;

import modulebase.db.notify.NotifyDBManager;
import modulebase.net.manager.SystemCommentListinfoManager;
import modulebase.ui.action.MBaseNormalBar;

import dranodor.R;
import dranodor.net.manager.MsgBoxManager;
import dranodor.net.res.SysMessagebox;
import dranodor.ui.adapter.helper.MDocHosHelperAdapter;
import dranodor.ui.win.dialog.DialogCallPhone;

public class MDocHosHelperActivity extends MBaseNormalBar {

    private RefreshCustomList listView;
    private LinearLayout phoneLl;
    private TextView phoneTv;
    private MDocHosHelperAdapter adapter;
    /**
     * Empty until the first tap fetches the number (case PHONE_WHAT_SUCCEED). Later taps reuse it
     * without a request.
     */
    private String phoneNumber="";
    /**
     * Created on first use and reused, with the current number set before each show.
     */
    private DialogCallPhone dialogCallPhone;
    private MsgBoxManager boxManager;
    private SystemCommentListinfoManager phoneManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mdoc_hos_helper,true);

        setBarBack();
        setBarColor();
        setBarTvText(1,"医生助手");

        phoneLl=(LinearLayout) findViewById(R.id.phone_ll);
        phoneTv=(TextView)findViewById(R.id.phone_tv);
        listView = (RefreshCustomList) findViewById(R.id.list_view);
        phoneLl.setOnClickListener(this);
        listView.setHeadType(2);
        adapter=new MDocHosHelperAdapter();
        listView.setAdapter(adapter);
        listView.setOnLoadingListener(new LoadingListener());
        // The greeting is added locally and marked as loaded without any network request.
        initData();
    }

    private void initData(){
        SysMessagebox item;
        List<SysMessagebox> list=new ArrayList<>();
        item=new SysMessagebox();
        item.msgType="TEXT";
        item.messageBody="各位医生大家好，我是小助手！您有任何问题可以点击下方按钮联系我！";
        list.add(item);
        adapter.setData(list);
        loadingSucceed();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        refreshIntent(intent);
        String consultId=getStringExtra("consultId");
        doRequest();
        if(!TextUtils.isEmpty(consultId)){
            NotifyDBManager.deleteNotify(this,consultId);
        }
    }

    @Override
    protected void doRequest() {
        // Created once; getSysMsg prepares the request before every send, and the manager itself
        // tracks which page comes next.
        if(boxManager==null){
            boxManager=new MsgBoxManager(this);
        }
        boxManager.getSysMsg();
        boxManager.doRequest();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id=v.getId();
        if(id==R.id.phone_ll){
            // The first tap starts a request and shows a loading dialog, and the call dialog opens
            // from OnBack. Later taps open it straight away.
            if(TextUtils.isEmpty(phoneNumber)){
                if(phoneManager==null){
                    phoneManager=new SystemCommentListinfoManager(this);
                }
                phoneManager.setHelperData();
                phoneManager.doRequest();

                dialogShow();
            }else {
                showDialog();
            }
        }
    }

    public void showDialog(){
        if(dialogCallPhone==null){
            dialogCallPhone=new DialogCallPhone(this);
        }
        dialogCallPhone.setPhoneNumber(phoneNumber);
        dialogCallPhone.show();
    }

    @Override
    public void OnBack(int what, Object obj, String error, String msgResponse) {
        switch (what){
            // The cached number makes later taps skip the request.
            case SystemCommentListinfoManager.PHONE_WHAT_SUCCEED:
                dialogDismiss();
                phoneNumber=(String)obj;
                showDialog();
                break;
            case MsgBoxManager.MSG_BOX_SUCCESS:
                List<SysMessagebox> list = (List<SysMessagebox>) obj;
                if (boxManager.isFirstPage()){
                    adapter.setData(list);
                }else {
                    adapter.setAddData(list);

                }
                listView.setLoadMore(boxManager.isHavePageNext());
                break;

            case MsgBoxManager.MSG_BOX_FAIL:
                loadingFailed();
                break;
        }
        // Runs for every result code, including the phone reply, so the refresh indicator always
        // stops.
        listView.onRenovationComplete();
        super.OnBack(what, obj, error, msgResponse);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    class LoadingListener implements OnLoadingListener {
        @Override
        public void onLoading(boolean b) {
            doRequest();
        }
    }
}
