/*
 * Runs one customer-service consult chat, identified by the "consultId" extra that each intent
 * delivers. On every intent it clears the stored notification for that consult, reloads the
 * consult detail and reloads the message history from its first page. All network results come
 * back through OnBack, dispatched on `what`. Outgoing text, picture and voice messages are built
 * in onChatPrepare, appended to the adapter and sent through onSendMsgReq. Pictures and audio are
 * uploaded first, then sent again as a reply that carries the returned URL. The consult status
 * decides whether the keyboard, the footer note and the bar action button are shown.
 */
package brirolin.ui.activity.service;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.app.config.entity.ImageEntity;
import com.list.library.able.OnLoadingListener;
import com.list.library.view.refresh.head.RefreshCustomList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import brirolin.R;
import brirolin.net.manager.service.HelperChatManager;
import brirolin.net.manager.service.HelperChatReplyManager;
import brirolin.net.manager.service.ServiceConsultCompleteManager;
import brirolin.net.manager.service.ServiceConsultDetailManager;
import brirolin.net.res.consult1.ConsultMessage;
import brirolin.net.res.consult1.ConsultsRes;
import brirolin.net.res.service.ConsultMessageDTO;
import brirolin.ui.adapter.service.BriroLinHelperAdapter;

import modulebase.db.notify.NotifyDBManager;
import modulebase.net.manager.loading.UploadingManager;
import modulebase.net.res.loading.AttaRes;
import modulebase.net.res.user.Doc;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.event.PushConsultEvent;
import modulebase.ui.view.key.ChatKeyboardLayout;
import modulebase.ui.win.dialog.DialogHint;
import modulebase.utile.other.DLog;
import modulebase.utile.other.ToastUtile;
import modulebase.utile.photo.ImageSelectManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 客服聊天页面
 */
public class BriroLinServiceChatActivity extends MBaseNormalBar {

    private RefreshCustomList listLv;
    private BriroLinHelperAdapter adapter;
    private ImageSelectManager photoManager;

    /**
     * Created lazily on the first picture or audio upload and reused for every upload after that.
     */
    private UploadingManager uploadingManager;
    private HelperChatManager manager;
    private ServiceConsultCompleteManager mServiceConsultCompleteManager;
    /**
     * Sends replies with the current user as sender; its consultId is set after each first-page
     * load and refreshed from each successful reply.
     */
    private HelperChatReplyManager replyManager;
    private TextView serviceHeadInfoTv;
    private TextView serviceFootInfoTv;
    private ChatKeyboardLayout chatKeyBoardLayout;
    private Doc doc;
    private DialogHint dialogHint;
    /**
     * Replaced on every onNewIntent, so every manager is re-pointed at the new consult there.
     */
    private String consultId;

    private ServiceConsultDetailManager mServiceConsultDetailManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brirolin_activity_hos_helper, true);

        setBarBack();
        setBarColor();
        setBarTvText(1, "");
        // The current user, used as the reply sender and attached to every locally built message
        // so the adapter can render it as ours.
        doc = application.getUser_2();

        initCurrView();

        photoManager = new ImageSelectManager(this);
        manager = new HelperChatManager(this);
        replyManager = new HelperChatReplyManager(this);
        replyManager.setDataPat(doc);

        mServiceConsultDetailManager = new ServiceConsultDetailManager(this);
        mServiceConsultCompleteManager = new ServiceConsultCompleteManager(this);
        // Reuses the intent path for the first launch, so it must run after all managers above are
        // constructed, since it calls into them.
        onNewIntent(getIntent());
        // Pairs with the unregister in onDestroy; events arrive in onBack(PushConsultEvent).
        EventBus.getDefault().register(this);
    }

    private void initCurrView() {
        serviceHeadInfoTv = (TextView) findViewById(R.id.service_head_info_tv);
        serviceFootInfoTv = (TextView) findViewById(R.id.service_foot_info_tv);
        chatKeyBoardLayout = (ChatKeyboardLayout) findViewById(R.id.chat_key_board_layout);
        chatKeyBoardLayout.setShowWidget();
        chatKeyBoardLayout.setViewInit(this, findViewById(R.id.chat_popup_in));
        chatKeyBoardLayout.setOnKeyboardListener(new KeyboardListener());

        listLv = (RefreshCustomList) findViewById(R.id.list_lv);
        adapter = new BriroLinHelperAdapter(this);
        adapter.setOnClickAdapter(new OnClickAdapterListener());
        listLv.setAdapter(adapter);
        // Load-more is off; older history is fetched by pull-to-refresh through LoadingListener,
        // and OnBack disables refresh once no next page remains.
        listLv.setLoadMore(false);
        listLv.setOnLoadingListener(new LoadingListener());

        listLv.setHeadType(2);
        // A transparent footer 100 pixels high that leaves blank space under the last message row.
        TextView textView = new TextView(this);
        textView.setHeight(100);
        textView.setBackgroundColor(Color.TRANSPARENT);
        listLv.addFooterView(textView);
    }

    @Override
    protected void doRequest() {
        manager.doRequest();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        refreshIntent(intent);
        consultId = getStringExtra("consultId");

        NotifyDBManager.deleteNotify(this, consultId);
        loadingRest();

        mServiceConsultCompleteManager.setData(consultId);
        mServiceConsultDetailManager.setData(consultId);
        mServiceConsultDetailManager.doRequest();
        manager.setData(consultId);
        // Resets paging so the response counts as the first page and replaces the list in OnBack
        // instead of being prepended.
        manager.setPagerRest();
        doRequest();
    }

    @Override
    public void onBackPressed() {
        // When the keyboard layout reports that it handled back itself, the activity stays open.
        if (chatKeyBoardLayout.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * 底部监听
     */
    class KeyboardListener implements ChatKeyboardLayout.OnKeyboardListener {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void onVisibilityChanged(boolean isShow, int height) {

        }

        @Override
        public void onOther(int type) {
            // Type 1 opens a multi-image picker and type 2 a single-photo picker; chosen images
            // come back through onActivityResult.
            switch (type) {
                case 1:
                    photoManager.getMoreConfig(1, null);
                    break;
                case 2:
                    photoManager.getSinglePhotoConfig();
                    break;
            }
        }

        @Override
        public void onSendMsg(String msg) {
            onChatPrepare(1, msg, 0);
        }

        @Override
        public void onCompleteSound(String path, int duration) {
            // Ignores a recording whose path is empty or whose file is missing, so no empty voice
            // message is queued.
            if (TextUtils.isEmpty(path)) return;
            if (!new File(path).exists()) return;
            onChatPrepare(3, path, duration);
        }
    }

    class OnClickAdapterListener implements BriroLinHelperAdapter.OnClickAdapter {

        @Override
        public void onShowImage(ArrayList<String> imagePaths) {
            photoManager.previewImage(imagePaths, 0);
        }

        @Override
        public void onMsgAgainSend(ConsultMessage bean) {
            // Resends the same bean with the same sendId; if its upload never finished, is7NError
            // is still set and the upload is retried.
            onSendMsgReq(bean);
        }
    }

    /**
     * 请求监听
     */
    class LoadingListener implements OnLoadingListener {
        @Override
        public void onLoading(boolean isRefresh) {
            doRequest();
        }
    }

    @Override
    protected void option() {
        // The bar button text acts as state. "我来回答" only reveals the keyboard and relabels the
        // button locally, with no request; any other text asks to end the consult.
        if ("我来回答".equals(getBarView(2).getText())) {
            chatKeyBoardLayout.setVisibility(View.VISIBLE);
            setBarTvText(2, "结束对话");
        } else {
            closeConsult();
        }
    }

    private void closeConsult() {
        // The dialog is built once and reused on later close attempts.
        if (dialogHint == null) {
            dialogHint = new DialogHint(this);
            dialogHint.setTxtMsg("提示", "您确定要结束本次对话吗?", "稍后结束", "确定结束");
            dialogHint.setMsgGravity(Gravity.CENTER);
            dialogHint.setOnDialogBackListener(this);
        }
        dialogHint.show();
    }

    @Override
    public void onDialogBack(int requestCode, int reasonCode, String... resultCode) {
        super.onDialogBack(requestCode, reasonCode, resultCode);
        // 点击“确定结束”
        if (reasonCode == 2) {
            // The progress dialog stays up through the completion request and the detail reload
            // that follows it.
            dialogShow();
            mServiceConsultCompleteManager.doRequest();
        }
    }

    @Override
    public void OnBack(int what, Object result, String error, String tag) {
        switch (what) {
            case HelperChatManager.CHAT_WHAT_SUCCEED:
                List<ConsultMessageDTO> list = (List) result;
                // The first page replaces the list and scrolls to the bottom; later pages hold
                // older history, so they are inserted at index 0 and the history grows upward.
                if (manager.isFirstPage()) {
                    replyManager.setConsultId(consultId);
                    adapter.setData(list);
                    listLv.setSelection(adapter.getCount());
                } else {
                    adapter.setAddData(0, list);
                }

                boolean havePage = manager.isHavePageNext();
                // Pull-to-refresh is what loads older pages, so it is turned off when the manager
                // reports no next page.
                listLv.setRefreshDisabled(!havePage);

                loadingSucceed();
                break;
            case HelperChatManager.CHAT_WHAT_FAILED:
                loadingFailed();
                break;
            case HelperChatReplyManager.REPLY_WHAT_SUCCEED:
                ConsultMessage bean = (ConsultMessage) result;

                // Takes the consultId that the server returned on the reply bean.
                replyManager.setConsultId(bean.consultId);
                onChatReplyState(bean.replyContent, tag, true);
                break;
            case HelperChatReplyManager.REPLY_WHAT_FAILED:
                onChatReplyState(null, tag, false);
                if (!TextUtils.isEmpty(error))
                    ToastUtile.showToast(error);
                break;
            case UploadingManager.UPLOADING_SUCCEED:
                onUploadingImage((AttaRes) result, tag, true);
                break;
            case UploadingManager.UPLOADING_FAILED:
                onUploadingImage(null, tag, false);
                break;
            case ServiceConsultDetailManager.SERVICECONSULTDETAILMANAGER_SUCC:
                setConsultInfo((ConsultsRes) result);
                break;
            case ServiceConsultCompleteManager.SERVICECONSULTCOMPLETEMANAGER_SUCC:
                // After completion the detail is reloaded, so setConsultInfo switches the UI to
                // its ended state.
                mServiceConsultDetailManager.doRequest();
                dialogShow();
                break;
        }

        // Skipping the dismiss on completion keeps the dialog up until the detail reload returns
        // and this method runs again.
        if (what != ServiceConsultCompleteManager.SERVICECONSULTCOMPLETEMANAGER_SUCC) {
            dialogDismiss();
        }
        // Ends any running refresh animation, whatever result arrived.
        listLv.onRenovationComplete();
        super.OnBack(what, result, error, "");
    }

    private void setConsultInfo(ConsultsRes res) {
        setBarTvText(1, res.consultInfo.consulterName);
        serviceHeadInfoTv.setText("患者资料:  " + res.consultInfo.consulterName + "  " + res.consultInfo.getGender() + "  " + res.consultInfo.getAge());
        // Three cases: "已结束" hides the keyboard and action and shows the footer; "暂无客服回答" offers
        // "我来回答" with the keyboard hidden; any other status offers "结束对话" with the keyboard shown.
        if ("已结束".equals(res.consultStatusDescription)) {
            setBarTvText(2, "");
            chatKeyBoardLayout.setVisibility(View.GONE);
            serviceFootInfoTv.setVisibility(View.VISIBLE);
        } else if ("暂无客服回答".equals(res.consultStatusDescription)) {
            setBarTvText(2, getResources().getColor(R.color.color_blue), "我来回答");
            chatKeyBoardLayout.setVisibility(View.GONE);
            serviceFootInfoTv.setVisibility(View.GONE);
        } else {
            setBarTvText(2, getResources().getColor(R.color.color_blue), "结束对话");
            chatKeyBoardLayout.setVisibility(View.VISIBLE);
            serviceFootInfoTv.setVisibility(View.GONE);
        }
    }

    /**
     * 当消息需要发送
     */
    public void onSendMsgReq(ConsultMessage bean) {
        String type = bean.replyContentType;
        // is7NError marks a picture or audio message whose file is not uploaded yet. Those
        // messages go to the upload manager with sendId as tag, so the result can be matched to
        // its row; everything else is sent as a reply.
        boolean isUploading = "PIC".equals(type) && bean.is7NError;

        if (isUploading) {
            if (null == uploadingManager)
                uploadingManager = new UploadingManager(this);
            File file = new File(bean.localityPath);
            uploadingManager.setDataFile(file);
            uploadingManager.setDataChat();
            uploadingManager.doRequest(bean.sendId);
        } else if ("AUDIO".equals(type) && bean.is7NError) {
            if (null == uploadingManager)
                uploadingManager = new UploadingManager(this);
            File file = new File(bean.localityPath);
            uploadingManager.setDataFile(file);
            uploadingManager.setDataChatAudio();
            uploadingManager.doRequest(bean.sendId);
        } else {
            replyManager.setDataMsg(bean.replyContent, type, bean.duration);
            replyManager.doRequest(bean.sendId);
        }
    }

    /**
     * 当上传图片请求结束时
     */
    private void onUploadingImage(AttaRes attaResPic, String tag, boolean isSucceed) {
        if (isSucceed) {
            // The tag is the sendId passed to doRequest. If no row matches it anymore, a failure
            // toast is shown and nothing is sent.
            ConsultMessage bean = adapter.getBean(tag);
            if (null == bean) {
                ToastUtile.showToast("上传失败");
                return;
            }
            // Swaps the local file for the uploaded URL and clears the flag, so the following
            // onSendMsgReq takes the reply branch; audio takes this path too.
            bean.replyContent = attaResPic.getUrl();
            bean.is7NError = false;
            adapter.notifyDataSetChanged();
            onSendMsgReq(bean);
        } else {
            adapter.setUploadImageFailed(tag);
        }
    }

    /**
     * 当回复消息请求结束时
     */
    private void onChatReplyState(String replyContent, String tag, boolean isSucceed) {
        // Send state 0 marks the row as sent and 2 as failed; the tag selects the row by sendId.
        adapter.setMsgSendState(tag, isSucceed ? 0 : 2, replyContent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /*
         * 图片选择回调，接收
         */
        List<ImageEntity> list = photoManager.onActivityResult(requestCode, resultCode, data);
        // A null or empty selection is ignored. Missing files are logged and skipped so the
        // remaining images are still sent, each as its own message.
        if (list == null || list.size() == 0)
            return;

        for (int i = 0; i < list.size(); i++) {
            String path = list.get(i).imagePath;
            if (!new File(path).exists()) {
                DLog.e("照片不存在", "" + path);
                continue;
            }
            onChatPrepare(2, path, 0);
        }
    }

    /**
     * type：1 文字，2 图片，3 语音
     */
    private void onChatPrepare(int type, String msg, int second) {
        // An unknown type leaves the bean null and nothing is sent.
        ConsultMessage msgBean = null;
        switch (type) {
            case 1:
                msgBean = adapter.getSendMsg("TEXT", msg, second);
                break;
            case 3:
                msgBean = adapter.getSendMsg("AUDIO", msg, second);
                // Voice and picture messages start flagged as not uploaded, so onSendMsgReq
                // uploads the local file before replying.
                msgBean.is7NError = true;
                break;
            case 2:
                msgBean = adapter.getSendMsg("PIC", msg, second);
                msgBean.is7NError = true;
                break;
        }

        if (msgBean == null) return;

        ConsultMessageDTO messageDTO = new ConsultMessageDTO();
        messageDTO.consultMessage = msgBean;
        messageDTO.userDocVo = doc;

        // The message is shown in the list before the request is made; its send state is updated
        // later by tag.
        adapter.setAddData(messageDTO);
        onSendMsgReq(msgBean);
        listLv.setSelection(adapter.getCount() + 1);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PushConsultEvent event) {
        // Only type-4 events addressed to this page are handled. They reload the history from the
        // first page.
        if (!event.toCompareTag(this)) return;
        if (event.type != 4) return;
        manager.setPagerRest();
        doRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Both unregistering from EventBus and the adapter cleanup happen here.
        adapter.onDestroy();
    }
}
