/*
 * Shows one audio knowledge item. onCreate reads the item id from the intent and asks
 * KnowledgeDetailsManager for its details. OnBack fills the doctor header and the item fields,
 * then posts a KnowEvent with the current counts to the doctor card and list screens. Clicks on
 * the voice row step playState through stopped, playing and paused on the shared
 * MediaPlayerManager, while MediaListener callbacks resume from the saved progress, reset the
 * state and draw a progress bitmap. KnowEvents matched on tag and knowId update the like and read
 * counts, replace the item after an edit, or close the screen after a delete. EventBus and the
 * media listener are registered in onCreate and removed in onDestroy.
 */
package dranodor.ui.activity.know;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.baseui.utile.media.MediaPlayerManager;
import com.library.baseui.utile.time.DateUtile;
import com.jalvalio.utiles.Json;

import modulebase.net.common.MBaseUrlManger;
import modulebase.net.res.user.Doc;
import modulebase.ui.action.MBaseNotBar;
import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.image.ImageUtile;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DLog;
import modulebase.utile.other.DefaultData;
import modulebase.utile.other.ToastUtile;
import modulebase.utile.other.WXShareManager;

import dranodor.R;
import dranodor.net.manager.Knowledge.KnowledgeDetailsManager;
import dranodor.net.manager.Knowledge.KnowledgeLikeManager;
import dranodor.net.res.know.DocKnowDateRes;
import dranodor.net.res.know.DocKnowRes;
import dranodor.ui.activity.card.MDocCardActivity;
import dranodor.ui.event.KnowEvent;
import dranodor.ui.win.popup.PopupShare;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 音频详情
 */
public class KnowDetailActivity extends MBaseNotBar{


    RelativeLayout docRl;
    ImageView docIv;
    TextView docNameTv;
    TextView docWorkTv;
    TextView docHosTv;
    TextView docDeptTv;
    TextView docSayTitleTv;
    TextView docTagTv;
    TextView docSayContextTv;
    RelativeLayout magVoiceIl;
    ImageView voicePlayIv;
    TextView voicePlayMsgTv;
    TextView voicePlayLengthTv;
    TextView msgTimeTv;
    TextView msgPraiseTv;
    TextView msgSeesTv;
    View lineView;

    private KnowledgeDetailsManager knowledgeDetailsManager;

    private String knowId;
    private DocKnowDateRes know;
    DocKnowRes docKnowRes;

    private PopupShare popupWindows;//分享

    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_know_detail, true);
        docRl = findViewById(R.id.doc_rl);
        docIv = findViewById(R.id.doc_iv);
        docNameTv = findViewById(R.id.doc_name_tv);
        docWorkTv = findViewById(R.id.doc_work_tv);
        docHosTv = findViewById(R.id.doc_hos_tv);
        docDeptTv = findViewById(R.id.doc_dept_tv);
        docSayTitleTv = findViewById(R.id.doc_say_title_tv);
        docTagTv = findViewById(R.id.doc_tag_tv);
        docSayContextTv = findViewById(R.id.doc_say_context_tv);
        magVoiceIl = findViewById(R.id.mag_voice_il);
        voicePlayIv = findViewById(R.id.voice_play_iv);
        voicePlayMsgTv = findViewById(R.id.voice_play_msg_tv);
        voicePlayLengthTv = findViewById(R.id.voice_play_length_tv);
        msgTimeTv = findViewById(R.id.msg_time_tv);
        msgPraiseTv = findViewById(R.id.msg_praise_tv);
        msgSeesTv = findViewById(R.id.msg_sees_tv);
        lineView = findViewById(R.id.line_view);
        // proIv is declared further down with the playback fields; it stays hidden until the first
        // progress callback (state 104) draws into it.
        proIv = findViewById(R.id.know_voice_pro_iv);

        findViewById(R.id.back_iv).setOnClickListener(this);
        findViewById(R.id.share_tv).setOnClickListener(this);
        findViewById(R.id.doc_rl).setOnClickListener(this);
        findViewById(R.id.msg_praise_tv).setOnClickListener(this);
        findViewById(R.id.mag_voice_il).setOnClickListener(this);


        findViewById(R.id.edit_tv).setOnClickListener(this);


        //默认去掉
        proIv.setVisibility(View.GONE);
        // The id in arg0 is used for the detail request, the share URL and the filter on incoming
        // KnowEvents.
        knowId = getStringExtra("arg0");
        type = getStringExtra("arg1");
        knowledgeDetailsManager = new KnowledgeDetailsManager(this);


        // The first load and any later reload both go through doRequest, which sends knowId to the
        // manager again each time.
        doRequest();
        //接收更新事件
        EventBus.getDefault().register(this);

        // The listener is kept in a field so onDestroy can remove this same instance from the
        // MediaPlayerManager singleton.
        MediaPlayerManager.getInstance().setAddOnMediaListener(mediaListener = new MediaListener());
    }

    private MediaListener mediaListener;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void doRequest() {
        // setData must run before doRequest so the request carries the current knowId.
        knowledgeDetailsManager.setData(knowId);
        knowledgeDetailsManager.doRequest();
    }

    /**
     * 初始化数据
     * @param docKnowRes
     */
    private void initData(DocKnowRes docKnowRes){
        // A null response leaves every view unchanged.
        if (docKnowRes==null)return;

        ImageLoadingUtile.loadingCircle(this, docKnowRes.docAvatar
                , DefaultData.getDocPortrait(),docIv);
        docNameTv.setText(docKnowRes.docName);
        docWorkTv.setText(docKnowRes.docTitle);
        docHosTv.setText(docKnowRes.docHosName);
        docDeptTv.setText(docKnowRes.docDeptName);

        // The nested item gets the outer module name so setKnowledge can show it as the tag. This
        // is the same object that like and read events later change and that the edit button
        // passes to the editor.
        DocKnowDateRes know = docKnowRes.snsKnowledge;
        know.moduleName=docKnowRes.moduleName;

        setKnowledge(know);
    }

    /**
     * 赋值
     * @param knowledge
     */
    private void setKnowledge(DocKnowDateRes knowledge){

        // Keeps the shown item in the field that sharing, editing and event handling read. Callers
        // pass either the server object or an edited copy from a type-3 event.
        know=knowledge;

        docSayTitleTv.setText(know.knowTitle);
        docTagTv.setText(know.moduleName);
        String say = know.description;
        docSayContextTv.setText(say);
        docSayContextTv.setVisibility(TextUtils.isEmpty(say)? View.GONE: View.VISIBLE);

        msgTimeTv.setText( DateUtile.getDateFormat(know.createTime, DateUtile.DATA_FORMAT_YMD));
        msgPraiseTv.setText(know.likes + "");
        // The liked state comes from the outer response rather than the item, so replacing the
        // item after an edit does not change it.
        msgPraiseTv.setSelected(docKnowRes.islikes);

        // A read count of zero shows no text; for example, 12 reads show "12人听过".
        String read= know.readNum==0?"": know.readNum + "人听过";
        msgSeesTv.setText(read);
        voicePlayMsgTv.setText("点击播放");
        voicePlayLengthTv.setText(know.getDurationString());
    }

    @Override
    protected void onClick(int id) {
        if (id== R.id.back_iv){
            //Activity返回事件
            onBackPressed();
        }else if (id==R.id.share_tv){
            // 调起Popup
            if (popupWindows==null){
                popupWindows=new PopupShare(this);
                popupWindows.setOnPopupBackListener(this);
            }
            // The popup is built on first use and then reused, and the user's choice comes back
            // through onPopupBack.
            popupWindows.showLocation(Gravity.BOTTOM);
        }else if (id==R.id.edit_tv){
            //编辑
            onStopPlay();
            // Playback is stopped and proBit is cleared on the shared item before the item is
            // passed to KnowUpdateActivity as its bean, with "1" selecting edit mode.
            know.proBit=null;
            ActivityUtile.startActivity(KnowUpdateActivity.class,know,"1");
        }else if (id==R.id.doc_rl){
            onStopPlay();
            ActivityUtile.startActivity(MDocCardActivity.class);
        }else if (id==R.id.msg_praise_tv){
            //点赞  已点赞的不再请求
            if (docKnowRes.islikes){
                ToastUtile.showToast("您已点赞");
                return;
            }

            dialogShow();
            KnowledgeLikeManager.getInstance().setDataLikeRequest(docKnowRes.snsKnowledge.id);
        }else if (id==R.id.mag_voice_il){

            // playState 0 starts a new playback, 1 pauses and 2 resumes. The listener sets it back
            // to 0 on states 101, 102 and 103.
            switch (playState){
                case 0:
                    //播放
                    if (docKnowRes.snsKnowledge.getProgress()==0){
                        MediaPlayerManager.getInstance().setDataSourcePlay(know.knowUrl,"");
                        KnowledgeLikeManager.getInstance().setDataReadRequest(docKnowRes.snsKnowledge.id);
                    }else {
                        MediaPlayerManager.getInstance().setDataSourcePlay(know.knowUrl,"");
                    }
                    startPlay();
                    // The state becomes playing as soon as playback is requested, without waiting
                    // for the state-100 callback.
                    playState=1;
                    break;
                case 1:
                    //暂停
                    MediaPlayerManager.getInstance().setMediaPlayerPause();
                    stopPlay();
                    playState=2;
                    break;
                case 2:
                    //再次播放
                    MediaPlayerManager.getInstance().setMediaPlayerStart();
                    startPlay();
                    playState=1;
                    break;
            }
        }
    }
    /*————————————————————  分享回调  ——————————————————————*/


    @Override
    public void onPopupBack(int tag, int code, Object texts) {
        // Tag PopupShare.POPUP_TYPE is the share popup. Code 1 shares to chat, code 2 to circle,
        // and other codes do nothing.
        if (tag==PopupShare.POPUP_TYPE) {
            onShare(code);
        }
    }
    private void onShare(int code){
        //分享
        String url= MBaseUrlManger.DOC_KNOW+knowId;
        Doc user=application.getUser_2();

        String desc= know.description;
        // With no description, the text is built from the hospital and doctor names; for hospital
        // "A" and doctor "B" it is "听听A B 怎么说".
        if (TextUtils.isEmpty(desc))desc= "听听"+docKnowRes.docHosName+" " + docKnowRes.docName+" 怎么说";

        //取前30字符
        if (!TextUtils.isEmpty(desc) && desc.length()>30)desc=desc.substring(0,30);
        switch (code){
            case 1:
                WXShareManager.getInstance().onShareWebChat(this,know.knowTitle
                        ,desc
                        ,url, user.docAvatar, DefaultData.getDocPortrait(user.docGender));
                break;
            case 2:
                WXShareManager.getInstance().onShareWebCircle(this,know.knowTitle
                        ,desc
                        ,url, user.docAvatar, DefaultData.getDocPortrait(user.docGender));
                break;
        }
    }


    /*————————————————————  音频播放控制 ——————————————————————*/
    private ImageView proIv;

    /**
     * 0:停止,1:播放中,2:暂停
     */
    private int playState;
    /**
     * Called before leaving for the editor or the doctor card. It does nothing while playState is
     * 0.
     */
    private void onStopPlay(){
        // playState is not reset here. It returns to 0 only in onPayState states 101, 102 and 103.
        if (playState==0)return;
        MediaPlayerManager.getInstance().setMediaPlayerStop();
    }

    /**
     * Receives callbacks from the shared MediaPlayerManager; only onPayState changes anything.
     */
    class MediaListener implements MediaPlayerManager.OnMediaPlayerListener {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

        }

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {

        }
        @Override
        public void onPayState(MediaPlayer player, int state, String msg) {
            switch (state) {
                case 100:
                    //开始播放
                    double position=docKnowRes.snsKnowledge.getProgress();
                    // When the player is still within its first second and the item has saved
                    // progress, it seeks to the getProgress() value cast to int.
                    if (player.getCurrentPosition()/1000==0&&position>0){
                        MediaPlayerManager.getInstance().seekToPay((int) position);
                    }
                    voicePlayMsgTv.setText("正在播放");

                    break;
                case 102:
                    //停止播放
                    proIv.setVisibility(View.GONE);
                case 101:
                    playState=0;
                    voicePlayMsgTv.setText("点击播放");
                    stopPlay();

                    break;

                case 103:
                    //加载失败
                    playState=0;
                    voicePlayMsgTv.setText("点击播放");
                    stopPlay();
                    break;

                case 104:
                    //计算音频播放进度
                    int time = player.getDuration()/1000;
                    int progress = player.getCurrentPosition()/1000;
                    // Both values are whole seconds. For a 200 s clip at 37 s, 37/200 + 0.005 =
                    // 0.19, which gives 19. Results above 100 are capped at 100. If the duration
                    // is 0, a zero position gives NaN, which casts to 0, and any later position
                    // gives Infinity, which the cap turns into 100.
                    int timeProgress = (int) (((double) progress / (double) time + 0.005) * 100);
                    if (timeProgress > 100) timeProgress = 100;
                    // The percentage is saved on the item, and the same item is what the read
                    // checks and the seek on state 100 go through.
                    docKnowRes.snsKnowledge.playProgress=timeProgress;
                    Bitmap bitmap=onPayProgress(timeProgress);
                    proIv.setImageBitmap(bitmap);
                    proIv.setVisibility(View.VISIBLE);
                    break;
            }

        }

        @Override
        public void onError(MediaPlayer arg0, int arg1, int arg2) {

        }
    }

    /** 生成进度条
     * @param progress  将进度分成100格
     * @return 画好的bitmap
     */
    private Bitmap onPayProgress(int progress){
        // The background is decoded again on every progress tick, and ImageUtile trims it to
        // progress out of 100.
        Bitmap smallBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.mdoc_know_voice_pro_bg);
        return ImageUtile.getRoundedCornerBitmapW(smallBitmap,progress);
    }

    public void startPlay(){
        // The image is reset to the animation resource before casting, because the cast below
        // needs the drawable to be an AnimationDrawable; a running animation is not restarted.
        voicePlayIv.setImageResource(R.drawable.mdoc_play_know_left);
        AnimationDrawable frameAnim = (AnimationDrawable) voicePlayIv.getDrawable();
        if (frameAnim.isRunning())return;
        frameAnim.start();
    }
    public void stopPlay(){
        AnimationDrawable frameAnim = (AnimationDrawable) voicePlayIv.getDrawable();
        if (!frameAnim.isRunning())return;
        frameAnim.stop();
        // After stopping, the first frame is shown again so the icon looks idle.
        frameAnim.selectDrawable(0);
    }

    @Override
    public void OnBack(int tag, Object object, String msg, String code) {
        //加载状态
        if (tag==KnowledgeDetailsManager.DETAIL_WHAT_SUCCESS){
            docKnowRes= (DocKnowRes) object;
            initData(docKnowRes);
            loadingSucceed();
            KnowEvent event=new KnowEvent();
            // A type -1 event carries the fresh like and read counts to MDocCardActivity and
            // KnowsActivity, the classes named in setClsName.
            event.type=-1;
            event.knowledgeId=know.id;
            event.countLike=know.likes;
            event.countRead=know.readNum;
            event.setClsName(MDocCardActivity.class, KnowsActivity.class);

            EventBus.getDefault().post(event);
        }else {
            loadingFailed();
        }
        // The base handler always receives an empty code.
        super.OnBack(tag, object, msg, "");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(KnowEvent event){
        // The event is ignored unless its class tag matches this activity and its id equals
        // knowId.
        if (!event.toCompareTag(this)
                || !event.getKnowledgeId().equals(knowId))return;
        DLog.e("0---0", Json.obj2Json(event));
        switch (event.type){
            case 0:
                dialogDismiss();
                // A confirmed like marks the item liked and raises the count locally, without
                // fetching the details again.
                docKnowRes.islikes=true;
                know.likes++;
                setKnowledge(know);
                break;
            case 1:
                //阅读数
                know.readNum++;
                setKnowledge(know);
                break;
            case 3:
                //跟新
                setKnowledge(event.know);
                break;
            case 4:
                //删除完成
                finish();
                break;
        }
    }
    @Override
    protected void onDestroy() {
        //反订阅EventBus
        EventBus.getDefault().unregister(this);
        // The listener is removed so the shared manager stops calling into this finished activity.
        MediaPlayerManager.getInstance().removeOnMediaListener(mediaListener);
        super.onDestroy();

    }
}
