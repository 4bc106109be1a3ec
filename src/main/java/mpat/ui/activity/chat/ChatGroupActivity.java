/*
 * Composes one message for a group of patients, whose follow ids arrive in a ChatGroupData extra
 * and are handed to ChatSendManager so each send covers all of them. init builds the header, sets
 * the doctor avatar and the group input mode, and registers with EventBus for phrase and article
 * events, which onDestroy undoes. On back, unless the input layout consumes it, the adapter's last
 * message is written as the latest chat for every follow id by SaveLastChat on a worker thread.
 * SaveLastHandler then closes the screen on the main thread. followIds is shared by init, the
 * sender and that worker.
 */
package mpat.ui.activity.chat;

import android.os.Handler;
import android.os.Message;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.library.baseui.utile.other.StringUtile;
import com.jalvalio.utiles.Json;

import java.util.ArrayList;
import java.util.List;

import modulebase.db.bean.TableChatLast;
import modulebase.net.manager.loading.UploadingManager;
import modulebase.net.res.user.Doc;
import modulebase.ui.event.CommonTalkEvent;
import modulebase.ui.event.MBaseArtEvent;
import modulebase.utile.other.DefaultData;

import mpat.R;
import mpat.db.ChatLastDBManager;
import mpat.db.PatDBManager;
import mpat.db.read.DBReadMnager;
import mpat.net.manage.chat.ChatSendManager;
import mpat.net.res.chat.FollowMessage;
import mpat.net.res.pat.FollowDocpat;
import mpat.net.res.pat.Pat;
import mpat.net.res.pat.group.FollowDocpatResult;
import mpat.net.res.pat.group.FollowDocpatVoResult;
import mpat.ui.bean.ChatGroupData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatGroupActivity extends ChatBaseActivity {


    /**
     * Set once in init from the start extra and read later by SaveLastChat on the worker thread.
     */
    private List<String> followIds;
    /**
     * Built with the no-argument Handler constructor while the activity is constructed on the main
     * thread, so it binds to the main looper and dialogDismiss and finish run on the UI thread.
     */
    private SaveLastHandler saveLastHandler=new SaveLastHandler();

    @Override
    protected void init() {
        isChatGroup=true;
        chatVipTv.setVisibility(View.GONE);
        loadingSucceed();
        setBarTitle("群发消息");
        // Needs a ChatGroupData under the "bean" extra; without it data is null and init throws on
        // the next line.
        ChatGroupData data= (ChatGroupData) getObjectExtra("bean");
        followIds =data.followIdList;

        chatLv.setRefreshDisabled(true);


        View headView= LayoutInflater.from(this).inflate(R.layout.item_chat_group_head,null);
        // Three segments with three colors: the names in white, the recipient count in blue, the
        // closing text in white; with three follow ids the middle segment starts with 3.
        Spanned htmlColor= StringUtile.getHtmlColor(new String[]{"#ffffff","#0893FF","#ffffff"},new String[]{"将向 "+data.names,followIds.size()+"名患者","发送消息"});
        ((TextView)headView.findViewById(R.id.pat_names_tv)).setText(htmlColor);

        chatLv.addHeaderView(headView);
        Doc doc2 = application.getUser_2();
        // Only the doctor side is filled, with a gender-based default portrait; the patient
        // arguments stay empty and zero because there is no single patient.
        adapter.setHeads("", 0, doc2.docAvatar, DefaultData.getDocPortrait(doc2.docGender));

        chatSendManager=new ChatSendManager(this);
        uploadingManager=new UploadingManager(this);

        // Gives the sender the whole id list so one message goes to every selected patient.
        chatSendManager.setData(followIds);

        chatKeyLayout.onFlockChat();

        EventBus.getDefault().register(this);
    }


    @Override
    public void onBackPressed() {
        // If the input layout handles back itself, the screen stays open and nothing is saved.
        if(chatKeyLayout.onBackPressed()){
            return;
        }

        // Null when no message is in the adapter, in which case there is nothing to record and the
        // screen closes at once.
        FollowMessage lastMessage=adapter.getLastMsg();
        if(lastMessage!=null){
            dialogShow();
            // The save runs on a background thread. The screen closes
            // through SaveLastHandler's message.
            new Thread(new SaveLastChat(lastMessage)).start();
        }else {
            finish();
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(CommonTalkEvent event){
        // Ignores events tagged for other screens; DocCommonTalkActivity posts its chosen phrase
        // with this class among the targets.
        if(!event.toCompareTag(this)){
            return;
        }
        // An empty phrase leaves the current input text untouched.
        if(TextUtils.isEmpty(event.takeContent))return;
        chatKeyLayout.setEditText( event.takeContent);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(MBaseArtEvent event){
        if(!event.toCompareTag(this)){
            return;
        }
        // Only type 2 sends; the article is serialized to JSON and passed to sendArticle.
        if(event.type==2) {
            sendArticle(Json.obj2Json(event.article));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * The constructor copies the four fields the rows need into a fresh FollowMessage, so the
     * worker reads its own snapshot rather than the adapter's object.
     */
    class SaveLastChat implements Runnable{

        FollowMessage followMessage=new FollowMessage();
        public SaveLastChat(FollowMessage followMessage){
            this.followMessage.msgContent=followMessage.msgContent;
            this.followMessage.msgSenderType=followMessage.msgSenderType;
            this.followMessage.msgType=followMessage.msgType;
            this.followMessage.createTime=followMessage.createTime;
        }
        @Override
        public void run() {

            List<TableChatLast> updateLast=new ArrayList<>();
            for (int i = 0; i < followIds.size(); i++) {
                String followId=followIds.get(i);
                // An existing last-chat row is updated in place with the message content, type,
                // time and sender type.
                TableChatLast lastTable= ChatLastDBManager.getChat(followId);
                if(lastTable!=null){
                    lastTable.setChatMsg(followMessage.msgContent);
                    lastTable.setChatMsgType(followMessage.msgType);
                    lastTable.setChatMsgCreateTime(followMessage.createTime);
                    lastTable.setChatMsgSenderType(followMessage.msgSenderType);
                    updateLast.add(lastTable);
                }else {
                    TableChatLast newTable=new TableChatLast();
                    // With no row yet, the patient record must exist in PatDBManager with both
                    // userPat and followDocpat; a null there throws on the worker thread and the
                    // handler is never messaged.
                    FollowDocpatVoResult followVo= PatDBManager.getPat(followId);
                    Pat pat=followVo.userPat;
                    FollowDocpatResult followDocpat=followVo.followDocpat;
                    FollowDocpat newFollowdata=new FollowDocpat();
                    newFollowdata.id=followId;
                    newFollowdata.setVipStatus(followDocpat.vipStatus);
                    newFollowdata.setPatDisplayname(followDocpat.patDisplayname);
                    updateLast.add(DBReadMnager.setLastChat(newTable,followMessage,pat,newFollowdata));
                }
            }
            // All rows are written in one batch call, and only then is the handler told to close
            // the screen.
            ChatLastDBManager.insertChatUpdata(updateLast);
            saveLastHandler.sendEmptyMessage(1);
        }
    }

    class SaveLastHandler extends Handler{

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dialogDismiss();
            finish();
        }
    }
}
