/*
 * Shows a doctor's view of one audio/video consultation: the patient's details, the reply history,
 * and tips, buttons and chat input that depend on the consult status. onCreate builds the views
 * and then calls onNewIntent, which fixes the consult id and asks the base class for details. The
 * overridden hooks setConsultData and setReplyHistoryMasg receive those results, and
 * setOperationShow turns the numeric consult status into what is visible. Outgoing messages go
 * through setReplyMasg, and results come back through consultReply, uploadingFaile and
 * businessSucceed. EventBus subscribers, filtered by toCompareTag and for push events also by
 * consult id, update the same consult object and post chat messages on video, scheduling and push
 * events.
 */
package brirolin.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.library.baseui.utile.other.NumberUtile;
import com.library.baseui.utile.other.StringUtile;
import com.library.baseui.utile.time.DateUtile;
import com.library.baseui.view.text.TextViewManager;
import com.list.library.view.refresh.head.RefreshCustomList;
import com.jalvalio.utiles.Json;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.msg_listener.VideoRoomEvent;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import brirolin.R;
import brirolin.net.res.Pat;
import brirolin.net.res.consult1.ConsultInfo;
import brirolin.net.res.consult1.ConsultMessage;
import brirolin.net.res.consult1.ConsultReplyRes;
import brirolin.net.res.consult1.ConsultsRes;
import brirolin.ui.action.ConsultDetailsBaseActivity;
import brirolin.ui.activity.video.ArrangeTimeActivity;
import brirolin.ui.activity.video.MDocConsultVideoPagerActivity;
import brirolin.ui.adapter.ConsultReplyAdapter;
import brirolin.ui.event.ArrangeTimeEvent;
import brirolin.ui.event.ConsultEvent;
import brirolin.ui.fragment.MyChatFragment;
import brirolin.ui.view.ChatKeyVideoboardLayout;
import brirolin.ui.win.dialog.SetPriceDialog;
import brirolin.ui.win.popup.ReplyLimitPopWin;

import modulebase.db.notify.NotifyDBManager;
import modulebase.im_config.ImMsgUtils;
import modulebase.net.res.PneumoniaRes;
import modulebase.net.res.loading.AttaRes;
import modulebase.net.res.user.Doc;
import modulebase.ui.event.CommonTalkEvent;
import modulebase.ui.event.MBaseArtEvent;
import modulebase.ui.event.PushConsultEvent;
import modulebase.ui.event.VideoFinishRefresh;
import modulebase.ui.view.button.CommonButton;
import modulebase.ui.view.images.ImagesLayout;
import modulebase.ui.win.dialog.DialogHint;
import modulebase.ui.win.popup.MBasePopupWindow;
import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.CommonUtils;
import modulebase.utile.other.DLog;
import modulebase.utile.other.DefaultData;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//音/视频咨询详情界面
public class MDocVideoConsultDetailsActivity extends ConsultDetailsBaseActivity implements AbsListView.OnScrollListener,
        ReplyLimitPopWin.OnReplyNumPoPSelelct, SetPriceDialog.TextInputLlistenr, ChatKeyVideoboardLayout.OnClickVideoStateListener {
    private RefreshCustomList lv;
    private ChatKeyVideoboardLayout chatKeyBoardLayout;
    private ConsultReplyAdapter adapter;
    /**
     * True while the consult detail header counts as on screen; onScroll keeps it in step with the
     * list, and the check_detail_tv click reads it to choose between scrolling to the top and
     * opening reports.
     */
    private boolean isConsultDetailShow = false;//是否显示医生头像和名字
    private TextView consultMeRefuseTv, consultMeAnswerTv, consultDeptAnswerTv,
            checkDetailTv, consultVideoDateTv, picTxtLimitTv, consultCancelTv, consultFinfishTv;
    private CommonButton btnReplyCount;
    private LinearLayout consultStartLl;
    /**
     * Starts at -1 and is set to 1 only when option shows the end-consult dialog, so onDialogBack
     * reacts to that dialog and to no other.
     */
    private int dialogTypes = -1;
    private ReplyLimitPopWin replyLimitPopWin;
    private Doc selfDoc;//医生本身
    /**
     * selfDoc is the signed-in doctor from application and acceptDoc is the consult's doctor from
     * setConsultData; gifting replies is allowed only when their ids match.
     */
    private Doc acceptDoc;
    private SetPriceDialog setPriceDialog;
    private Pat userPat;
    private String consultTimeFormat;
    private CardView cnsultTipsNewsCv;
    private TextView cnsultTipsNewsTv, patInfoTv;
    /**
     * Read in setConsultData: for this doctor, statuses 1 and 2 also post the list refresh event
     * that otherwise only status 3 posts.
     */
    private boolean isConsultDoc;
    private String typeStart;
    private View consultDetailsView;
    private TextView consultTextTv, patIllTv, vidoeDataTv, consultTimeTv;
    private ImagesLayout consultImsgeTv;
    private ImageView docResponseHeadIv;
    private TextView docResponseNameIv;
    private ConsultInfo consult;
    private String consultId;
    private DialogHint dialogHint;
    /**
     * Chooses what option() does: 1 opens the end-consult dialog, 2 opens tag editing, 4 refuses;
     * setOperationShow sets 1 for statuses 2, 3, 4 and 6, and the refuse click sets 4.
     */
    private int optionType;
    private MBasePopupWindow popupReport;

    /**
     * Latest details response; it is passed whole to the chat fragment, and its userPat id is the
     * target of the scheduling message.
     */
    private ConsultsRes mConsultsRes;
    private String followDocpatId;
    /**
     * When true, status 3 always takes the end-consult branch in setOperationShow; it is also
     * passed to the keyboard setup and to onVideo.
     */
    private boolean isVideoConsult;
    private RelativeLayout mRlInfos, mRlQuestion;
    /**
     * Created only by setImFragment, which runs only for status 3, so it stays null in every other
     * status and onDialogBack then skips the closing text.
     */
    private MyChatFragment mChatFragment;
    private TextView mTvQuestion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mdoc_consult_video_details_layout, true);
        // Registered for the whole lifetime and unregistered in onDestroy; every subscriber below
        // runs on the main thread.
        EventBus.getDefault().register(this);
        setBarBack();
        initsView();
        initManager();
        setBarTvText(1, "音/视频咨询");

        // arg0 supplies the first id; onNewIntent is then called directly so the first launch and
        // later re-launches share one loading path.
        consultId = getStringExtra("arg0");
        onNewIntent(getIntent());
        initChatVideo();
    }

    /**
     * Runs after the first details request is sent; it shows the video date row and the
     * reply-count button and sets the base-class consultType flag to true.
     */
    private void initChatVideo() {
        findViewById(R.id.consult_video_date_ll).setVisibility(View.VISIBLE);
        btnReplyCount.setVisibility(View.VISIBLE);
        consultType = true;
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        refreshIntent(intent);
        String key = getStringExtra("consultId");
        String rest = getStringExtra("arg0");
        typeStart = getStringExtra("arg1");
        // An arg0 of "norest" stops here, so the screen keeps its current consult and sends no
        // details request.
        if ("norest".equals(rest)) {
            return;
        }
        // A non-empty consultId that differs from the current one replaces it and clears both
        // titles and the message list, so rows from the old consult don't stay on screen while the
        // new one loads.
        if (!TextUtils.isEmpty(key)) {
            if (!key.equals(consultId)) {
                consultId = key;
                setBarTvText(1, "");
                setBarTvText(2, "");
                adapter.setData(new ArrayList<>());
            }
        }
        DLog.e("------", "咨询id：" + consultId);
        // The id is also stored on application; onDestroy clears only this activity's field.
        application.consultId = consultId;
        doRequestDetails(consultId);
    }

    /**
     * The header is inflated once and not added to the list here; setReplyHistoryMasg adds it only
     * when no older page remains, so it sits above the oldest message.
     */
    private void initHeadView() {
        consultDetailsView = LayoutInflater.from(this).inflate(R.layout.m_consult_item_consult_video_details_head_layout, null);
        consultDetailsView.findViewById(R.id.pat_ill_ll).setOnClickListener(this);
        patIllTv = consultDetailsView.findViewById(R.id.pat_ill_tv);
        vidoeDataTv = consultDetailsView.findViewById(R.id.vidoe_data_tv);
        consultTextTv = consultDetailsView.findViewById(R.id.consult_text_tv);
        consultImsgeTv = consultDetailsView.findViewById(R.id.consult_imsge_tv);
        docResponseHeadIv = consultDetailsView.findViewById(R.id.doc_response_head_iv);
        docResponseNameIv = consultDetailsView.findViewById(R.id.doc_response_name_iv);
        consultTimeTv = consultDetailsView.findViewById(R.id.consult_time_tv);
    }



    public void initsView() {
        mRlInfos = findViewById(R.id.rl_infos);
        mRlQuestion = (RelativeLayout) findViewById(R.id.rl_question);
        mRlQuestion.setOnClickListener(this);
        mTvQuestion = (TextView) findViewById(R.id.tv_question);
        patInfoTv = findViewById(R.id.pat_name_tv);
        checkDetailTv = findViewById(R.id.check_detail_tv);
        cnsultTipsNewsCv = findViewById(R.id.cnsult_tips_news_cv);
        cnsultTipsNewsTv = findViewById(R.id.cnsult_tips_news_tv);
        consultVideoDateTv = findViewById(R.id.consult_video_date_tv);
        picTxtLimitTv = findViewById(R.id.pic_txt_limit_tv);
        picTxtLimitTv.setVisibility(View.GONE);
        consultStartLl = findViewById(R.id.consult_start_ll);
        consultDeptAnswerTv = findViewById(R.id.consult_dept_answer_tv);
        consultMeRefuseTv = findViewById(R.id.consult_me_refuse_tv);
        consultMeAnswerTv = findViewById(R.id.consult_me_answer_tv);
        consultCancelTv = findViewById(R.id.consult_cancel_tv);
        consultFinfishTv = findViewById(R.id.consult_finfish_tv);
        chatKeyBoardLayout = findViewById(R.id.chat_key_board_layout);
        btnReplyCount = findViewById(R.id.commBtnReplyCount);
        consultMeRefuseTv.setOnClickListener(this);
        consultMeAnswerTv.setOnClickListener(this);
        checkDetailTv.setOnClickListener(this);
        consultDeptAnswerTv.setOnClickListener(this);

        lv = (RefreshCustomList) findViewById(R.id.lv);
        adapter = new ConsultReplyAdapter(this);
        lv.setAdapter(adapter);
        lv.setHeadType(0x02);
        lv.setOnLoadingListener(new LoadingListener());
        lv.setOnScrollListener(this);
        // Any touch on the list hides the keyboard; returning false leaves scrolling and row
        // clicks to the list.
        lv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                chatKeyBoardLayout.hideKeyBoard();
                return false;
            }
        });
        adapter.setOnClickAdapter(new OnClick());
        // A transparent 100-pixel footer leaves room under the last message.
        TextView view = new TextView(this);
        view.setHeight(100);
        view.setBackgroundColor(Color.TRANSPARENT);
        lv.addFooterView(view);
        initHeadView();

        // The adapter gets the signed-in doctor so it can build outgoing messages and mark this
        // doctor's rows.
        selfDoc = application.getUser_2();
        adapter.setDoc(selfDoc);
    }


    /**
     * 设置咨询数据
     *
     * @param data
     */
    @Override
    protected void setConsultData(ConsultsRes data) {
        mConsultsRes = data;
        consultTimeFormat = data.consultTimeFormat;
        followDocpatId = data.getFollowDocpatId();//关注需要docpatId
        adapter.setFollowDocpatId(followDocpatId);
        userPat = data.userPat;
        isConsultDetailShow = true;
        TextViewManager.setText(this, checkDetailTv, R.mipmap.arrows_right, "院内报告", 2);

        consult = data.consultInfo;
        // compatRecord is copied into the consult so showCheckPopu can pass it along with only the
        // consult in hand.
        consult.compatRecord = data.getCompatRecord();
        consultTextTv.setText(consult.consultContent);
        String text = "患者资料：" + consult.consulterName + "    " + DefaultData.getSex(consult.consulterGender) + "    " + consult.getConsulterAge() + "岁";
        patInfoTv.setText(text);
        patIllTv.setText("疾病名称：" + consult.getIllnessName());
        if (TextUtils.isEmpty(consult.hopeTime)) {
            vidoeDataTv.setText("患者未填写期望时间");
        } else {
            vidoeDataTv.setText(consult.hopeTime);
        }
        ArrayList<String> imageUrls = data.getImageUrls();
        // A null or empty image list hides the image grid instead of showing an empty one.
        if (imageUrls == null || imageUrls.size() == 0) {
            consultImsgeTv.setVisibility(View.GONE);
        } else {
            consultImsgeTv.setImage(this, imageUrls, 3, true);
            consultImsgeTv.setVisibility(View.VISIBLE);
        }
        acceptDoc = data.userDocVo;
        consultTimeTv.setText(DateUtile.getDateFormat(data.consultInfo.createTime, DateUtile.DATA_FORMAT_YMD_HM));

        isConsultDoc = consult.isConsultDoc();

        String consultStatus = consult.consultStatus;
        isVideoConsult = data.isVideoConsult();

        chatKeyBoardLayout.setOnClickVideoStateListener(this);
        // The status string is converted with -2 as the default, a value none of the status checks
        // below matches.
        int consutStatus = NumberUtile.getStringToInt(consultStatus, -2);
        //刷新咨询列表状态
        if ((isConsultDoc && (consutStatus == 1 || consutStatus == 2)) || consutStatus == 3) {
            ConsultEvent consultEvent = new ConsultEvent();
            consultEvent.setClsName(MDocConsultPagerActivtity.class);
            consultEvent.type = consutStatus == 3 ? 10 : 9;
            consultEvent.consultId = consult.id;
            EventBus.getDefault().post(consultEvent);
        }

        setOperationShow();
        setpat();
        // A non-empty arg1 is parsed as an int and forwarded as the type of a PushConsultEvent for
        // the video pager screen.
        if (!TextUtils.isEmpty(getStringExtra("arg1"))) {
            PushConsultEvent event = new PushConsultEvent();
            event.consultId = consultId;
            event.type = Integer.parseInt(getStringExtra("arg1"));
            event.cls = MDocConsultVideoPagerActivity.class;
            EventBus.getDefault().post(event);
        }
        //问诊
        if (TextUtils.equals("1", mConsultsRes.consultInfo.pneumoniaSwitch)) {
            mRlQuestion.setVisibility(View.VISIBLE);
            mTvQuestion.setText(consult.pneumoniaTitle);
        } else { //不展示
            mRlQuestion.setVisibility(View.GONE);
        }
    }

    //设置患者信息
    private void setpat() {
        // Loads the patient's avatar as a circle, falling back to the default portrait for the
        // patient's gender, into the header's head and name views.
        ImageLoadingUtile.loadingCircle(this, userPat.patAvatar, DefaultData.getPatPortrait(userPat.patGender), docResponseHeadIv);
        docResponseNameIv.setText(userPat.patName);
        docResponseHeadIv.setVisibility(View.VISIBLE);
        docResponseNameIv.setVisibility(View.VISIBLE);
    }

    //设置聊天记录
    @Override
    protected void setReplyHistoryMasg(List<ConsultReplyRes> data, boolean isFrist, boolean isMore, boolean success) {
        // The refresh indicator is stopped before the success check so it also ends when the
        // request fails.
        lv.onRenovationComplete();
        if (!success) {
            return;
        }
        // The first page replaces all rows and removes the header so it can be re-added above the
        // oldest row; it also deletes the stored notification for this consult.
        if (isFrist) {
            adapter.setData(data);
            lv.removeHeaderView(consultDetailsView);
            NotifyDBManager.deleteNotify(this, consultId);
        } else {
            // Older pages are inserted at index 0, above the rows already shown.
            adapter.setAddData(0, data);
        }
        // Pull-to-load stays on only while older pages exist; when none remain the header is
        // added, so it appears once, above the oldest message.
        lv.setRefreshDisabled(!isMore);
        if (!isMore) {
            lv.addHeaderView(consultDetailsView);
        }
        // With two or more rows loaded the list is moved away from the top, so the header is no
        // longer treated as visible.
        if (data.size() > 1) {//2条以上加载调到底部，最后一位
            isConsultDetailShow = false;
        }
        // Example: after a 20-row older page is inserted at 0, selecting position 20 keeps in view
        // the row that was first before the load.
        lv.postSetSelection(data.size());
    }

    @Override
    protected void showKeyboard(boolean isUp) {
        // Only the keyboard opening scrolls to the newest message; closing leaves the position
        // alone.
        if (isUp) {
            setLastShow();
        }
    }

    private void setLastShow() {
        // Targets a position past the adapter's last row so the newest message and the footer
        // space come into view.
        lv.setSelection(adapter.getCount() + 1);
    }

    //设置限制回复 文本
    private void showlimitTv(TextView tv, boolean isShow, Integer replyNum, int contactType) {
        if (!isShow) {
            tv.setVisibility(View.GONE);
            tv.setVisibility(View.GONE);
            return;
        }
        tv.setOnClickListener(null);
        tv.setVisibility(View.VISIBLE);
        if (replyNum < 0) {//不展示
            tv.setVisibility(View.GONE);
            return;
        }
        Spanned replyTxt = null;
        if (replyNum == 0) {//患者无法回复，可赠送
            tv.setOnClickListener(this);
            replyTxt = StringUtile.getHtmlColor(new String[]{"#666666", "#1A96D5"}, new String[]{"患者无法回复 | ", "赠送"});
            btnReplyCount.setOnClickListener(this);
        }

        if (replyNum > 0 && contactType == 1) {
            replyTxt = StringUtile.getHtmlColor(new String[]{"#666666", "#1A96D5", "#666666"}, new String[]{"患者限制回复", replyNum + "", "条"});
        }
        if (replyNum > 0 && contactType != 1) {
            replyTxt = StringUtile.getHtmlColor(new String[]{"#666666", "#1A96D5", "#666666"}, new String[]{"患者剩余", replyNum + "", "条回复"});
        }
        tv.setText(replyTxt);
    }

    //根据咨询状态设置顶部tip和对应的操作按钮
    private void setOperationShow() {
        String consultStatus = consult.consultStatus;
        int stauts = NumberUtile.getStringToInt(consultStatus, -2);

        // Status 2 warns that the request is cancelled automatically unless a time is arranged
        // before getConsultVideoEndTime(true).
        if (stauts == 2) {
            consultVideoDateTv.setText(StringUtile.getHtmlColor(new String[]{"#666666", "#E94746", "#666666"},
                    new String[]{"若您未在", consult.getConsultVideoEndTime(true) + "安排视频时间", ",系统将自动取消申请并为患者退款"}));
            initkeyVideoBoardLayout((ChatKeyVideoboardLayout) findViewById(R.id.chat_key_board_layout), consultStatus, isVideoConsult);
        } else if (stauts == 3) {
            // Only a future consultTime with isVideoConsult false shows the clickable ">>调整" link;
            // onClick then opens ArrangeTimeActivity.
            if (consult.consultTime.getTime() > System.currentTimeMillis() && !isVideoConsult) {
                consultVideoDateTv.setText(StringUtile.getHtmlColor(new String[]{"#666666", "#E94746", "#666666", "#37A7FF"},
                        new String[]{"您已安排视频在", consultTimeFormat, "开始", ">>调整"}));
                consultVideoDateTv.setOnClickListener(this);
                initkeyVideoBoardLayout((ChatKeyVideoboardLayout) findViewById(R.id.chat_key_board_layout), consultStatus, isVideoConsult);
            } else {
                // Otherwise the bar shows "结束咨询" and the keyboard is set up with "5" instead of
                // the real status.
                setBarTvText(2, "结束咨询");
                consultVideoDateTv.setText(StringUtile.getHtmlColor(new String[]{"#666666", "#E94746", "#666666"},
                        new String[]{"您已安排视频在", consultTimeFormat, "开始"}));
                //视频结束后点击结束咨询
                initkeyVideoBoardLayout((ChatKeyVideoboardLayout) findViewById(R.id.chat_key_board_layout), "5", isVideoConsult);
            }
            setImFragment(mConsultsRes, R.id.rl_infos, ImMsgUtils.VIDEO_CONSULT);
        } else if (stauts == -1 || stauts == 4 || stauts == 6) {
            setBarTvText(2, "");
            consultVideoDateTv.setText(StringUtile.getHtmlColor(new String[]{"#666666", "#E94746", "#666666"},
                    new String[]{"视频时间已于：", DateUtile.getDateFormat(consult.completeTime, DateUtile.DATA_FORMAT_MD_HM_1), "结束"}));
            if (stauts == 4 || stauts == 6) {
                initkeyVideoBoardLayout((ChatKeyVideoboardLayout) findViewById(R.id.chat_key_board_layout), String.valueOf(stauts), isVideoConsult);
            }
        }

        // A cancelled consult hides every action and input and shows only the cancelled text,
        // returning before the shared steps below.
        if (stauts == -1) {//咨询取消
            cnsultTipsNewsCv.setVisibility(View.GONE);
            picTxtLimitTv.setVisibility(View.GONE);
            consultStartLl.setVisibility(View.GONE);
            chatKeyBoardLayout.setVisibility(View.GONE);
            consultFinfishTv.setVisibility(View.GONE);
            consultDeptAnswerTv.setVisibility(View.GONE);
            consultCancelTv.setVisibility(View.VISIBLE);
            findViewById(R.id.consult_video_date_ll).setVisibility(View.GONE);
            btnReplyCount.setVisibility(View.GONE);
            return;
        }
        // Statuses 2, 3, 4 and 6 hide the tips and accept or refuse buttons and show the
        // reply-count text.
        if (stauts == 2 || stauts == 3 || stauts == 4 || stauts == 6) {//视频咨询的 中的状态
            //显示聊天输入框状态
            cnsultTipsNewsCv.setVisibility(View.GONE);
            consultStartLl.setVisibility(View.GONE);
            consultCancelTv.setVisibility(View.GONE);
            consultFinfishTv.setVisibility(View.GONE);
            consultDeptAnswerTv.setVisibility(View.GONE);
            // In status 3 the list input is hidden because chat goes through the fragment added by
            // setImFragment.
            if (stauts == 4 || stauts == 6 || stauts == 2) {
                chatKeyBoardLayout.setVisibility(View.VISIBLE);
            } else {
                chatKeyBoardLayout.setVisibility(View.GONE);
            }

            //视频咨询 设置限制 文本
            showlimitTv(btnReplyCount, true, consult.getReplynum(), 2);
            // The bar action in these statuses is always the end-consult dialog.
            optionType = 1;//点击结束咨询
            if (stauts == 3) {
                setImFragment(mConsultsRes, R.id.rl_infos, ImMsgUtils.VIDEO_CONSULT);
            }
        } else {//其他状态
            cnsultTipsNewsCv.setVisibility(View.GONE);
            picTxtLimitTv.setVisibility(View.GONE);
            consultStartLl.setVisibility(View.GONE);
            consultCancelTv.setVisibility(View.GONE);
            chatKeyBoardLayout.setVisibility(View.GONE);
            consultFinfishTv.setVisibility(View.GONE);
            consultDeptAnswerTv.setVisibility(View.GONE);
        }
    }

    //本地发送消息
    @Override
    public void setReplyMasg(int type, String msg, int duration) {
        ConsultMessage consultMessage = null;
        // Types map to message kinds: 1 text, 2 picture, 3 audio, 4 article, 5 audio without the
        // pending-upload mark.
        switch (type) {
            case 1:
                consultMessage = adapter.getSendMsg("TEXT", msg, duration);
                break;
            case 2:
                consultMessage = adapter.getSendMsg("PIC", msg, duration);
                // The mark stays true until uploadingFaile stores the uploaded URL and clears it.
                consultMessage.is7NError = true;//上传完成前标记为未上传
                break;
            case 3:
                consultMessage = adapter.getSendMsg("AUDIO", msg, duration);
                consultMessage.is7NError = true;//上传完成前标记为未上传
                break;
            case 4:
                consultMessage = adapter.getSendMsg("ARTICLE", msg, 0);
                break;
            case 5:
                consultMessage = adapter.getSendMsg("AUDIO", msg, duration);
                break;

        }
        // A type outside 1 to 5 leaves consultMessage null and nothing is shown or sent.
        if (consultMessage == null) {
            return;
        }
        // The row is added before sending so it appears at once; consultReply later sets its send
        // state by message id.
        ConsultReplyRes replyRes = new ConsultReplyRes();
        replyRes.consultMessage = consultMessage;
        replyRes.userDocVo = selfDoc;
        adapter.setAddData(replyRes);
        sendMsg(consultMessage, consultId);
        setLastShow();
    }

    @Override
    protected void consultReply(String msgId, boolean succeed) {
        // Send state is 0 on success and 2 on failure for the row with this message id.
        int state = succeed ? 0 : 2;
        adapter.setMsgSendState(msgId, state);
        // After the first message is sent the details are requested again.
        if (adapter.isFirstMsgSend()) {//刷新详情,输入关注患者
            doRequestDetails(consultId);//发送了第一条消息
        }
        if (!succeed) {
            return;
        }
        // Example: a replyCount of 4 becomes 5 locally, and the pager receives "5" in a type 7
        // event.
        int counst = consult.getReplyCount() + 1;
        consult.replyCount = counst;//在这里更改回复次数,由于会重新刷新咨询详情
        ConsultEvent event = new ConsultEvent();
        event.setClsName(MDocConsultPagerActivtity.class);
        event.type = 7;
        event.consultId = consult.id;
        event.replyCount = String.valueOf(counst);
        EventBus.getDefault().post(event);
    }

    @Override
    protected void uploadingFaile(AttaRes attaRes, String msgId, boolean succeed) {
        // A failed upload marks the row as failed and sends nothing.
        if (!succeed) {
            adapter.setUploadImageFailed(msgId);
            return;
        }
        // The pending row is found by message id; if it is gone a toast reports failure instead of
        // sending.
        ConsultMessage consultMessage = adapter.getBean(msgId);
        if (consultMessage == null) {
            ToastUtile.showToast("上传失败");
            return;
        }
        // The uploaded URL replaces the local content and the mark is cleared, with a redraw,
        // before the message is sent.
        consultMessage.replyContent = attaRes.getUrl();
        consultMessage.is7NError = false;
        adapter.notifyDataSetChanged();
        sendMsg(consultMessage, consultId);
    }

    /**
     * 业务操作处理返回
     */
    @Override
    protected void businessSucceed(int businessType, ConsultsRes obj) {
        // obj can be null, as the push path passes null for case 2; only cases 1 and 4 read it.
        // Each case sets the status locally first, so setOperationShow updates the screen before
        // the new details arrive.
        switch (businessType) {
            case 1:
                consult.consultStatus = "3";
                setOperationShow();
                doRequestDetails(consultId);
                followDocpatId = obj.getFollowDocpatId();//接诊需要docpatId
                adapter.setFollowDocpatId(followDocpatId);
                ConsultEvent event = new ConsultEvent();
                event.cls = MDocConsultVideoPagerActivity.class;
                event.type = 5;
                EventBus.getDefault().post(event);
                break;
            case 2:
                consult.consultStatus = "4";
                setOperationShow();
                doRequestDetails(consultId);
                break;
            case 4:
                followDocpatId = obj.getFollowDocpatId();
                adapter.setFollowDocpatId(followDocpatId);
                consult.consultStatus = "3";
                setOperationShow();
                doRequestDetails(consultId);
                ConsultEvent enevt2 = new ConsultEvent();
                enevt2.cls = MDocConsultVideoPagerActivity.class;
                enevt2.type = 4;
                EventBus.getDefault().post(enevt2);
                break;
            case 6://取消咨询
                // A stored refusal message first resets the reply history.
                if (!TextUtils.isEmpty(refuseMsg)) {
                    setReplyHistoryMsgRest();
                }
                //关闭,一定是在数据说详请后,这时有consutlt数据
                ConsultEvent event1 = new ConsultEvent();
                event1.setClsName(MDocConsultVideoPagerActivity.class);
                event1.type = 8;
                event1.consultId = consult.id;
                EventBus.getDefault().post(event1);
                consult.consultStatus = "-1";
                setOperationShow();
                ToastUtile.showToast("问诊已取消");
                break;
        }
    }

    @Override
    protected void onOther(int type) {
        // Type 3 opens the article options screen with "3", type 4 opens the common-phrase form
        // screen, type 5 shows the report check.
        switch (type) {
            case 3://记录病历点击
                ActivityUtile.startActivity(application.getActivityClass("MDocArticlesOptionActivity"), new String[]{"3"});
                break;
            case 4://录入表单
                Class cls = application.getActivityClass("DocCommonTalkActivity");
                ActivityUtile.startActivity(cls);
                break;
            case 5:
                showCheckPopu();
                break;
        }
    }

    /**
     * 查看报告
     */
    public void showCheckPopu() {
        // Reports are looked up by ID card number, so an empty one ends with a toast.
        if (TextUtils.isEmpty(consult.consulterIdcard)) {
            ToastUtile.showToast("该患者没有要查的报告单");
            return;
        }
        ActivityUtile.startActivity(MDocQueryActivity.class, new String[]{consult.consulterIdcard,
                consult.consulterName, consult.patId, consult.compatRecord});
    }

    /**
     * 1结束咨询，2编辑疾病标签，4拒绝
     */
    @Override
    protected void option() {
        // One dialog is created lazily and reused for every option call.
        if (dialogHint == null) {
            dialogHint = new DialogHint(this);
        }
        switch (optionType) {
            case 1://结束咨询
                dialogHint.setTitleMsg("结束咨询", "若您的问题已经解决，可以结束咨询");
                dialogHint.setBtnsHint("取消", "确定结束");
                dialogHint.setMsgGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                dialogHint.setBtnColours(Color.parseColor("#999999"), Color.parseColor("#E94746"));
                dialogHint.setOnDialogBackListener(this);
                dialogHint.show();
                // Set after show so that onDialogBack acts only on this end-consult dialog.
                dialogTypes = 1;
                break;
            case 2://编辑疾病标签
                ActivityUtile.startActivity(MDocConsultEditTagActivity.class, new String[]{"3", consultId, consult.getIllnessName()});
                break;
            case 4://拒绝
                refuseConsult(getWindow().getCurrentFocus(), consultId);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own views first; each check below is independent, so a view
        // id can match only its own block.
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.consult_video_date_tv) {//安排视频时间
            ActivityUtile.startActivity(ArrangeTimeActivity.class, new String[]{consultId, String.valueOf(consult.consultTime)});
        }

        if (i == R.id.consult_me_refuse_tv) {//拒绝
            optionType = 4;
            option();
        }
        if (i == R.id.check_detail_tv) {
            if (!isConsultDetailShow) {
                lv.setSelection(0);
                isConsultDetailShow = true;
            } else {
                showCheckPopu();
            }
        }
        if (i == R.id.pic_txt_limit_tv || i == R.id.commBtnReplyCount) {
            //赠送消息，检查是谁赠送的
            if (!selfDoc.id.equals(acceptDoc.id)) {
                ToastUtile.showToast("非负责医生无法赠送");
                return;
            }
            chatKeyBoardLayout.hideKeyBoard();
            // The popup is created once and reused.
            if (replyLimitPopWin == null) {
                replyLimitPopWin = new ReplyLimitPopWin(this);
                replyLimitPopWin.setOnreplySelect(this);
            }
            replyLimitPopWin.showLocation(getWindow().getCurrentFocus(), Gravity.BOTTOM);
        }
        if (i == R.id.pat_ill_ll) {
            ActivityUtile.startActivity(MDocConsultEditTagActivity.class, new String[]{"1", consultId, consult.getIllnessName()});
        }
        if (i == R.id.rl_question) {
            Class cls = application.getActivityClass("DiseaseQuestionShowActivity");
            PneumoniaRes.PneumoniaObj pneumoniaObj = consult.pneumoniaInfo;
            // A consult without pneumoniaInfo makes the question row do nothing.
            if (pneumoniaObj != null) {
                ActivityUtile.startActivity(cls, pneumoniaObj.getQuestions());
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (chatKeyBoardLayout == null) {
            return;
        }
        // Hides the keyboard when the screen leaves the foreground.
        chatKeyBoardLayout.hideKeyBoard();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The id is cleared before unregistering, and the adapter releases its resources last.
        consultId = "";
        EventBus.getDefault().unregister(this);
        adapter.onDestroy();
    }

    @Override
    public void onDialogBack(int requestCode, int tager, String... contents) {
        // Acts only for the end-consult dialog when the callback reports choice 2.
        if (dialogTypes == 1 && tager == 2) {
            // With a chat fragment and a handleTime, a closing text stating the span from
            // handleTime to now goes through the fragment.
            if (consult != null && mChatFragment != null) {
                Date handleTime = consult.handleTime;
                if (handleTime != null) {
                    long startTime = handleTime.getTime();
                    String formatTime = CommonUtils.formatTimeSec(startTime + "");
                    MessageInfo messageInfo = MessageInfoUtil.buildTextMessage("该咨询已结束，咨询时间（" + formatTime + "--" + CommonUtils.getCurrentTimes() + "）");
                    mChatFragment.sendMessage(messageInfo);
                }
            }
            // The end request with type 8 is sent whether or not the closing text was posted.
            doRequestBusiness(consultId, 8, "");
        }
    }

    //赠送几条
    @Override
    public void onreplySelect(int position) {
        //赠送消息数
        if (position == R.id.write_ll) {
            // The custom-count dialog is created once; onInputText receives its result whatever
            // the request code.
            if (setPriceDialog == null) {
                setPriceDialog = new SetPriceDialog(this, R.style.TextDialog);
                setPriceDialog.setTextInputLlistenr(this);
            }
            setPriceDialog.setData("患者在咨询时最多能回复", "", "条消息");
            setPriceDialog.show(3);
        }
        // Preset positions 0, 1 and 2 give 1, 3 and 5 replies. write_ll asks for a custom count
        // instead.
        if (position == 0) {//1条
            giveReply(consultId, 1);
        }
        if (position == 1) {//3条
            giveReply(consultId, 3);
        }
        if (position == 2) {//5条
            giveReply(consultId, 5);
        }
    }

    @Override
    public void onInputText(String txt, int requestCode) {
        // The typed text is converted to an int and gifted as the reply count.
        giveReply(consultId, NumberUtile.getStringToInt(txt));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(MBaseArtEvent event) {
        // Events tagged for another screen are ignored.
        if (!event.toCompareTag(this)) {
            return;
        }
        if (event.type == 3) {
            //聊天
            setReplyMasg(4, Json.obj2Json(event.article), 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ConsultEvent event) {
        if (!event.toCompareTag(this)) {
            return;
        }
        // Type 1 replaces the illness name in the consult and the header; type 2 sets isChoice and
        // redraws the status views.
        switch (event.type) {
            case 1:
                consult.setIllnessName(event.illnessName);
                patIllTv.setText("疾病名称：" + consult.getIllnessName());
                break;
            case 2:
                consult.isChoice = true;
                setOperationShow();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PushConsultEvent event) {
        if (!event.toCompareTag(this)) {
            return;
        }
        // Push events for another consult are ignored, so several open detail screens don't react
        // to each other's pushes.
        if (!consultId.equals(event.consultId)) {
            return;
        }
        switch (event.type) {
            case 3:
                // A type 3 push runs the same steps as a successful type 2 business result.
                businessSucceed(2, null);
                break;
            case 1:
                // A hang-up closes the screen; the notification is still removed afterwards,
                // because finish() does not return from this method.
                if (event.isEnd) {//挂断
                    DLog.e("sasa", "结束了");
                    finish();
                }
                if (event.notifactionId != 0) {//移除通知
                    XGPushManager.cancelNotifaction(this, event.notifactionId);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(CommonTalkEvent event) {
        if (!event.toCompareTag(this)) {
            return;
        }
        //聊天
        if (TextUtils.isEmpty(event.takeContent)) {
            return;
        }
        chatKeyBoardLayout.setEditText(event.takeContent);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        boolean scrollTop = firstVisibleItem == 0;
        // Setting the text asks for a new layout, and each layout of the list calls this again, so a
        // text that is already right is left as it is.
        if (scrollTop != "查看".contentEquals(checkDetailTv.getText())) {
            isConsultDetailShow = scrollTop;
            return;
        }
        // Away from the top the label becomes "查看" with an up arrow; at the top it goes back to
        // "院内报告".
        if (!scrollTop) {
            isConsultDetailShow = false;
            TextViewManager.setText(this, checkDetailTv, R.mipmap.arrow_top, "查看", 2);
        } else {
            isConsultDetailShow = true;
            TextViewManager.setText(this, checkDetailTv, R.mipmap.arrows_right, "院内报告", 2);
        }

    }

    /**
     * 点击聊天视频icon，拒绝、安排视频、进入视频
     */
    @Override
    public void onClickVideoState(View v) {
        // The state icon refuses in status 2 and cancels in status 3; any other status does
        // nothing.
        if (v.getId() == R.id.chat_video_state_iv) {
            //拒绝，安排视频，不可进入面板时 点这里
            String consultStatus = consult.consultStatus;
            switch (consultStatus) {
                case "2":
                    refuseConsult(getWindow().getCurrentFocus(), consultId);
                    break;
                case "3":
                    cancelConsult(getWindow().getCurrentFocus(), consultId, 1);
                    break;
            }
        } else if (v.getId() == R.id.chat_enter_video_iv) {
            //进入视频
            switch (consult.consultStatus) {
                case "2":
                    //安排时间
                    ActivityUtile.startActivity(ArrangeTimeActivity.class, new String[]{consultId, String.valueOf(consult.consultTime)});
                    break;
                case "3":
                case "4":
                    //进入视频
                    onVideo(isVideoConsult, consultId);
                    String content = application.getUser_2().docName + "医生已进入视频";
                    setReplyMasg(1, content, content.length());
                    break;

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ArrangeTimeEvent event) {
        if (!event.toCompareTag(this)) {
            return;
        }
        // A loading dialog shows while the details are requested again with the new time.
        dialogShow();
        doRequestDetails(consultId);
        Date consultTime = event.consultInfo.consultTime;
        // A null or zero consultTime sends no notice to the patient.
        if (consultTime != null) {
            long time = consultTime.getTime();
            if (time != 0) {
                String formatTime = CommonUtils.formatTimeSec(time + "");//格式化通话时间
                V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager()
                        .createTextMessage("医生已接受您的问诊，并安排通话在" + formatTime + ",请按时等候接听");
                // The notice goes straight to the patient's IM account through the SDK; the
                // callback methods do nothing, so the screen doesn't change on either outcome.
                V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, mConsultsRes.userPat.id, null, 0, false, null, new V2TIMSendCallback<V2TIMMessage>() {

                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onError(int code, String desc) {

                    }

                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {

                    }
                });
            }
        }
    }

    //视频聊天关闭通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(VideoFinishRefresh event) {
        //视频退出了，
        String content = application.getUser_2().docName + "医生已退出视频";
        setReplyMasg(1, content, content.length());
    }

    /**
     * A null response adds nothing. Each call makes a new fragment and replace() drops any earlier
     * one in the container; commitAllowingStateLoss commits even after the activity state is
     * saved.
     */
    private void setImFragment(ConsultsRes mConsultsRes, int id_mainContent, int consultType) {
        if (mConsultsRes == null) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable(ImMsgUtils.CHAT_INFO, mConsultsRes);
        mChatFragment = new MyChatFragment();
        mChatFragment.setArguments(bundle);
        mChatFragment.setConsultType(consultType);
        mChatFragment.setVideoActivity(this);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
        beginTransaction.replace(id_mainContent, mChatFragment).commitAllowingStateLoss();

    }

    //接收腾讯通知，自动链接房间
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(VideoRoomEvent videoRoomEvent) {
        // A room number of 0 is ignored; otherwise the room is joined through setImMix and a text
        // saying the doctor started the call is posted.
        if (videoRoomEvent != null) {
            if (videoRoomEvent.roomNum != 0) {
                Log.e("videoRoomEvent ", videoRoomEvent.roomNum + "");
                setImMix(videoRoomEvent.roomNum);
                String sendMsg = mConsultsRes.userDocVo.docName + "医生发起了通话";
                setReplyMasg(1, sendMsg, 0);
            }
        }

    }

    /**
     * Required by the price dialog listener; nothing changes as the text is edited.
     */
    @Override
    public void afterPriceChanged(Editable editable, int requestCode) {
    }

    /**
     * Cancelling the price dialog needs no action here.
     */
    @Override
    public void onCancel(int requestCode) {
    }

    /**
     * Popup results need no handling on this screen.
     */
    @Override
    public void onPopupBack(int requestCode, int type, Object obj) {
    }

}
