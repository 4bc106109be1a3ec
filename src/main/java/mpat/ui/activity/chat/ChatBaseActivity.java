/*
 * Base chat screen: onCreate inflates the chat layout, colors the bar, shows back, sets up the
 * message list with a spacer footer and ChatAdapter, wires the keyboard layout and finally calls
 * init for subclass setup. Outgoing messages are added to the adapter and passed to sedMsg; a
 * picture or recording that needs upload goes through UploadingManager first, and the upload
 * success callback puts the file URL in the content and sends it. OnBack maps send and upload
 * results to each message through its sendId. Keyboard actions cover text, audio, gallery, camera,
 * articles, common phrases and reports, and other indexes go to onOther.
 */
package mpat.ui.activity.chat;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.app.config.entity.ImageEntity;
import com.list.library.able.OnLoadingListener;
import com.list.library.view.refresh.head.RefreshCustomList;

import java.io.File;
import java.util.List;

import modulebase.net.manager.loading.UploadingManager;
import modulebase.net.res.loading.AttaRes;
import modulebase.ui.view.key.ChatKeyboardLayout;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DLog;
import modulebase.utile.other.ToastUtile;
import modulebase.utile.photo.ImageSelectManager;

import mpat.R;
import mpat.net.manage.chat.ChatSendManager;
import mpat.net.res.chat.FollowMessage;
import mpat.ui.activity.action.ChatActionBar;
import mpat.ui.activity.language.DocCommonTalkActivity;
import mpat.ui.adapter.chat.ChatAdapter;
import mpat.ui.win.popup.PopupReport;

public class ChatBaseActivity extends ChatActionBar {

    protected ChatKeyboardLayout chatKeyLayout;//键盘布局
    protected RefreshCustomList chatLv;//聊天数据
    protected ChatAdapter adapter;
    /**
     * Picks the type passed to the article picker: "2" when true, "1" otherwise; nothing shown
     * here sets it.
     */
    protected boolean isChatGroup;//是否是群聊
    protected ChatSendManager chatSendManager;
    protected ImageSelectManager photoManager;//拍照
    protected UploadingManager uploadingManager;
    private PopupReport popupReport;

    TextView chatVipTv;//vip服务提示
    TextView bottemTagTv;//底部标签
    protected String idcard;//患者idcard

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading is on; ChatActionBar combines this layout with the chat bar.
        setContentView(R.layout.activity_pat_chat, true);//初始化控件
        setBarColor();
        setBarBack();

        chatKeyLayout = (ChatKeyboardLayout) findViewById(R.id.chat_key_board_layout);
        bottemTagTv = (TextView) findViewById(R.id.bottem_tag_tv);
        chatVipTv = (TextView) findViewById(R.id.chat_vip_tv);
        chatLv = (RefreshCustomList) findViewById(R.id.list_lv);


        //解决与输入框过近
        int height = 100;
        // A transparent footer 100 pixels high keeps the last message clear of the input area.
        TextView footerTv = new TextView(this);
        footerTv.setHeight(height);
        footerTv.setBackgroundColor(Color.TRANSPARENT);
        chatLv.addFooterView(footerTv);


        photoManager = new ImageSelectManager(this);
        adapter = new ChatAdapter(this, photoManager);
        chatLv.setAdapter(adapter);
        chatLv.setHeadType(2);
        // Pulling the list runs doRequest, which ChatActivity turns into a request for the next
        // page.
        chatLv.setOnLoadingListener(new LoadingListener());

        chatKeyLayout.setViewInit(this, findViewById(R.id.chat_popup_in));
        chatKeyLayout.setOnKeyboardListener(new KeyboardListener());
        // Runs last so that subclasses can use the list, adapter and keyboard layout built above.
        init();
    }

    protected void setSelectLast() {
        // Selecting position getCount() scrolls to the end of the list.
        chatLv.setSelection(adapter.getCount());
    }


    protected void sendArticle(String article) {
        String msgType = "ARTICLE";
        // Duration 0 because an article has no audio length.
        FollowMessage msg = adapter.getSendMsg(msgType, article, 0);
        adapter.setAddData(msg);
        sedMsg(msg);
    }


    /**
     * 发送聊天记录
     */
    public void sedMsg(FollowMessage msg) {
        // ARTICLE and TEXT are sent directly. PIC and AUDIO marked is7NError are uploaded first,
        // and the UPLOADING_SUCCEED callback sends them again with the file URL. Any other type is
        // dropped.
        String msgType = msg.getMsgType();

        if ("ARTICLE".equals(msgType)) {
            chatSendManager.setMsgData(msgType, msg.msgContent, msg.sendId, null);
            return;
        }

        if ("TEXT".equals(msgType)) { //文本不上传服务器
            chatSendManager.setMsgData(msgType, msg.msgContent, msg.sendId, null);
            return;
        }

        if ("PIC".equals(msgType)) {
            // A picture with is7NError set is uploaded first and comes back here with its URL in
            // msgContent; otherwise msgContent already holds what is sent.
            if (msg.is7NError) {
                File file = new File(msg.localityPath);
                uploadingManager.setDataFile(file);
                uploadingManager.setDataChat();
                uploadingManager.doRequest(msg.sendId);
                return;
            }
            chatSendManager.setMsgData(msgType, msg.msgContent, msg.sendId, null);
            return;
        }

        if ("AUDIO".equals(msgType)) {
            if (msg.is7NError) {
                File file = new File(msg.localityPath);
                uploadingManager.setDataFile(file);
                uploadingManager.setDataChatAudio();
                uploadingManager.doRequest(msg.sendId);
                return;
            }
            // The duration is sent as text, so 12 becomes "12".
            chatSendManager.setMsgData(msgType, msg.msgContent, msg.sendId, String.valueOf(msg.duration));
            return;
        }
    }


    @Override
    public void OnBack(int state, Object o, String url, String sendId) {
        switch (state) {
            case ChatSendManager.CHAT_SEND_WHAT_SUCCED:
                // Send state: 0 means sent and 2 means failed.
                adapter.setMsgSendState(sendId, 0);
                break;
            case ChatSendManager.CHAT_SEND_WHAT_FAILED:
                adapter.setMsgSendState(sendId, 2);
                break;
            case UploadingManager.UPLOADING_SUCCEED://上传到7牛成功
                AttaRes attaRes = (AttaRes) o;
                // Finds the pending message by sendId; if it is gone, a toast is shown and the
                // return skips super.OnBack.
                FollowMessage msg = adapter.getBean(sendId);
                if (msg == null) {
                    ToastUtile.showToast("上传失败");
                    return;
                }
                // Putting the URL in msgContent and clearing is7NError makes the second sedMsg
                // call take the direct-send branch.
                msg.msgContent = attaRes.getUrl();
                msg.is7NError = false;//去除错误状态
                adapter.notifyDataSetChanged();
                sedMsg(msg);
                break;
            case UploadingManager.UPLOADING_FAILED://上传到7牛失败
                // The upload failure is recorded on the message matching sendId.
                adapter.setUploadImageFailed(sendId);
                break;
        }
        // The base class always gets an empty last argument here, not the sendId.
        super.OnBack(state, o, url, "");
    }

    /**
     * 图片选择
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Nothing happens when no images come back.
        List<ImageEntity> photoList = photoManager.onActivityResult(requestCode, resultCode, data);
        if (photoList == null || photoList.size() == 0) {
            return;
        }

        for (int i = 0; i < photoList.size(); i++) {
            ImageEntity photoUrl = photoList.get(i);
            String url = photoUrl.imagePath;
            File file = new File(url);
            // Missing files are logged and skipped; each remaining file becomes its own PIC
            // message.
            if (!file.exists()) {
                DLog.e("照片不存在", url + "");
                continue;
            }
            FollowMessage msg = adapter.getSendMsg("PIC", url, 0);
            adapter.setAddData(msg);
            // Setting is7NError routes the picture to upload first; its local path stays as
            // content until the URL replaces it.
            msg.is7NError = true;
            sedMsg(msg);
        }
        setSelectLast();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Skipped when the adapter has not been created; otherwise adapter.stop runs on each
        // pause.
        if (adapter == null) {
            return;
        }
        adapter.stop();
    }

    /**
     * 获取更多
     */
    class LoadingListener implements OnLoadingListener {
        @Override
        public void onLoading(boolean isRefreshing) {
            doRequest();
        }
    }


    protected void init() {

    }


    class KeyboardListener implements ChatKeyboardLayout.OnKeyboardListener {

        /**
         * 聊天位置
         */
        @Override
        public void onVisibilityChanged(boolean visible, int height) {
            // The list scrolls to the end only when the keyboard appears.
            if (!visible) {
                return;
            }
            setSelectLast();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * 发送文字
         */
        @Override
        public void onSendMsg(String msg) {
            if (TextUtils.isEmpty(msg)) {
                ToastUtile.showToast("发送信息不能为空");
                return;
            }

            // Text is shown in the list and scrolled into view before it is sent.
            FollowMessage message = adapter.getSendMsg("TEXT", msg, 0);
            adapter.setAddData(message);
            setSelectLast();
            sedMsg(message);
        }

        /**
         * 发送录音
         */
        @Override
        public void onCompleteSound(String path, int duration) {
            // An empty path or a missing file sends nothing.
            if (TextUtils.isEmpty(path)) {
                return;
            }
            File file = new File(path);
            if (!file.exists()) {
                return;
            }

            // Audio is uploaded here without going through sedMsg. The UPLOADING_SUCCEED callback
            // then sends it with its duration.
            FollowMessage msg = adapter.getSendMsg("AUDIO", path, duration);
            // The local path is shown as the content until the upload supplies the URL.
            adapter.setAddData(msg);
            uploadingManager.setDataFile(file);
            uploadingManager.setDataChatAudio();
            uploadingManager.doRequest(msg.sendId);
        }

        /**
         * 按钮点击事件
         */
        @Override
        public void onOther(int index) {
            switch (index) {
                case 1://图片
                    // Both picker options return their images through onActivityResult.
                    photoManager.getMoreConfig(1, null);
                    break;

                case 2://拍照
                    photoManager.getSinglePhotoConfig();
                    break;

                case 3://发送文章
                    String type = isChatGroup ? "2" : "1";
                    ActivityUtile.startActivity(application.getActivityClass("MDocArticlesOptionActivity"),
                            new String[]{type});
                    break;
                case 4://公共用语
                    ActivityUtile.startActivity(DocCommonTalkActivity.class);
                    break;
                case 5://报告
                    // The popup is created once and reused; the idcard is set again before each
                    // showing, so it follows the latest setPat.
                    if (popupReport == null) {
                        popupReport = new PopupReport(ChatBaseActivity.this);
                    }
                    popupReport.setIdcard(idcard);
                    popupReport.showLocation(android.view.Gravity.BOTTOM);
                    break;
                default:
                    // Any index other than 1 to 5 goes to the activity's onOther hook.
                    ChatBaseActivity.this.onOther(index);

            }
        }
    }


    protected void onOther(int type) {

    }


}
