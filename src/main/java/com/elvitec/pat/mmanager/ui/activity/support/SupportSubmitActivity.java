/*
 * Lets a support worker submit a daily work record for an order. On creation it takes the order id
 * and an optional preset date from the intent and requests that order's selectable dates and
 * labels, which fill the date popup and the label grid. Recorded audio items live in a
 * LoadingRecordAdapter3. New MediaData items arrive through EventBus and are inserted into it, and
 * items leave it through RefreshDataEvent or a confirmed delete dialog. Submitting builds the
 * content from the chosen labels and the typed text, and attaches image URLs from getUrls() and
 * audio URLs from that adapter. It then sends a SaveDailyWorkManager request, and on code 0 posts
 * RefreshDataEvent and closes. EventBus registration in onCreate is paired with unregistration in
 * onDestroy.
 */
package com.elvitec.pat.mmanager.ui.activity.support;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.elvitec.pat.mmanager.R;
import com.elvitec.pat.mmanager.net.manager.support.GetLabelDateManager;
import com.elvitec.pat.mmanager.net.manager.support.SaveDailyWorkManager;
import com.elvitec.pat.mmanager.net.req.support.SaveDailyReq;
import com.elvitec.pat.mmanager.net.res.support.GetLabelDateRes;
import com.elvitec.pat.mmanager.net.res.support.SignTemRes;
import com.elvitec.pat.mmanager.ui.adapter.support.GridRecyclerAdapterSupportLabel;
import com.elvitec.pat.mmanager.ui.adapter.support.ListRecyclerAdapterSupportVoice;
import com.elvitec.pat.mmanager.ui.adapter.support.LoadingRecordAdapter3;
import com.elvitec.pat.mmanager.ui.event.RefreshDataEvent;
import com.elvitec.pat.mmanager.ui.event.SexAndAgeHeightEvent;
import com.elvitec.pat.mmanager.ui.view.PopupChooseStatus;
import com.elvitec.pat.mmanager.ui.view.voice.MyListView;
import com.jalvalio.utiles.Json;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import modulebase.db.bean.MediaData;
import modulebase.net.manager.loading.UploadingManager;
import modulebase.net.res.nurse.SupportLoginRes;
import modulebase.ui.activity.MBasePhotoMoreActivity;
import modulebase.ui.view.RecordTextView;
import modulebase.ui.view.key.ChatKeyboardLayout;
import modulebase.ui.win.dialog.DialogHint;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

import dranodor.ui.win.dialog.DialogInput;
import dranodor.ui.win.dialog.DialogUploadProgress;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 护工提交
 */
public class SupportSubmitActivity extends MBasePhotoMoreActivity {
    /**
     * Set to a KeyboardListener in onCreate; OnSoundListener forwards finished recordings to it
     * and drops them while it is null.
     */
    private ChatKeyboardLayout.OnKeyboardListener onKeyboardListener;
    /**
     * Adapter position picked by recordRestName or recordDelete, read later by onDialogHint once
     * the dialog answers.
     */
    private int indexRecord;
    private DialogInput dialogInput;
    private DialogHint dialogHint;
    /**
     * Marks which dialog is open: 2 for rename, 3 for delete. Only 3 triggers a removal in
     * onDialogHint.
     */
    private int dialogType;
    private MediaData voiceBean;
    /**
     * Holds the recorded MediaData entries; at submit its items with a non-empty mediaUrl become
     * the AUDIO attachments.
     */
    private LoadingRecordAdapter3 adapter;
    private MyListView lv;
    private RecordTextView mRecordTv;
    private View mLlRecordView;
    private TextView mTvDate;
    private RecyclerView mRcLabel;
    private EditText mEtContent;
    private RecyclerView mRcVoice;
    private String mOrderId;
    private GridRecyclerAdapterSupportLabel mAdpterLabel;
    private ListRecyclerAdapterSupportVoice mAdapterVoice;
    /**
     * Paths from the in-page recorder, shown by mAdapterVoice; the submit request reads audio from
     * adapter, not from this list.
     */
    public ArrayList<String> mVoicePath = new ArrayList<>();
    /**
     * Filled from the label/date response; the date row opens a popup only when this is non-empty.
     */
    public ArrayList<String> mDateList = new ArrayList<>();
    /**
     * Shared by reference with mAdpterLabel, so it is refilled in place and then the adapter is
     * notified.
     */
    public ArrayList<String> mLabelList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_submit);
        setBarColor();
        setBarBack();
        setBarTvText(1, "提交信息");
        initPhotoView();
        // "arg0" carries the order id and "arg1" an optional date to preselect.
        mOrderId = getStringExtra("arg0");
        String date = getStringExtra("arg1");
        mRecordTv = (RecordTextView) findViewById(R.id.chat_record_tv);
        mTvDate = findViewById(R.id.tv_date);
        mLlRecordView = findViewById(R.id.chat_popup_in);
        findViewById(R.id.rv_bottom).setOnClickListener(this);
        setOnKeyboardListener(new KeyboardListener());
        mRecordTv.setView(mLlRecordView, this);
        mRecordTv.setOnCompleteSoundListener(new OnSoundListener());
        mRecordTv.setVisibility(View.GONE);
        lv = findViewById(R.id.lv);
        mRcLabel = findViewById(R.id.rc_label);
        // Four-column vertical staggered grid with both scroll directions turned off, so the label
        // list never scrolls by itself.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        mRcLabel.setLayoutManager(manager);
        mAdpterLabel = new GridRecyclerAdapterSupportLabel(mLabelList, getResources(), this);
        mRcLabel.setAdapter(mAdpterLabel);
        mEtContent = findViewById(R.id.et_content);
        mRcVoice = findViewById(R.id.rc_voice);
        LinearLayoutManager manager2 = new LinearLayoutManager(this);
        mRcVoice.setLayoutManager(manager2);
        mAdapterVoice = new ListRecyclerAdapterSupportVoice(mVoicePath, getResources(), this);
        mRcVoice.setAdapter(mAdapterVoice);
        findViewById(R.id.tv_record).setOnClickListener(this);
        findViewById(R.id.rl_date).setOnClickListener(this);
        // The same "3" tag is passed on when opening LoadingVoiceActivity2 from the tv_record
        // click.
        adapter = new LoadingRecordAdapter3(this, lv, "3");
        lv.setAdapter(adapter);
        dialogInput = new DialogInput(this);
        dialogInput.setOnDialogBackListener(this);
        dialogInput.setInputTitle("请输入音频标题");
        dialogInput.setTitleLength(50);
        dialogHint = new DialogHint(this);
        dialogHint.setMsgGravity(Gravity.CENTER);
        dialogHint.setOnDialogBackListener(this);
        // Registered here and unregistered in onDestroy; the @Subscribe methods below only receive
        // events in between.
        EventBus.getDefault().register(this);
        GetLabelDateManager manager1 = new GetLabelDateManager(this);
        manager1.getReq().orderId = mOrderId;
        manager1.setOnResultBackListener(new GetLabelDateManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object data) {
                dialogDismiss();
                GetLabelDateRes labelDateRes = (GetLabelDateRes) data;
                if (labelDateRes.code == 0) {
                    GetLabelDateRes.GetLabelDateObj obj = labelDateRes.obj;
                    if (obj != null) {
                        ArrayList<String> dateList = obj.dateList;
                        ArrayList<String> labelList = obj.labelList;
                        // A null or empty list from the server leaves the current contents
                        // untouched rather than clearing them.
                        if (dateList != null && dateList.size() > 0) {
                            mDateList.clear();
                            mDateList.addAll(dateList);
                        }
                        if (labelList != null && labelList.size() > 0) {
                            mLabelList.clear();
                            mLabelList.addAll(labelList);
                            mAdpterLabel.notifyDataSetChanged();
                        }
                    }
                } else {
                    ToastUtile.showToast(labelDateRes.msg);
                }
            }

            @Override
            public void onFailed(String error) {
                dialogDismiss();
                ToastUtile.showToast(error);
            }
        });
        // The progress dialog is shown right after the request starts; both callbacks dismiss it.
        manager1.doRequest();
        dialogShow();
        // Without a preset date the field stays empty until a popup choice arrives, and submit
        // refuses an empty date.
        if (!TextUtils.isEmpty(date)) {
            mTvDate.setText(date);
        }
    }

    @Override
    protected void onClick(int id) {
        // Handled here and returned without calling super, whether or not the popup was shown.
        if (id == R.id.rl_date) {
            if (mDateList.size() > 0) {
                PopupChooseStatus popupChooseStatus = new PopupChooseStatus(this);
                popupChooseStatus.setOnPopupBackListener(this);
                popupChooseStatus.setSupportDate(mDateList);
                popupChooseStatus.showLocation(Gravity.BOTTOM);
            }
            return;
        } else if (id == R.id.tv_record) {
            // Copied into a new ArrayList so it can be passed to LoadingVoiceActivity2 together
            // with the "3" tag.
            List<MediaData> list = adapter.getList();
            ArrayList<MediaData> mediaDataArrayList = new ArrayList<>();
            mediaDataArrayList.addAll(list);
            ActivityUtile.startActivity(LoadingVoiceActivity2.class, mediaDataArrayList, "3");
            return;
        } else if (id == R.id.rv_bottom) {
            // With no logged-in staff info the tap does nothing, not even a toast.
            SupportLoginRes.SupportStaffObj userInfo = application.getSupportInfo();
            if (userInfo == null) return;
            String date = mTvDate.getText().toString();
            if (TextUtils.isEmpty(date)) {
                ToastUtile.showToast("请选择工作日期");
                return;
            }
            String content = mEtContent.getText().toString().trim();
            ArrayList<String> choosed = mAdpterLabel.getChoosed();
            // Labels are comma-joined and put before the text with a semicolon. For example,
            // labels A and B with text "x" give "A,B;x"; with empty text the result is just "A,B".
            if (choosed.size() > 0) {
                String labels = "";
                for (String str : choosed) {
                    if (TextUtils.isEmpty(labels)) {
                        labels = str;
                    } else {
                        labels += "," + str;
                    }
                }
                if(TextUtils.isEmpty(content) ){
                    content = labels;
                }else{
                    content = labels + ";" + content;
                }
            }
            // Reached empty only when no label is chosen and the trimmed text is blank.
            if (TextUtils.isEmpty(content)) {
                ToastUtile.showToast("请输入文字描述内容");
                return;
            }
            SaveDailyWorkManager manager = new SaveDailyWorkManager(this);
            SaveDailyReq saveDailyReq = manager.getReq();
            saveDailyReq.content = content;
            saveDailyReq.orderId = mOrderId;
            saveDailyReq.staffId = userInfo.id;
            saveDailyReq.uploadTime = date;

            // Image URLs come from the photo base class; each one becomes an IMAGE entry, placed
            // before the audio entries.
            ArrayList<String> urls = getUrls();
            Log.e("url ", Json.obj2Json(urls));
            Log.e("req ", Json.obj2Json(saveDailyReq));

            ArrayList<SaveDailyReq.SaveDailyObj> listObj = new ArrayList<>();
            if (urls != null && urls.size() > 0) {
                for (String str : urls) {
                    SaveDailyReq.SaveDailyObj obj = new SaveDailyReq.SaveDailyObj();
                    obj.fileType = "IMAGE";
                    obj.fileUrl = str;
                    listObj.add(obj);
                }
            }
            List<MediaData> list = adapter.getList();
            if (list != null && list.size() > 0) {
                for (MediaData data : list) {
                    // Audio items with no mediaUrl are left out of the request.
                    if(TextUtils.isEmpty(data.mediaUrl))continue;
                    SaveDailyReq.SaveDailyObj obj = new SaveDailyReq.SaveDailyObj();
                    obj.fileType = "AUDIO";
                    obj.fileUrl = data.mediaUrl;
                    // The same length is written to both length fields of the entry.
                    obj.voice_length = data.mediaLength;
                    obj.voiceLength = data.mediaLength;
                    listObj.add(obj);
                }
            }
            // The file list is attached only when at least one image or audio entry exists.
            if (listObj.size() > 0) {
                saveDailyReq.staffWorkFileList = listObj;
            }
            Log.e("req ", Json.obj2Json(saveDailyReq));
            manager.setOnResultBackListener(new SaveDailyWorkManager.OnResultBackListener() {
                @Override
                public void onSuccessed(Object data) {
                    dialogDismiss();
                    SignTemRes res = (SignTemRes) data;
                    if (res != null) {
                        ToastUtile.showToast(res.msg);
                        // The server message is shown for every response. Only code 0 broadcasts
                        // RefreshDataEvent and closes the screen.
                        if (res.code == 0) {
                            EventBus.getDefault().post(new RefreshDataEvent());
                            finish();
                        }

                    }
                }

                @Override
                public void onFailed(String error) {
                    dialogDismiss();
                    ToastUtile.showToast(error);
                }
            });
            manager.doRequest();
            dialogShow();
            return;
        }
        super.onClick(id);
    }

    @Override
    protected void uploadingRestRes(UploadingManager manager) {
        manager.setDataApplyConsult();
    }

    public void setOnKeyboardListener(ChatKeyboardLayout.OnKeyboardListener onKeyboardListener) {
        this.onKeyboardListener = onKeyboardListener;
    }

    /**
     * Adapts the recorder callback to the keyboard listener, truncating the double length to int
     * (3.7 becomes 3).
     */
    class OnSoundListener implements RecordTextView.OnCompleteSoundListener {

        @Override
        public void onCompleteSound(String filePath, double length) {
            if (onKeyboardListener == null)
                return;
            onKeyboardListener.onCompleteSound(filePath, (int) length);
        }
    }

    /**
     * Of its callbacks, only onCompleteSound has an effect: it adds the file path to mVoicePath
     * and refreshes the voice list.
     */
    class KeyboardListener implements ChatKeyboardLayout.OnKeyboardListener {

        @Override
        public void onSendMsg(String msgContent) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void onVisibilityChanged(boolean isOpen, int softHeight) {

        }

        @Override
        public void onOther(int indexSelect) {

        }

        @Override
        public void onCompleteSound(String filePath, int length) {
            // Empty paths and paths whose file does not exist are ignored.
            if (TextUtils.isEmpty(filePath)) return;
            File file = new File(filePath);
            if (!file.exists()) return;
            Log.e(" file = ", file + "");
            mVoicePath.add(file + "");
            mAdapterVoice.notifyDataSetChanged();
        }
    }

    public interface OnKeyboardListener {
        void onCompleteSound(String filePath, int length);

        void onOther(int indexSelect);

        void onSendMsg(String msgContent);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void onVisibilityChanged(boolean isOpen, int softHeight);
    }

    /**
     * Opens the title input dialog prefilled with the item's current title and records index and
     * dialogType 2.
     */
    public void recordRestName(int index) {
        indexRecord = index;
        MediaData voiceBean = adapter.getList().get(index);
        dialogInput.setInputText(voiceBean.mediaTitle);
        dialogType = 2;
        dialogInput.show();
    }

    /**
     * Opens a two-button confirm dialog; confirming comes back through onDialogBack with index 2.
     */
    public void recordDelete(int index) {
        indexRecord = index;
        dialogType = 3;
        dialogHint.setOneSelectMode(false);
        dialogHint.setTxtMsg("提示", "删除后无法恢复", "取消", "确定删除");
        dialogHint.show();
    }

    public void recordSend(int index) {

    }

    /**
     * 对话框事件
     */
    private void onDialogHint() {
        // Only a pending delete (dialogType 3) removes the item at indexRecord from the adapter.
        if (dialogType == 3) {
            MediaData voiceBean = adapter.getList().get(indexRecord);
            adapter.updateDelte(indexRecord);
        }
    }

    @Override
    public void onDialogBack(int type, int index, String... msg) {
        // A DialogHint answer acts only for button index 2, a DialogInput answer does nothing
        // here, and a DialogUploadProgress answer always runs onDialogHint.
        switch (type) {
            case DialogHint.DIALOG_TYPE:
                if (index == 2) {
                    onDialogHint();
                }
                break;
            case DialogInput.DIALOG_TYPE:

                break;
            case DialogUploadProgress.DAILOG_TYPE:
                onDialogHint();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(MediaData event) {
        // Each posted MediaData is inserted at position 0, so the newest recording is listed
        // first.
        adapter.setAddData(0, event);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(RefreshDataEvent event) {
        Log.e("RefreshDataEvent ", Json.obj2Json(event));
        // A null event or a negative position is ignored; otherwise the adapter removes the item
        // at that position.
        if (event == null || event.position < 0) return;
        adapter.updateDelte(event.position);
    }

    @Override
    protected void onDestroy() {
        // Unregistering here ends event delivery before both adapters release their own resources.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mAdapterVoice.onDestroy();
        adapter.onDestroy();
    }

    @Override
    public void onPopupBack(int type, int index, Object obj) {
        // For type POP_SUPPORT_DATE the chosen date arrives as the event's name. Every type is
        // still passed to the base handler.
        if (type == PopupChooseStatus.POP_SUPPORT_DATE) {
            // For this popup type the payload is assumed to be a SexAndAgeHeightEvent; the date is
            // its name field.
            SexAndAgeHeightEvent event = (SexAndAgeHeightEvent) obj;
            mTvDate.setText(event.name + "");
        }
        super.onPopupBack(type, index, obj);
    }
}
