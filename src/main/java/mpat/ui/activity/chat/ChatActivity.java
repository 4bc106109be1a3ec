/*
 * Runs a one-to-one chat identified by the static followId. init creates the list, send and upload
 * managers, registers with EventBus and passes the launch intent to onNewIntent, which resets
 * paging and requests the first page. OnBack fills the adapter from the first page, marks the chat
 * read and sets up the bar, inserts older pages at the top, then passes every state on to the base
 * class for send and upload results. EventBus handlers react to remark and VIP changes, forwarded
 * examination bills, pushes for the open chat, common phrases and chosen articles; onDestroy
 * clears followId and unregisters.
 */
package mpat.ui.activity.chat;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jalvalio.utiles.Json;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import modulebase.db.bean.TableChatLast;
import modulebase.db.msg.MsgDBManager;
import modulebase.db.notify.NotifyDBManager;
import modulebase.net.manager.loading.UploadingManager;
import modulebase.net.res.user.Doc;
import modulebase.ui.event.CommonTalkEvent;
import modulebase.ui.event.MBaseArtEvent;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DefaultData;

import mpat.db.ChatLastDBManager;
import mpat.net.manage.chat.ChatListManager;
import mpat.net.manage.chat.ChatSendManager;
import mpat.net.res.chat.ChatExamine;
import mpat.net.res.chat.ChatOtherRes;
import mpat.net.res.chat.ChatRes;
import mpat.net.res.chat.FollowMessage;
import mpat.net.res.examine.ExamineBillingRes;
import mpat.net.res.pat.FollowDocpat;
import mpat.net.res.pat.Pat;
import mpat.ui.activity.pats.details.PatVipActivity;
import mpat.ui.event.PatChatEvent;
import mpat.ui.event.PushChatEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatActivity extends ChatBaseActivity {

    private ChatListManager chatListManager;

    /**
     * Static and shared by all instances; set from each intent, compared against push events, and
     * reset to null in onDestroy.
     */
    public static String followId;

    @Override
    protected void init() {
        chatListManager = new ChatListManager(this);
        chatSendManager = new ChatSendManager(this);
        uploadingManager = new UploadingManager(this);
        EventBus.getDefault().register(this);
        // The first launch takes the same path as later intents, so both load in the same way.
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        refreshIntent(intent);
        String push = getStringExtra("push");

        // Without a push extra the id is taken from arg0 as given; for a push, the old messages
        // are cleared only when a different non-empty followId arrives, but followId is replaced
        // either way.
        if (TextUtils.isEmpty(push)) {
            followId = getStringExtra("arg0");
        } else {
            String newFollowId = getStringExtra("followId");
            //换了聊天对象时清空旧数据
            if (!TextUtils.isEmpty(newFollowId) && !newFollowId.equals(followId)) {
                onDataRest();
            }
            followId = newFollowId;
        }
        // Paging is reset before the id goes to both managers, so the doRequest that follows asks
        // for the first page.
        loadingRest();
        chatListManager.setPagerRest();
        chatListManager.setData(followId);
        chatSendManager.setData(followId);
        doRequest();
    }


    /**
     * 清空数据
     */
    private void onDataRest() {
        adapter.setData(new ArrayList<FollowMessage>());
        setRestView();
    }

    @Override
    protected void doRequest() {
        chatListManager.doRequest();
    }

    @Override
    public void onBackPressed() {
        // When the keyboard layout reports that it handled back, the screen stays open.
        if (chatKeyLayout.onBackPressed()) {
            return;
        }

        // Stores the adapter's last message as this chat's latest entry before the screen closes.
        ChatLastDBManager.insertChat(adapter.getLastMsg(), userPat, follow);

        // When this is the only activity in its task, the main activity is started before
        // finishing, so back does not leave an empty task.
        if (isTaskRoot()) {
            ActivityUtile.startActivity(application.getActivityClass("MainActivity"));
            finish();

        } else {
            finish();
        }

    }

    @Override
    protected void option() {
        ActivityUtile.startActivity(PatVipActivity.class, follow, userPat.patName);
    }

    private FollowDocpat follow;
    private Pat userPat;

    /**
     * Called only for the first page; when the follow is VIP, the VIP hint is hidden and the bar
     * tag is shown.
     */
    private void setPat(ChatOtherRes otherRes) {
        idcard = otherRes.getIdcard();
        userPat = otherRes.userPat;
        follow = otherRes.followDocpat;

        Doc doc = application.getUser_2();

        adapter.setHeads(userPat.patAvatar, DefaultData.getPatPortrait(userPat.patGender),
                doc.docAvatar, DefaultData.getDocPortrait(doc.docGender));
        adapter.setFollowDocpatId(followId);

        boolean isVip = follow.getVipStatus();
        int visibility = isVip ? View.GONE : View.VISIBLE;
        chatVipTv.setVisibility(visibility);

        setBarTitle(otherRes.getName());
        setBarOption();
        setBarTag(isVip);
    }

    @Override
    public void OnBack(int state, Object o, String url, String error) {
        switch (state) {
            case ChatListManager.CHATS_WHAT_SUCCED:
                ChatRes chatRes = (ChatRes) o;
                List<FollowMessage> list = chatRes.list;
                // The first page replaces the list, removes this chat's notifications and
                // subtracts the newly read count from the unread total, so 3 unread gives
                // setNoReadChat(-3).
                if (chatListManager.isFirstPage()) {
                    NotifyDBManager.deleteNotify(this, followId);
                    int num = ChatLastDBManager.setUpdateRead(followId);
                    setPat(chatRes.obj);
                    adapter.setData(list);
                    if (num > 0) {
                        MsgDBManager.setNoReadChat(-num);
                    }
                } else {
                    // Later pages hold older messages and are inserted at position 0.
                    adapter.setAddData(0, list);
                }

                // Pull-to-refresh is turned off once there is no next page; selecting position
                // list.size() lands on the first item after the batch just loaded.
                chatLv.setRefreshDisabled(!chatListManager.isHavePageNext());
                chatLv.postSetSelection(list.size());
                loadingSucceed();
                // Blanked so the base class shows nothing for list results.
                error = "";
                break;

            case ChatListManager.CHATS_WHAT_FAILED:
                loadingFailed();
                error = "";//不显示toast
                break;
        }
        // Runs for every state, including send and upload results, so the refresh indicator always
        // finishes.
        chatLv.onRenovationComplete();
        // For send and upload states the fourth argument reaches ChatBaseActivity.OnBack
        // unchanged, where it is read as the sendId.
        super.OnBack(state, o, url, error);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PatChatEvent event) {
        // Events tagged for another screen are ignored.
        if (!event.toCompareTag(this)) {
            return;
        }

        switch (event.type) {
            case 1://改备注成功
                // The nickname is read back from the local chat table, and an empty one falls back
                // to the patient name.
                String nickname = ChatLastDBManager.getChat(follow.id).getPatNickname();
                follow.setPatDisplayname(nickname);
                setBarTitle(TextUtils.isEmpty(nickname) ? userPat.patName : nickname);
                break;
            case 2://改vip状态
                // The VIP state is reloaded from the local table, then the hint and tag are
                // updated the same way as in setPat.
                TableChatLast table = ChatLastDBManager.getChat(follow.id);
                follow.setVipStatus(table.getIsVip());
                boolean isVip = follow.getVipStatus();
                int visibility = isVip ? View.GONE : View.VISIBLE;
                chatVipTv.setVisibility(visibility);
                setBarTag(isVip);
                break;
            case 4://检查单转发
                // Builds a doctor-sent message from the bill and appends it locally; nothing is
                // sent to the send manager from here.
                ExamineBillingRes res = event.examine;
                FollowMessage msg = new FollowMessage();
                msg.msgSenderType = "DOC";
                msg.createTime = new Date();
                msg.msgType = res.type;
                ChatExamine examine = new ChatExamine();
                examine.id = res.id;
                examine.type = res.type;
                examine.inspectionItemName = res.inspectionItemName;
                examine.inspectionTypeName = res.inspectionTypeName;
                msg.setChatExamine(examine);
                adapter.setLastChat(msg);
                adapter.setAddData(msg);
                setSelectLast();
                break;

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PushChatEvent event) {
        if (!event.toCompareTag(this)) {
            return;
        }
        // Pushes for any other chat are ignored.
        if (!event.followId.equals(followId)) {
            return;
        }

        // Only type 1 reloads, starting again from the first page.
        if (event.type == 1) {
            chatListManager.setPagerRest();
            doRequest();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(CommonTalkEvent talkEvent) {
        if (!talkEvent.toCompareTag(this)) {
            return;
        }
        // An empty phrase leaves the input untouched.
        if (TextUtils.isEmpty(talkEvent.takeContent)) {
            return;
        }
        chatKeyLayout.setEditText(talkEvent.takeContent);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(MBaseArtEvent event) {
        if (!event.toCompareTag(this)) {
            return;
        }

        if (event.type == 1) {
            // The article is sent as its JSON form.
            String article = Json.obj2Json(event.article);
            sendArticle(article);
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared before unregistering so that a stale id cannot match later pushes once this
        // screen is gone.
        followId = null;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
