/*
 * Base screen for a consultation chat that subclasses drive through protected hooks. It owns
 * network managers for details, reply history, replies, gifted replies, business actions and
 * uploads, and OnBack turns their results into hook calls and EventBus posts. A usual flow is
 * initManager, then doRequestDetails, whose success caches the consult, calls setConsultData and
 * starts the first reply history page, which arrives in setReplyHistoryMasg. Input from either
 * keyboard layout, the image picker and resends funnels into setReplyMasg or sendMsg, with reply
 * type 1 for text, 2 for images and 3 for audio. Business actions chosen by an index from 1 to 10
 * go through doRequestBusiness, and video entry passes a permission check before the room opens.
 */
package brirolin.ui.action;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.app.config.entity.ImageEntity;
import com.library.baseui.utile.other.NumberUtile;
import com.list.library.able.OnLoadingListener;
import com.jalvalio.utiles.Json;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageReceipt;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import brirolin.R;
import brirolin.net.manager.ConsultBusinessManager;
import brirolin.net.manager.ConsultDetailsManager;
import brirolin.net.manager.ConsultGiveReplyManager;
import brirolin.net.manager.ConsultReplyHistoryManager;
import brirolin.net.manager.ConsultReplyManager;
import brirolin.net.manager.ImVideoMixManager;
import brirolin.net.req.ImVideoMixReq;
import brirolin.net.res.consult1.ConsultMessage;
import brirolin.net.res.consult1.ConsultReplyRes;
import brirolin.net.res.consult1.ConsultsRes;
import brirolin.ui.activity.MDocPhoneConsultDetailsActivity;
import brirolin.ui.activity.MDocVideoConsultDetailsActivity;
import brirolin.ui.activity.phone.MDocConsultPhonePagerActivity;
import brirolin.ui.activity.video.MDocConsultVideoPagerActivity;
import brirolin.ui.adapter.ConsultReplyAdapter;
import brirolin.ui.view.ChatKeyVideoboardLayout;

import modulebase.net.manager.loading.UploadingManager;
import modulebase.net.res.loading.AttaRes;
import modulebase.ui.event.PushConsultEvent;
import modulebase.ui.view.key.ChatKeyboardLayout;
import modulebase.utile.other.Constant;
import modulebase.utile.other.DLog;
import modulebase.utile.other.PermissionManager;
import modulebase.utile.other.Permissions;
import modulebase.utile.other.ToastUtile;
import modulebase.utile.photo.ImageSelectManager;

import mvideo.net.manager.video.EnterVideoManager;
import mvideo.net.res.video.VideoInfo;
import mvideo.ui.t3video.MRoomActivityUtile;
import mvideo.ui.t3video.utile.T3VideoManager;

import org.greenrobot.eventbus.EventBus;

public class ConsultDetailsBaseActivity extends MDocConsultRefuseActivity {
    //拍照
    private final int CAMERA_OK = 100;
    /**
     * Picks and previews images; the keyboards' photo options, OnClick and onActivityResult use it
     * without a null check, so initManager must have created it.
     */
    private ImageSelectManager photoManager;
    /**
     * Most recent consult from either the details response or a business-action response; setImMix
     * does nothing while it is null.
     */
    private ConsultsRes mConsultsResObj;
    private ConsultBusinessManager obtainManager;
    private ConsultDetailsManager manager;
    private ConsultReplyManager replyManager;
    private ConsultGiveReplyManager giveReplyManager;
    /**
     * Registered with the V2TIM message manager in initManager and removed again in onDestroy.
     */
    public QqImMsgListener mMsgListener;

    protected UploadingManager uploadingManager;
    private VideoInfo videoInfo;
    private ConsultReplyHistoryManager consultReplyHistoryManager;
    private EnterVideoManager enterVideoManager;
    protected ChatKeyboardLayout chatKeyBoardLayout;
    protected ChatKeyVideoboardLayout chatKeyVideoboardLayout;
    protected String refuseMsg;

    /**
     * Flags read by onRefuse to choose between text, video and phone refusal.
     */
    public boolean consultType;
    public boolean mIsPhone;

    /**
     * Creates the managers that giveReply, sendMsg, the keyboards and onActivityResult use without
     * null checks, so it has to run before any of them; only the details manager is also created
     * lazily in doRequestDetails. It also registers the IM listener that onDestroy removes.
     */
    protected void initManager() {
        manager = new ConsultDetailsManager(this);
        replyManager = new ConsultReplyManager(this);
        photoManager = new ImageSelectManager(this);
        uploadingManager = new UploadingManager(this);
        giveReplyManager = new ConsultGiveReplyManager(this);
        mMsgListener = new QqImMsgListener();
        V2TIMManager.getMessageManager().addAdvancedMsgListener(mMsgListener);
    }

    @Override
    protected void onDestroy() {
        // Removing the listener stops message callbacks reaching this activity after it is
        // destroyed; the null check covers screens that never ran initManager.
        if (mMsgListener != null) {
            V2TIMManager.getMessageManager().removeAdvancedMsgListener(mMsgListener);
        }
        super.onDestroy();
    }

    /**
     * Binds the text chat keyboard to the shared chat_popup_in view and routes its events through
     * KeyboardListener.
     */
    protected void initkeyBoardLayout(ChatKeyboardLayout chatKeyboardLayout) {
        this.chatKeyBoardLayout = chatKeyboardLayout;
        chatKeyboardLayout.setViewInit(this, findViewById(R.id.chat_popup_in));
        chatKeyboardLayout.setOnKeyboardListener(new KeyboardListener());
    }

    /**
     * Video variant of the keyboard setup; the consult id and type flag go to the layout
     * unchanged.
     */
    protected void initkeyVideoBoardLayout(ChatKeyVideoboardLayout chatKeyVideoboardLayout, String consultId, boolean isConsultType) {
        this.chatKeyVideoboardLayout = chatKeyVideoboardLayout;
        chatKeyVideoboardLayout.setVideoViewInit(this, findViewById(R.id.chat_popup_in), consultId, isConsultType);
        chatKeyVideoboardLayout.setOnKeyboardListener(new KeyVideoBoardListener());
    }

    /**
     * Maps text keyboard events onto this activity: sent text becomes reply type 1, a finished
     * recording type 3, and the photo buttons open the picker.
     */
    class KeyboardListener implements ChatKeyboardLayout.OnKeyboardListener {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void onSendMsg(String content) {
            setReplyMasg(1, content, 0);
        }

        @Override
        public void onVisibilityChanged(boolean isShow, int h) {
            showKeyboard(isShow);
        }

        @Override
        public void onCompleteSound(String path, int duration) {
            // A recording with an empty path, or whose file no longer exists, is dropped without
            // sending; otherwise its duration travels with the path as reply type 3.
            if (TextUtils.isEmpty(path)) return;
            if (!new File(path).exists()) return;
            setReplyMasg(3, path, duration);
        }

        @Override
        public void onOther(int type) {
            // Type 1 calls photoManager.getMoreConfig(1, null) and type 2 getSinglePhotoConfig;
            // any other type goes to the activity's onOther hook, which is empty in this class.
            switch (type) {
                case 1:
                    photoManager.getMoreConfig(1, null);
                    break;
                case 2:
                    photoManager.getSinglePhotoConfig();
                    break;
                default:
                    ConsultDetailsBaseActivity.this.onOther(type);
                    break;
            }
        }

    }

    /**
     * Callbacks from the reply list adapter: an image tap opens a preview starting at the first
     * url, and a failed message is resent through sendMsg with an empty callId.
     */
    public class OnClick implements ConsultReplyAdapter.OnClickAdapter {
        @Override
        public void onShowImage(ArrayList<String> urls) {
            photoManager.previewImage(urls, 0);
        }

        @Override
        public void onMsgAgainSend(ConsultMessage message) {
            sendMsg(message, "");
        }
    }

    /**
     * Same mapping as KeyboardListener, for the video keyboard layout.
     */
    class KeyVideoBoardListener implements ChatKeyVideoboardLayout.OnKeyboardListener {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void onSendMsg(String content) {
            setReplyMasg(1, content, 0);
        }

        @Override
        public void onVisibilityChanged(boolean isShow, int h) {
            showKeyboard(isShow);
        }

        @Override
        public void onCompleteSound(String path, int duration) {
            if (TextUtils.isEmpty(path)) return;
            if (!new File(path).exists()) return;
            setReplyMasg(3, path, duration);
        }

        @Override
        public void onOther(int type) {
            switch (type) {
                case 1:
                    photoManager.getMoreConfig(1, null);
                    break;
                case 2:
                    photoManager.getSinglePhotoConfig();
                    break;
                default:
                    ConsultDetailsBaseActivity.this.onOther(type);
                    break;
            }
        }

    }

    /**
     * Hook for keyboard option types other than 1 and 2; empty here.
     */
    protected void onOther(int type) {

    }

    /**
     * Hook told whether the chat keyboard is shown; the height reported by the layout is not
     * passed on.
     */
    protected void showKeyboard(boolean isShow) {

    }

    /**
     * Hook that all outgoing content passes through: type 1 carries text, 2 an image path, and 3
     * an audio path with time as its duration.
     */
    protected void setReplyMasg(int type, String value, int time) {
    }

    //请求详情数据
    protected void doRequestDetails(String consultId) {
        // Lazy creation lets details load even before initManager; the id is also kept in the
        // shared consultId field, which the cancel cases in OnBack put into their events.
        if (manager == null) {
            manager = new ConsultDetailsManager(this);
        }
        this.consultId = consultId;
        manager.setData(consultId);
        doRequest();
    }

    /**
     * 历史回复记录 下拉刷新
     */

    protected void setReplyHistoryMsgRest() {
        // No-op until the first details response (CONSULTS_WHAT_SUCCESS) has created the history
        // manager.
        if (consultReplyHistoryManager == null) {
            return;
        }
        consultReplyHistoryManager.setPagerRest();
        consultReplyHistoryManager.doRequest();
    }

    //赠送回复
    protected void giveReply(String consultId, int type) {
        // Needs initManager to have run; a failure comes back as GIVE_FAIL.
        giveReplyManager.setData(consultId, type);
        giveReplyManager.doRequest();
        dialogShow();
    }


    /**
     * Configures obtainManager for one action chosen by index, then sends it behind a progress
     * dialog; only indexes 6, 7 and 9 use msg. For example, onRefuse on a phone consult calls
     * index 9 with the refusal text, and the result returns to OnBack under a
     * ConsultBusinessManager code.
     */
    protected void doRequestBusiness(String consultId, int index, String msg) {
        if (obtainManager == null) {
            obtainManager = new ConsultBusinessManager(this);
        }
        switch (index) {
            case 1:
                obtainManager.setDataConsultObtain(consultId);
                break;
            case 2:
                obtainManager.setDataConsultFinish(consultId);
                break;
            case 3:
                obtainManager.setDataChoicenessCancel(consultId);
                break;
            case 4:
                obtainManager.setDataConsultOne(consultId);
                break;
            case 5:
                obtainManager.setDataPraise(consultId);
                break;
            case 6:
                obtainManager.setDataRefuse(consultId, msg);
                break;
            case 7:
                obtainManager.setDataVideoRefuse(consultId, msg);
                break;
            case 8:
                obtainManager.setEndVideo(consultId);
                break;
            case 9:
                obtainManager.setDataPhoneRefuse(consultId, msg);
                break;
            case 10:
                obtainManager.setDataPhoneConsultFinish(consultId);
        }
        dialogShow();
        // The index is passed as a string. The OBTAIN_WHAT_SUCCESS case in OnBack parses msg back
        // to an int, using -1 when it is not numeric.
        obtainManager.doRequest(index + "");
    }

    /**
     * Keeps the refusal text in refuseMsg for subclasses, then sends index 9 when consultType and
     * mIsPhone are both true, 7 when only consultType is true, and 6 when consultType is false.
     */
    @Override
    protected void onRefuse(String msg, String consultId) {
        refuseMsg = msg;
        if (consultType) {
            if (mIsPhone) {
                doRequestBusiness(consultId, 9, msg);
            } else {
                doRequestBusiness(consultId, 7, msg);
            }
        } else {
            doRequestBusiness(consultId, 6, msg);
        }

    }

    /**
     * Hook for reply send results; consultId receives the msg of the reply manager's callback and
     * isSucceed tells which code arrived.
     */
    protected void consultReply(String consultId, boolean isSucceed) {
    }

    //恢复聊天消息,重新发送
    public void sendMsg(ConsultMessage con, String callId) {
        // An image or audio whose upload failed (is7NError) is uploaded again from its local file,
        // and its result reaches uploadingFaile; anything else goes straight to replyManager with
        // its content, type and duration, and its result reaches consultReply.
        String type = con.replyContentType;
        if ("PIC".equals(type) && con.is7NError) {
            File file = new File(con.localityPath);
            uploadingManager.setDataFile(file);
            uploadingManager.setDataChat();
            uploadingManager.doRequest(con.sendId);
        } else if ("AUDIO".equals(type) && con.is7NError) {
            File audio = new File(con.localityPath);
            uploadingManager.setDataFile(audio);
            uploadingManager.setDataChatAudio();
            uploadingManager.doRequest(con.sendId);
        } else {
            replyManager.setData(callId, con.replyContent, type, con.duration);
            replyManager.doRequest(con.sendId);
        }
    }

    @Override
    public void OnBack(final int what, Object obj, String url, String msg) {
        // Dispatches every network result by code; after the switch the base class always receives
        // the same code and object, but with an empty msg.
        switch (what) {
            case ConsultDetailsManager.CONSULTS_WHAT_SUCCESS:
                dialogDismiss();
                // The cached consult feeds setConsultData and sets the reply service type from
                // consultInfo.consultType, then the history restarts from its first page for this
                // consult; the history manager is created on the first response.
                mConsultsResObj = (ConsultsRes) obj;
                setConsultData(mConsultsResObj);
                replyManager.setService(mConsultsResObj.consultInfo.consultType);
                if (consultReplyHistoryManager == null) {
                    consultReplyHistoryManager = new ConsultReplyHistoryManager(this);
                }
                consultReplyHistoryManager.setData(mConsultsResObj.getConsultId());
                consultReplyHistoryManager.setPagerRest();
                consultReplyHistoryManager.doRequest();
                break;
            case ConsultDetailsManager.CONSULTS_WHAT_FAILED:
                dialogDismiss();
                loadingFailed();
                break;
            case ConsultBusinessManager.VIDEO_CANCEL_WHAT_SUCCESS:
                // This case and PHONE_CANCEL_WHAT_SUCCESS post type 6 to the pager, then an ended
                // type 1 to the details screen, then a MSG_TYPE_REFRESH_MAIN refresh.
                PushConsultEvent videoPagerEvent = new PushConsultEvent();
                videoPagerEvent.type = 6;
                videoPagerEvent.consultId = consultId;
                videoPagerEvent.setClsName(MDocConsultVideoPagerActivity.class);
                EventBus.getDefault().post(videoPagerEvent);
                dialogDismiss();
                PushConsultEvent videoDetailsEvent = new PushConsultEvent();
                videoDetailsEvent.type = 1;
                videoDetailsEvent.consultId = consultId;
                videoDetailsEvent.isEnd = true;
                videoDetailsEvent.setClsName(MDocVideoConsultDetailsActivity.class);
                EventBus.getDefault().post(videoDetailsEvent);
                PushConsultEvent videoRefreshEvent = new PushConsultEvent();
                videoRefreshEvent.type = Constant.MSG_TYPE_REFRESH_MAIN;
                EventBus.getDefault().post(videoRefreshEvent);
                break;
            case ConsultBusinessManager.VIDEO_COMPLETE_CANCEL_WHAT_SUCCESS:
                // This case and PHONE_COMPLETE_CANCEL_WHAT_SUCCESS post the ended details event
                // first, then type 7 to the pager, then the refresh.
                dialogDismiss();
                PushConsultEvent videoEndDetailsEvent = new PushConsultEvent();
                videoEndDetailsEvent.type = 1;
                videoEndDetailsEvent.consultId = consultId;
                videoEndDetailsEvent.isEnd = true;
                videoEndDetailsEvent.setClsName(MDocVideoConsultDetailsActivity.class);
                EventBus.getDefault().post(videoEndDetailsEvent);
                PushConsultEvent videoEndPagerEvent = new PushConsultEvent();
                videoEndPagerEvent.type = 7;
                videoEndPagerEvent.consultId = consultId;
                videoEndPagerEvent.setClsName(MDocConsultVideoPagerActivity.class);
                EventBus.getDefault().post(videoEndPagerEvent);
                PushConsultEvent videoEndRefreshEvent = new PushConsultEvent();
                videoEndRefreshEvent.type = Constant.MSG_TYPE_REFRESH_MAIN;
                EventBus.getDefault().post(videoEndRefreshEvent);
                break;
            case ConsultBusinessManager.OBTAIN_WHAT_SUCCESS:
                // Replaces the cached consult with the returned one; for example, msg "6" after a
                // text refusal gives businessSucceed(6, ...), followed by a main refresh event.
                mConsultsResObj = (ConsultsRes) obj;
                int newType = NumberUtile.getStringToInt(msg, -1);
                businessSucceed(newType, mConsultsResObj);
                dialogDismiss();
                PushConsultEvent refreshEvent = new PushConsultEvent();
                refreshEvent.type = Constant.MSG_TYPE_REFRESH_MAIN;
                EventBus.getDefault().post(refreshEvent);
                break;
            case ConsultBusinessManager.OBTAIN_WHAT_FAILED:
                dialogDismiss();
                break;
            case ConsultBusinessManager.PHONE_COMPLETE_CANCEL_WHAT_SUCCESS:
                dialogDismiss();
                PushConsultEvent phoneEndDetailsEvent = new PushConsultEvent();
                phoneEndDetailsEvent.type = 1;
                phoneEndDetailsEvent.consultId = consultId;
                phoneEndDetailsEvent.isEnd = true;
                phoneEndDetailsEvent.setClsName(MDocPhoneConsultDetailsActivity.class);
                EventBus.getDefault().post(phoneEndDetailsEvent);
                PushConsultEvent phoneEndPagerEvent = new PushConsultEvent();
                phoneEndPagerEvent.type = 7;
                phoneEndPagerEvent.consultId = consultId;
                phoneEndPagerEvent.setClsName(MDocConsultPhonePagerActivity.class);
                EventBus.getDefault().post(phoneEndPagerEvent);
                PushConsultEvent phoneEndRefreshEvent = new PushConsultEvent();
                phoneEndRefreshEvent.type = Constant.MSG_TYPE_REFRESH_MAIN;
                EventBus.getDefault().post(phoneEndRefreshEvent);
                break;
            case ConsultBusinessManager.PHONE_CANCEL_WHAT_SUCCESS:
                PushConsultEvent phonePagerEvent = new PushConsultEvent();
                phonePagerEvent.type = 6;
                phonePagerEvent.consultId = consultId;
                phonePagerEvent.setClsName(MDocConsultPhonePagerActivity.class);
                EventBus.getDefault().post(phonePagerEvent);
                dialogDismiss();
                PushConsultEvent phoneDetailsEvent = new PushConsultEvent();
                phoneDetailsEvent.type = 1;
                phoneDetailsEvent.consultId = consultId;
                phoneDetailsEvent.isEnd = true;
                phoneDetailsEvent.setClsName(MDocPhoneConsultDetailsActivity.class);
                EventBus.getDefault().post(phoneDetailsEvent);
                PushConsultEvent phoneRefreshEvent = new PushConsultEvent();
                phoneRefreshEvent.type = Constant.MSG_TYPE_REFRESH_MAIN;
                EventBus.getDefault().post(phoneRefreshEvent);
                break;
            case UploadingManager.UPLOADING_SUCCEED:
                // Both upload codes go to the uploadingFaile hook, with the attachment only on
                // success; msg is forwarded as its id argument.
                uploadingFaile((AttaRes) obj, msg, true);
                break;
            case UploadingManager.UPLOADING_FAILED:
                uploadingFaile(null, msg, false);
                break;
            case ConsultReplyHistoryManager.REPLY_HISTORY_WHAT_SUCCESS:
                // Paging flags are read from the history manager when the result arrives, so the
                // hook learns whether this was the first page and whether another follows.
                setReplyHistoryMasg((List<ConsultReplyRes>) obj, consultReplyHistoryManager.isFirstPage(), consultReplyHistoryManager.isHavePageNext(), true);
                loadingSucceed();
                PushConsultEvent refreshEventNew1 = new PushConsultEvent();
                refreshEventNew1.type = Constant.MSG_TYPE_REFRESH_MAIN;
                EventBus.getDefault().post(refreshEventNew1);
                break;
            case ConsultReplyHistoryManager.REPLY_HISTORY_WHAT_FAILED:
                loadingFailed();
                // A failed page reaches the hook as a null list with both paging flags false.
                setReplyHistoryMasg(null, false, false, false);
                break;
            case ConsultReplyManager.REPLY_WHAT_FAILED:
                consultReply(msg, false);
                break;
            case ConsultReplyManager.REPLY_WHAT_SUCCESS:
                consultReply(msg, true);
                break;
            case ConsultGiveReplyManager.GIVE_SUCCESS:
                // Gifting succeeded, so the details are fetched again; the dialog opened in
                // giveReply closes when that details result arrives.
                doRequest();
                break;
            case EnterVideoManager.VIDEO_INFO_SUCCESS:
                videoInfo = (VideoInfo) obj;
                // Only non-null room info closes the dialog and enters the room by its roomNo.
                if (videoInfo != null) {
                    dialogDismiss();
                    T3VideoManager.getInstance(getApplicationContext()).enterVideo(this, videoInfo.room.roomNo);
                }
                break;
            case ConsultGiveReplyManager.GIVE_FAIL:
                dialogDismiss();
                ToastUtile.showToast("赠送失败");
                break;
        }

        super.OnBack(what, obj, url, "");
    }


    /**
     * Hook run after OBTAIN_WHAT_SUCCESS with the action index parsed from msg and the returned
     * consult.
     */
    protected void businessSucceed(int type, ConsultsRes obj) {
    }


    @Override
    protected void doRequest() {
        manager.doRequest();
    }

    /**
     * Hook for reply history pages; a false isSucceed always comes with a null list.
     */
    protected void setReplyHistoryMasg(List<ConsultReplyRes> list, boolean isFirstPag, boolean isHaveNextPage, boolean isSucceed) {
    }

    /**
     * Hook that receives each successful details response before its history request is sent.
     */
    protected void setConsultData(ConsultsRes consultsRes) {

    }

    //检查摄像头及存储权限
    private void onNotPermission(final boolean isCamera, final String roomId) {
        // Camera plus the two storage permissions from Permissions.permission_write_sdk, checked
        // under request code 903.
        String[] permission = {"android.permission.CAMERA", Permissions.permission_write_sdk[0],
                Permissions.permission_write_sdk[1]};
        PermissionManager.getInstance().onCheckPermissionState(activity, new PermissionManager.OnRequestPermissionsListener() {
            @Override
            public void onRequestPermissions(int state, int requestCode) {
                // State 0 continues into the video and 3 asks the user to grant by hand; other
                // states do nothing.
                switch (state) {
                    case 0:
                        enterVideo(isCamera, roomId);
                        break;
                    case 3:
                        PermissionManager.getInstance().dialogShow(1, activity
                                , "您需要手动去授权，无此权限，无法进行下一步操作");
                        break;
                }
            }

            @Override
            public void onDielogClick(boolean isOk) {

            }
        }, 903, permission);
    }

    private void enterVideo(boolean isCamera, String roomId) {
        // Without a camera the room opens directly. With a camera the room is requested first and
        // entered when result VIDEO_INFO_SUCCESS arrives.
        if (!isCamera) {
            MRoomActivityUtile.startVideo();
        } else {
            if (enterVideoManager == null) {
                enterVideoManager = new EnterVideoManager(this);
            }
            enterVideoManager.setDataConsult(roomId);
            enterVideoManager.doRequest();
            dialogShow();
        }
    }

    //进入视频
    protected void onVideo(boolean isCamera, String roomId) {
        // Video entry always passes through the permission check first, and only state 0 continues
        // to enterVideo.
        onNotPermission(isCamera, roomId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each picked image whose file exists is sent as reply type 2 in list order; a null or
        // empty list returns at once, and missing files are logged and skipped.
        List<ImageEntity> list = photoManager.onActivityResult(requestCode, resultCode, data);
        if (list == null || list.size() == 0) return;
        for (int i = 0; i < list.size(); i++) {
            String src = list.get(i).imagePath;
            if (!new File(src).exists()) {
                DLog.e("照片不存在", src + "");
                continue;
            }
            setReplyMasg(2, src, 0);
        }
    }

    //会话消息上传结果
    protected void uploadingFaile(AttaRes attaRes, String id, boolean succeed) {
    }

    /**
     * Paging listener for the reply list; unlike setReplyHistoryMsgRest it requests without
     * resetting paging, and its boolean argument is ignored.
     */
    public class LoadingListener implements OnLoadingListener {

        @Override
        public void onLoading(boolean b) {
            // Relies on the details response (CONSULTS_WHAT_SUCCESS) having created the history
            // manager.
            consultReplyHistoryManager.doRequest();
        }

    }

    /**
     * IM listener that logs each new message and its element type as JSON; read receipts and
     * revocations only reach the base listener.
     */
    public class QqImMsgListener extends V2TIMAdvancedMsgListener {

        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            Log.e("msg ", Json.obj2Json(msg));
            Log.e("elemType ", Json.obj2Json(msg.getElemType()));
            super.onRecvNewMessage(msg);
        }

        @Override
        public void onRecvC2CReadReceipt(List<V2TIMMessageReceipt> receiptList) {
            super.onRecvC2CReadReceipt(receiptList);
        }

        @Override
        public void onRecvMessageRevoked(String msgID) {
            super.onRecvMessageRevoked(msgID);
        }
    }

    public void setImMix(int roomNo) {
        // Sends a mix request for a video room from the cached consult: the consult id as stream
        // id, the ids of userDocVo and userPat, and the room number as text, so 1234 becomes
        // "1234". A new ImVideoMixManager is made per call, apart from the details manager field.
        if (mConsultsResObj == null) return;
        ImVideoMixManager manager = new ImVideoMixManager(this);
        ImVideoMixReq req = manager.getReq();
        req.businessType = "CONSULT_VEDIO";
        req.sdkAppId = "YOUR_SDK_APP_ID";
        req.streamId = mConsultsResObj.getConsultId();
        req.tencentDocId = mConsultsResObj.userDocVo.id;
        req.tencentUserId = mConsultsResObj.userPat.id;
        req.roomId = roomNo + "";
        manager.doRequest();
    }
}
