/*
 * Shows one phone consultation to the doctor and drives it from request to end. onCreate wires the
 * views and reads the id, and onNewIntent asks for details through doRequestDetails. The loaded
 * data comes back in setConsultData, which fills the patient header and calls setOperationShow;
 * that method picks the texts, the keyboard mode and the IM chat fragment from the numeric status.
 * Doctor actions (accept, refuse, cancel, end, give replies, call) start base-class requests whose
 * results return in businessSucceed, consultReply and uploadingFaile. The fields consult,
 * mConsultsRes, optionType and dialogTypes carry state between these steps, and EventBus events
 * link this screen to the pager screens.
 */
package brirolin.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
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
import modulebase.net.manager.DocCallPhoneManager;
import modulebase.net.req.DocCallPhoneReq;
import modulebase.net.res.CallPhoneRes;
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
import modulebase.ui.win.popup.PopupChooseCallType;
import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.CommonUtils;
import modulebase.utile.other.DLog;
import modulebase.utile.other.DefaultData;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Besides being an activity, it handles list scrolls to switch the header label, picks in the
 * reply-limit popup, the custom count typed into SetPriceDialog, and clicks on the call and status
 * icons of the chat keyboard.
 */
public class MDocPhoneConsultDetailsActivity extends ConsultDetailsBaseActivity implements
        AbsListView.OnScrollListener, ReplyLimitPopWin.OnReplyNumPoPSelelct,
        SetPriceDialog.TextInputLlistenr, ChatKeyVideoboardLayout.OnClickVideoStateListener {
    /**
     * Inflated once in initHeadView with no parent. setReplyHistoryMasg removes it on a first load
     * and adds it back only when no older history pages remain.
     */
    private View consultDetailsView;
    private TextView patInfoTv,patIllTv,vidoeDataTv,consultTextTv,consultTimeTv,
            cnsultTipsNewsTv,checkDetailTv,consultVideoDateTv,
            consultDeptAnswerTv,consultMeRefuseTv,consultMeAnswerTv,consultCancelTv,consultFinfishTv,mTvHopeTime;
    private TextView docResponseNameIv,picTxtLimitTv;
    private TextView mTvQuestion;
    private ImageView docResponseHeadIv;
    private CardView cnsultTipsNewsCv;
    private LinearLayout consultStartLl;
    private ChatKeyVideoboardLayout chatKeyBoardLayout;
    /**
     * consultId is the consult shown now. onNewIntent replaces it when a different non-empty id
     * arrives, and onDestroy sets it to an empty string.
     */
    private String consultId,typeStart;
    private MBasePopupWindow popupReport;
    private DialogHint dialogHint;
    /**
     * optionType picks the branch in option(): 1 ends the consult, 2 opens the tag editor, 4
     * refuses. dialogTypes stays -1 until the end-consult dialog is shown, so onDialogBack acts
     * only after that.
     */
    private int optionType, dialogTypes = -1;
    private String consultTimeFormat;
    private Pat userPat;
    private ConsultInfo consult;
    private Doc acceptDoc, selfDoc;
    private RefreshCustomList lv;
    private ConsultsRes mConsultsRes;
    private ImagesLayout consultImsgeTv;
    private String followDocpatId;
    /**
     * isConsultDetailShow records whether the details header is in view. A click on
     * check_detail_tv scrolls to the top while it is false and opens the reports once it is true.
     */
    private boolean isConsultDoc, isConsultDetailShow = false, isVideoConsult;
    private ConsultReplyAdapter adapter;
    private ImageView mIvCallPhone;
    private PopupChooseCallType mPopCall;
    /**
     * Set by a successful docCallPhone response. onPopupBack reads its privacy number telX when
     * the doctor picks option 1.
     */
    private CallPhoneRes mCallPhoneRes;
    private RelativeLayout mRlQuestion;
    private CommonButton btnReplyCount;
    private ReplyLimitPopWin replyLimitPopWin;
    private SetPriceDialog setPriceDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must exist before onNewIntent runs, because it clears the adapter and the bar
        // texts, and EventBus is registered before any request can post events back.
        setContentView(R.layout.activity_mdoc_consult_phone_details_layout, true);
        EventBus.getDefault().register(this);
        setBarBack();
        initsView();
        initManager();
        setBarTvText(1, "电话咨询");

        // Read before onNewIntent so that method has an id to compare against. When "arg0" is
        // "norest", onNewIntent returns before requesting details.
        consultId = getStringExtra("arg0");
        onNewIntent(getIntent());
        initChatVideo();
    }

    /**
     * Sets inherited flags that mark this as a phone consult and shows the date row and the
     * reply-count button. setOperationShow hides both again for status -1.
     */
    private void initChatVideo() {
        findViewById(R.id.consult_video_date_ll).setVisibility(View.VISIBLE);
        btnReplyCount.setVisibility(View.VISIBLE);
        consultType = true;
        mIsPhone = true;
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        refreshIntent(intent);

        // A new intent with a different non-empty "consultId" switches the screen to that consult.
        // The bar texts and the reply list are emptied first so nothing from the old consult stays
        // on screen. With the same or an empty id, the current id is simply requested again.
        String info = getStringExtra("consultId");
        String extras = getStringExtra("arg0");
        typeStart = getStringExtra("arg1");
        if ("norest".equals(extras)) return;
        if (!TextUtils.isEmpty(info) && !info.equals(consultId)) {
            consultId = info;
            setBarTvText(1, "");
            setBarTvText(2, "");
            adapter.setData(new ArrayList<ConsultReplyRes>());
        }
        DLog.e("------", "咨询id：" + consultId);
        // Records on the application object which consult is open.
        application.consultId = consultId;
        doRequestDetails(consultId);
    }

    private void initHeadView() {
        // Uses a null parent because the list adds it later as a header view, not as part of a
        // layout.
        consultDetailsView = LayoutInflater.from(this).inflate(R.layout.m_consult_item_consult_video_details_head_layout, null);
        consultDetailsView.findViewById(R.id.pat_ill_ll).setOnClickListener(this);
        patIllTv = (TextView) consultDetailsView.findViewById(R.id.pat_ill_tv);
        vidoeDataTv = (TextView) consultDetailsView.findViewById(R.id.vidoe_data_tv);
        consultTextTv = (TextView) consultDetailsView.findViewById(R.id.consult_text_tv);
        consultImsgeTv = (ImagesLayout) consultDetailsView.findViewById(R.id.consult_imsge_tv);
        docResponseHeadIv = (ImageView) consultDetailsView.findViewById(R.id.doc_response_head_iv);
        docResponseNameIv = (TextView) consultDetailsView.findViewById(R.id.doc_response_name_iv);
        consultTimeTv = (TextView) consultDetailsView.findViewById(R.id.consult_time_tv);
        mTvHopeTime = consultDetailsView.findViewById(R.id.tv_hope_time);
        mTvHopeTime.setText("患者期望通话时间");
    }

    /**
     * Finds and wires the views, sets up the reply list with its adapter and listeners, builds the
     * header, and passes the signed-in doctor to the adapter.
     */
    public void initsView() {
        mRlQuestion = findViewById(R.id.rl_question);
        mRlQuestion.setOnClickListener(this);
        mTvQuestion = findViewById(R.id.tv_question);
        patInfoTv = (TextView) findViewById(R.id.pat_name_tv);
        checkDetailTv = (TextView) findViewById(R.id.check_detail_tv);
        cnsultTipsNewsCv = (CardView) findViewById(R.id.cnsult_tips_news_cv);
        cnsultTipsNewsTv = (TextView) findViewById(R.id.cnsult_tips_news_tv);
        //问诊时间
        consultVideoDateTv = (TextView) findViewById(R.id.consult_video_date_tv);
        picTxtLimitTv = (TextView) findViewById(R.id.pic_txt_limit_tv);
        picTxtLimitTv.setVisibility(View.GONE);
        consultStartLl = (LinearLayout) findViewById(R.id.consult_start_ll);
        consultDeptAnswerTv = (TextView) findViewById(R.id.consult_dept_answer_tv);
        consultMeRefuseTv = (TextView) findViewById(R.id.consult_me_refuse_tv);
        consultMeAnswerTv = (TextView) findViewById(R.id.consult_me_answer_tv);

        consultCancelTv = (TextView) findViewById(R.id.consult_cancel_tv);
        consultFinfishTv = (TextView) findViewById(R.id.consult_finfish_tv);
        chatKeyBoardLayout = (ChatKeyVideoboardLayout) findViewById(R.id.chat_key_board_layout);
        mIvCallPhone = chatKeyBoardLayout.findViewById(R.id.chat_enter_video_iv);
        btnReplyCount = findViewById(R.id.commBtnReplyCount);

        consultMeRefuseTv.setOnClickListener(this);

        consultMeAnswerTv.setOnClickListener(this);
        checkDetailTv.setOnClickListener(this);
        consultDeptAnswerTv.setOnClickListener(this);
        lv = (RefreshCustomList) findViewById(R.id.lv);
        adapter = new ConsultReplyAdapter(this);
        lv.setAdapter(adapter);
        lv.setHeadType(2);
        lv.setOnLoadingListener(new LoadingListener());
        lv.setOnScrollListener(this);
        // Touching the list hides the keyboard. Returning false leaves the event to the list, so
        // scrolling still works.
        lv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                chatKeyBoardLayout.hideKeyBoard();
                return false;
            }
        });
        adapter.setOnClickAdapter(new OnClick());

        // A transparent footer 100 pixels tall, so the last reply does not sit flush against the
        // input area.
        TextView nullV = new TextView(this);
        nullV.setHeight(100);
        nullV.setBackgroundColor(Color.TRANSPARENT);
        lv.addFooterView(nullV);
        initHeadView();

        // selfDoc is the signed-in doctor. The adapter uses it to mark the doctor's own replies,
        // and onClick compares its id with acceptDoc before giving replies.
        selfDoc = application.getUser_2();
        adapter.setDoc(selfDoc);

    }

    @Override
    protected void setConsultData(ConsultsRes consultsRes) {
        this.mConsultsRes = consultsRes;
        consultTimeFormat = consultsRes.consultTimeFormat;
        followDocpatId = consultsRes.getFollowDocpatId();
        adapter.setFollowDocpatId(followDocpatId);
        this.userPat = consultsRes.userPat;
        isConsultDetailShow = true;
        TextViewManager.setText(this,checkDetailTv, R.mipmap.arrows_right, "院内报告", 2);
        this.consult = consultsRes.consultInfo;
        // Copied onto consult so showCheckPopu can pass it to the report query screen.
        this.consult.compatRecord = consultsRes.getCompatRecord();
        consultTextTv.setText(this.consult.consultContent);
        patInfoTv.setText("患者资料：" + this.consult.consulterName + "    " + DefaultData.getSex(this.consult.consulterGender)
                + "    " + this.consult.getConsulterAge() + "岁");
        patIllTv.setText("疾病名称：" + this.consult.getIllnessName());
        // An empty or null hopeTime shows a placeholder text in place of the patient's wished call
        // time.
        if (TextUtils.isEmpty(this.consult.hopeTime)) {
            vidoeDataTv.setText("患者未填写期望时间");
        } else {
            vidoeDataTv.setText(this.consult.hopeTime);
        }

        ArrayList<String> listImageList = consultsRes.getImageUrls();
        // A null list and an empty list both hide the image row. Only a non-empty list fills it
        // and makes it visible.
        if (listImageList == null) {
            consultImsgeTv.setVisibility(View.GONE);
        } else {
            if (listImageList.size() != 0) {
                consultImsgeTv.setImage(this, listImageList, 3, true);
                consultImsgeTv.setVisibility(View.VISIBLE);
            } else {
                consultImsgeTv.setVisibility(View.GONE);
            }
        }
        // The doctor who accepted the consult. Only that doctor passes the check before giving
        // extra replies.
        acceptDoc = consultsRes.userDocVo;
        consultTimeTv.setText(DateUtile.getDateFormat(consultsRes.consultInfo.createTime, DateUtile.DATA_FORMAT_YMD_HM));

        isConsultDoc = this.consult.isConsultDoc();
        String stateStr = this.consult.consultStatus;
        isVideoConsult = consultsRes.isVideoConsult();
        chatKeyBoardLayout.setOnClickVideoStateListener(this);
        // Status "3" shows the call-phone icon on the keyboard's enter button.
        if (TextUtils.equals("3", stateStr)) {
            mIvCallPhone.setImageResource(R.mipmap.icon_call_phone_1);
        }
        // -2 stands for a status that is not a number. Status 3 posts a type 10 event to the pager;
        // statuses 1 and 2 post type 9, but only when isConsultDoc is true.
        int consultStatus = NumberUtile.getStringToInt(stateStr, -2);
        if ((isConsultDoc && (consultStatus == 1 || consultStatus == 2))||consultStatus == 3) {
            ConsultEvent eventBack = new ConsultEvent();
            eventBack.setClsName(MDocConsultPagerActivtity.class);
            eventBack.type = consultStatus==3? 10: 9;
            eventBack.consultId = this.consult.id;//当前页面的问诊ID
            EventBus.getDefault().post(eventBack);
        }

        setOperationShow();
        setpat();
        // A non-empty "arg1" is forwarded to the video pager as a PushConsultEvent type.
        // Integer.parseInt throws NumberFormatException unless "arg1" holds digits only.
        if (!TextUtils.isEmpty(getStringExtra("arg1"))) {
            PushConsultEvent pushConsultEvent = new PushConsultEvent();
            pushConsultEvent.consultId = this.consultId;
            pushConsultEvent.type = Integer.parseInt(getStringExtra("arg1"));
            pushConsultEvent.cls = MDocConsultVideoPagerActivity.class;
            EventBus.getDefault().post(pushConsultEvent);
        }


       // Only the exact value "1" shows the questionnaire entry with pneumoniaTitle. Any other
       // value, null included, hides it.
       if (TextUtils.equals("1",consultsRes.consultInfo.pneumoniaSwitch)){
           //有问诊单显示问诊图标
           mRlQuestion.setVisibility(View.VISIBLE);
           mTvQuestion.setText(this.consult.pneumoniaTitle);
       }else {
           //没有显示问诊
           mRlQuestion.setVisibility(View.GONE);
       }
    }


    /**
     * Fills the header with the patient's avatar in a circle and the patient's name. userPat is
     * set by setConsultData just before this call.
     */
    private void setpat() {
        ImageLoadingUtile.loadingCircle(this, userPat.patAvatar, DefaultData.getPatPortrait(userPat.patGender), docResponseHeadIv);
        docResponseNameIv.setText(userPat.patName);
        docResponseHeadIv.setVisibility(View.VISIBLE);
        docResponseNameIv.setVisibility(View.VISIBLE);
    }


    //历史消息
    @Override
    protected void setReplyHistoryMasg(List<ConsultReplyRes> consultReplys, boolean isActivity, boolean isMore, boolean isPost) {
        // Stops the pull indicator first, so it stops even when isPost is false and nothing else
        // changes.
        lv.onRenovationComplete();
        if (!isPost) return;
        // isActivity marks a first load: the list is replaced and the header removed, so the later
        // addHeaderView cannot add it twice. Stored notifications for this consult are deleted
        // here.
        if (isActivity) {
            adapter.setData(consultReplys);
            lv.removeHeaderView(consultDetailsView);
            NotifyDBManager.deleteNotify(this, consultId);//清除消息记录
        } else {
            // Older pages go in at position 0, above the replies already shown.
            adapter.setAddData(0, consultReplys);
        }
        // Pull-to-refresh, which loads older history, stays on only while more pages remain. The
        // details header is attached only once none remain.
        lv.setRefreshDisabled(!isMore);

        if (!isMore) {
            lv.addHeaderView(consultDetailsView);
        }
        if (consultReplys.size() > 1) {//聊天数据多于一条时隐藏详情
            isConsultDetailShow = false;
        }
        // Moves the selection to the end of the batch just loaded. For example, after 10 older
        // replies are inserted, position 10 is selected, so the reader stays near the replies seen
        // before.
        lv.postSetSelection(consultReplys.size());
    }

    //是显示键盘执行的动作
    @Override
    protected void showKeyboard(boolean isShow) {
        // Only showing the keyboard moves the list. Hiding it leaves the scroll position alone.
        if (isShow) setLastShow();
    }

    private void setLastShow() {
        // With the header attached, the rows are the header at 0, the replies at 1 to count, and
        // the footer spacer at count+1, so this aims at the spacer at the very bottom.
        lv.setSelection(adapter.getCount() + 1);
    }

    /**
     * 隐藏 剩余回复次数 -1 表示隐藏
     *
     * @param tv      操作txt
     * @param isShow  是否显示
     * @param restNum 剩余回复数量
     * @param state   1 显示限制回复文案，其他显示剩余回复文案
     */
    private void showlimitTv(TextView tv, boolean isShow, Integer restNum, int state) {
        if (!isShow) {
            tv.setVisibility(View.GONE);
            tv.setVisibility(View.GONE);
            return;
        }
        // The listener is cleared on every call, so the view can be clicked only when restNum is
        // 0.
        tv.setOnClickListener(null);
        tv.setVisibility(View.VISIBLE);

        // restNum is unboxed here, so a null count throws. A negative count hides the view.
        if (restNum < 0) {
            //隐藏
            tv.setVisibility(View.GONE);
            return;
        } else if (restNum == 0) {
            tv.setOnClickListener(
                    this);
        }
        Spanned txt = null;
        // Zero replies left shows a text saying the patient cannot reply, with a link to give
        // more, and makes btnReplyCount open the give-replies popup.
        if (restNum == 0) {
            txt = StringUtile.getHtmlColor(new String[]{"#666666", "#1A96D5",},
                    new String[]{"患者无法回复 | ", "赠送"});
            btnReplyCount.setOnClickListener(this);
        }

        // state 1 shows the text for a limit, and any other state shows the text for replies left.
        // For example, restNum 3 with state 2 shows "患者剩余3条回复" with the 3 in blue.
        if (restNum > 0&&state==1) {
            txt = StringUtile.getHtmlColor(new String[]{"#666666", "#1A96D5", "#666666"},
                    new String[]{"患者限制回复", restNum + "", "条"});
        }
        if (restNum > 0 && state != 1){
            txt = StringUtile.getHtmlColor(new String[]{"#666666", "#1A96D5", "#666666"},
                    new String[]{"患者剩余", restNum + "", "条回复"});
        }

        tv.setText(txt);
    }

    private void setOperationShow() {
        // Sets the on-screen state from the status string. A status that is not a number becomes
        // -2, matches no branch in the first chain, and falls into the last branch of the second
        // chain, which hides all controls.
        String state = consult.consultStatus;
        int stateInt = NumberUtile.getStringToInt(state, -2);
        // Status 2 is waiting for the doctor. It shows the deadline from getConsultVideoEndTime,
        // after which the request is cancelled, and sets the keyboard to mode "2".
        if(stateInt == 2){
            //待接诊--
            consultVideoDateTv.setText(StringUtile.getHtmlColor(new String[]{"#666666", "#E94746", "#666666"}, new String[]{"若您未在", consult.getConsultVideoEndTime(true) + "安排通话时间", ",系统将自动取消申请并为患者退款"}));
            ChatKeyVideoboardLayout chatKeyboard = findViewById(R.id.chat_key_board_layout);
            initkeyVideoBoardLayout(chatKeyboard, state, isVideoConsult);
        }else if(stateInt == 3) {
            //等待开始
            if (consult.consultTime.getTime() > System.currentTimeMillis() && !isVideoConsult) {
                consultVideoDateTv.setText(StringUtile.getHtmlColor(new String[]{"#666666", "#E94746", "#666666", "#37A7FF"}, new String[]{"您已安排通话在", consultTimeFormat, "开始", ">>调整"}));
                consultVideoDateTv.setOnClickListener(this);
                ChatKeyVideoboardLayout chatKeyboard = findViewById(R.id.chat_key_board_layout);
                initkeyVideoBoardLayout(chatKeyboard, state, isVideoConsult);
            } else {
                //进行中ing
                // 结束问诊按钮
                setBarTvText(2, "结束咨询");
                consultVideoDateTv.setText(StringUtile.getHtmlColor(new String[]{"#666666", "#E94746", "#666666"}, new String[]{"您已安排通话在", consultTimeFormat, "开始"}));
                ChatKeyVideoboardLayout chatKeyboard = findViewById(R.id.chat_key_board_layout);
                initkeyVideoBoardLayout(chatKeyboard, "5", isVideoConsult);
            }
            //创建做IM聊天的fragment
            setImFragment(mConsultsRes, R.id.rl_infos,ImMsgUtils.PHONE_CONSULT);
        }else if (stateInt == -1||stateInt==4||stateInt==6) {
            //咨询被取消==拒绝问诊--已结束[异常结束]
            setBarTvText(2, "");
            consultVideoDateTv.setText(StringUtile.getHtmlColor(new String[]{"#666666", "#E94746", "#666666"},
                    new String[]{"通话时间已于：", DateUtile.getDateFormat(consult.completeTime, DateUtile.DATA_FORMAT_MD_HM_1), "结束"}));
            if (stateInt==4||stateInt==6){
                ChatKeyVideoboardLayout chatKeyboard = findViewById(R.id.chat_key_board_layout);
                initkeyVideoBoardLayout(chatKeyboard, String.valueOf(stateInt), isVideoConsult);
            }
        }

        if (stateInt == -1) {
            cnsultTipsNewsCv.setVisibility(View.GONE);//重要提示
            picTxtLimitTv.setVisibility(View.GONE);
            consultStartLl.setVisibility(View.GONE);
            chatKeyBoardLayout.setVisibility(View.GONE);
            consultFinfishTv.setVisibility(View.GONE);
            consultDeptAnswerTv.setVisibility(View.GONE);

            consultCancelTv.setVisibility(View.VISIBLE);
            findViewById(R.id.consult_video_date_ll).setVisibility(View.GONE);
            btnReplyCount.setVisibility(View.GONE);
        } else if (stateInt == 2 || stateInt == 3||stateInt == 6||stateInt==4) {
            cnsultTipsNewsCv.setVisibility(View.GONE);
            consultStartLl.setVisibility(View.GONE);
            consultCancelTv.setVisibility(View.GONE);
            consultFinfishTv.setVisibility(View.GONE);
            consultDeptAnswerTv.setVisibility(View.GONE);
            if(stateInt ==4||stateInt==6||stateInt == 2){
                chatKeyBoardLayout.setVisibility(View.VISIBLE);//输入
            }else {
                chatKeyBoardLayout.setVisibility(View.GONE);//输入
            }
            showlimitTv(btnReplyCount, true, consult.getReplynum(), 2);
            optionType = 1;
            //创建做IM聊天的fragment
            if (stateInt == 3)setImFragment(mConsultsRes, R.id.rl_infos, ImMsgUtils.PHONE_CONSULT);
        } else {
            cnsultTipsNewsCv.setVisibility(View.GONE);
            picTxtLimitTv.setVisibility(View.GONE);
            consultStartLl.setVisibility(View.GONE);
            consultCancelTv.setVisibility(View.GONE);
            chatKeyBoardLayout.setVisibility(View.GONE);
            consultFinfishTv.setVisibility(View.GONE);
            consultDeptAnswerTv.setVisibility(View.GONE);
        }

    }


    @Override
    public void setReplyMasg(int type, String msg, int second) {
        // Maps the input type to a message kind: 1 text, 2 picture, 3 audio, 4 article, 5 audio
        // without the upload flag. Any other type leaves baseBean null and returns.
        ConsultMessage baseBean = null;
        switch (type) {
            case 1:
                baseBean = adapter.getSendMsg("TEXT",msg, second);
                break;
            case 2:
                baseBean = adapter.getSendMsg("PIC",msg, second);
                baseBean.is7NError = true;//默认先上传  成功上传过后为false
                break;
            case 3:
                baseBean = adapter.getSendMsg("AUDIO",msg, second);
                baseBean.is7NError = true;//默认先上传  成功上传过后为false
                break;
            case 4:
                baseBean = adapter.getSendMsg("ARTICLE",msg, 0);
                break;
            case 5:
                baseBean = adapter.getSendMsg("AUDIO",msg, second);
                break;
        }
        if (baseBean == null)return;
        // The reply is added to the list under selfDoc before it is sent, so it appears at once.
        // consultReply later updates its send state.
        ConsultReplyRes replyBean = new ConsultReplyRes();
        replyBean.consultMessage = baseBean;
        replyBean.userDocVo = selfDoc;
         adapter.setAddData(replyBean);
         sendMsg(baseBean, consultId);
        setLastShow();
    }

    @Override
    protected void consultReply(String msgId, boolean isPost) {
        int state = isPost?0:2;
        adapter.setMsgSendState(msgId, state);//设置指定消息的发送状态
        if (adapter.isFirstMsgSend()) {//是否是第一个回复固定行数之内的
            // 如果是首次聊天，咨询状态改变。需要重新刷新咨询状态
            doRequestDetails(consultId);
        }
        if (!isPost)return;

        int consultReplyCount = consult.getReplyCount() + 1;
        consult.replyCount = consultReplyCount;
        //发送item消息记录
        ConsultEvent eventBack = new ConsultEvent();
        eventBack.setClsName(MDocConsultPagerActivtity.class);
        eventBack.type = 7;
        eventBack.consultId = consult.id;//当前页面的问诊ID
        eventBack.replyCount = String.valueOf(consultReplyCount);
        EventBus.getDefault().post(eventBack);

    }

    @Override
    protected void uploadingFaile(AttaRes res, String msgId, boolean succeed) {
        if (succeed) {
            ConsultMessage replyBean = adapter.getBean(msgId);
            if (replyBean == null) {
                ToastUtile.showToast("上传失败");
                return;
            }
            String url = res.getUrl();
            replyBean.replyContent = url;
            //上传成功后为false
            replyBean.is7NError = false;
            //二次发送
            adapter.notifyDataSetChanged();
            sendMsg(replyBean, consultId);
            return;
        }
        //上传状态改变
        adapter.setUploadImageFailed(msgId);
    }

    @Override
    protected void businessSucceed(int businessType, ConsultsRes consultsRes) {
        switch (businessType) {
            case 1://接受
                // Accepting sets status 3 and posts type 5 to the video pager. Case 4 below does
                // the same but posts type 4.
                this.consult.consultStatus = "3";
                setOperationShow();
                doRequestDetails(consultId);
                this.followDocpatId = consultsRes.getFollowDocpatId();
                adapter.setFollowDocpatId(followDocpatId);
                //发送item消息记录到pager上
                ConsultEvent eventBack = new ConsultEvent();
                eventBack.cls = MDocConsultVideoPagerActivity.class;
                eventBack.type = 5;
                EventBus.getDefault().post(eventBack);
                break;
            // This case never reads the consultsRes argument, which is why onBack(PushConsultEvent)
            // can pass null here.
            case 2:
                this.consult.consultStatus = "4";
                setOperationShow();
                doRequestDetails(consultId);
                finish();
                break;
            case 4:
                this.followDocpatId = consultsRes.getFollowDocpatId();
                adapter.setFollowDocpatId(followDocpatId);
                this.consult.consultStatus = "3";
                setOperationShow();
                doRequestDetails(consultId);
                ConsultEvent eventBack2 = new ConsultEvent();
                eventBack2.cls = MDocConsultVideoPagerActivity.class;
                eventBack2.type = 4;
                EventBus.getDefault().post(eventBack2);
                break;
            case 6:
                // refuseMsg is held by the base class. When it is not empty, the reply history is
                // set again before the cancel is shown.
                if (!TextUtils.isEmpty(refuseMsg)) setReplyHistoryMsgRest();
                ConsultEvent eventBack3 = new ConsultEvent();
                eventBack3.setClsName(MDocConsultVideoPagerActivity.class);
                eventBack3.type = 8;
                eventBack3.consultId = this.consult.id;//当前页面的问诊ID
                EventBus.getDefault().post(eventBack3);

                // The type 8 event is posted first, then status -1 hides every control through
                // setOperationShow.
                this.consult.consultStatus = "-1";
                setOperationShow();
                ToastUtile.showToast("问诊已取消");
                break;
        }
    }

    @Override
    protected void onOther(int type) {
        switch (type) {
            case 3:
                ActivityUtile.startActivity(application.getActivityClass("MDocArticlesOptionActivity"), "3");
                break;
            case 4:
                 ActivityUtile.startActivity(application.getActivityClass("DocCommonTalkActivity"));
                break;
            case 5:
                showCheckPopu();
                break;
        }
    }

    public void showCheckPopu() {
        // Reports are looked up by the patient's ID card, so a consult without one shows a toast
        // and stops.
        if(TextUtils.isEmpty(consult.consulterIdcard)){
            ToastUtile.showToast("该患者没有要查的报告单");
            return;
        }
        ActivityUtile.startActivity(MDocQueryActivity.class,
                consult.consulterIdcard,consult.consulterName,consult.patId,consult.compatRecord);
    }


    @Override
    protected void option() {
        // The dialog is built once and reused. dialogTypes is set to 1 only when the end-consult
        // dialog is shown, so onDialogBack knows what was confirmed.
        if (dialogHint == null) {
            dialogHint = new DialogHint(this);

        }
        switch (optionType) {
            case 1:
                //结束咨询按钮
                dialogHint.setTitleMsg("结束咨询", "若您的问题已经解决，可以结束咨询");
                dialogHint.setBtnsHint("取消", "确定结束");
                dialogHint.setMsgGravity(Gravity.CENTER);
                dialogHint.setBtnColours(0xFF999999, 0xFFE94746);
                dialogHint.setOnDialogBackListener(this);
                dialogHint.show();
                dialogTypes = 1;
                break;
            case 2:
                // The tag editor is opened with mode "3" here, while a click on the illness row
                // opens it with mode "1".
                ActivityUtile.startActivity(MDocConsultEditTagActivity.class,
                        "3",consultId, consult.getIllnessName());
                break;
            case 4:
                refuseConsult(getWindow().getCurrentFocus(), consultId);
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // The base class handles its own views first. Each id below is tested with its own if, so
        // at most the matching block runs.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.consult_video_date_tv) {
            //调整通话时间
            ActivityUtile.startActivity(ArrangeTimeActivity.class,consultId, String.valueOf(consult.consultTime), "1");
        }
        if (id == R.id.consult_me_refuse_tv) {
            optionType = 4;
            option();
        }
        if (id == R.id.check_detail_tv) {
            //查看患者ill
            if (!isConsultDetailShow) {
                lv.setSelection(0);
                isConsultDetailShow = true;
            } else {
                showCheckPopu();//查看详情
            }
        }
        if (id == R.id.pic_txt_limit_tv || id == R.id.commBtnReplyCount) {
            // Only the doctor who accepted the consult may give extra replies. The ids of selfDoc
            // and acceptDoc must both be set.
            if (!selfDoc.id.equals(acceptDoc.id)) {
                ToastUtile.showToast("非负责医生无法赠送");
                return;
            }
            chatKeyBoardLayout.hideKeyBoard();
            if (replyLimitPopWin == null) {
                replyLimitPopWin = new ReplyLimitPopWin(this);
                replyLimitPopWin.setOnreplySelect(this);
            }
            // The popup is anchored on the view that has focus, once the keyboard is hidden.
            replyLimitPopWin.showLocation(getWindow().getCurrentFocus(), Gravity.BOTTOM);
        }
        if (id == R.id.pat_ill_ll) {
            ActivityUtile.startActivity(MDocConsultEditTagActivity.class,
                    "1",consultId, consult.getIllnessName());
        }
        if (id == R.id.rl_question) {
            //跳转到问诊界面
            Class aClass = application.getActivityClass("DiseaseQuestionShowActivity");
            PneumoniaRes.PneumoniaObj pneumoniaInfo = consult.pneumoniaInfo;
            // The questionnaire screen opens only when pneumoniaInfo is present. Otherwise the
            // click does nothing.
            if (pneumoniaInfo!=null){
                ActivityUtile.startActivity(aClass,  pneumoniaInfo.getQuestions());
            }
        }
    }

    @Override
    public void onDialogBack(int id, int cliskType, String... content) {
        // Only the end-consult dialog, marked by dialogTypes 1, is handled, and cliskType 2 is its
        // confirm button. If a chat fragment exists and handleTime is set, a text with the start
        // time and the current time is sent in the chat first. The end request, business type 10,
        // is sent in all confirm cases.
        switch (dialogTypes) {
            case 1://结束咨询
                if (cliskType == 2) {
                    if (consult != null && mChatFragment != null) {
                        Date handleTime = consult.handleTime;//接诊时间
                        if (handleTime != null) {
                            long handleTimeLong = handleTime.getTime();//开始时间
                            MessageInfo info = MessageInfoUtil.buildTextMessage("该咨询已结束，咨询时间（" + CommonUtils.formatTimeSec(handleTimeLong + "") + "--" + CommonUtils.getCurrentTimes() + "）");
                            mChatFragment.sendMessage(info);
                        }
                    }
                    doRequestBusiness(consultId, 10, "");
                }
                break;
        }
    }

    @Override
    public void onreplySelect(int position) {
        if (position == R.id.write_ll) {//回复条数  显示自定义的弹窗
            if (setPriceDialog == null) {
                setPriceDialog = new SetPriceDialog(this, R.style.TextDialog);
                setPriceDialog.setTextInputLlistenr(this);
            }
            // The dialog is shown in mode 3, and the number typed there comes back in onInputText.
            setPriceDialog.setData("患者在咨询时最多能回复","","条消息");
            setPriceDialog.show(3);
        }
        if (position == 0) {
            giveReply(consultId, 1);
        }
        if (position == 1) {
            giveReply(consultId, 3);
        }
        if (position == 2) {
            giveReply(consultId, 5);
        }
    }

    @Override
    public void afterPriceChanged(Editable s, int type) {
    }

    @Override
    public void onInputText(String s, int type) {
        //选择限制回复条数
        giveReply(consultId, NumberUtile.getStringToInt(s));
    }

    @Override
    public void onCancel(int type) {
    }


    @Override
    public void onPopupBack(int id, int cliskType, Object content) {
        if (id==0){//患者电话
            callPhone(consult.consulterMobile);
        }else if (id==1){//隐私号
            callPhone(mCallPhoneRes.obj.telX);
        }
        super.onPopupBack(id, cliskType, content);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(MBaseArtEvent event) {
        if (!event.toCompareTag(this)) return;
        if (event.type == 3) {
            setReplyMasg(4, Json.obj2Json(event.article), 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ConsultEvent event) {
        if (!event.toCompareTag(this)) return;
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
        if (!event.toCompareTag(this)) return;
        if (consultId.equals(event.consultId)) {//是当前页面所显示的咨询页面
            switch (event.type) {
                case 3://刷新数据
                    businessSucceed(2, null);
                    return;
                case 1:
                    if (event.isEnd) {
                        finish();
                    }
                    if (event.notifactionId != 0) {
                        XGPushManager.cancelNotifaction(this, event.notifactionId);//取消通知
                    }
                    return;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(CommonTalkEvent event) {
        if (!event.toCompareTag(this)) return;
        if (TextUtils.isEmpty(event.takeContent)) return;
         chatKeyBoardLayout.setEditText(event.takeContent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ArrangeTimeEvent event) {
        if (!event.toCompareTag(this)) {
            return;
        }
        dialogShow();
        doRequestDetails(consultId);
        //IM系统通知
        Date consultTime = event.consultInfo.consultTime;
        if (consultTime == null) return;
        long consultTimeNumber = consultTime.getTime();
        if (consultTimeNumber == 0) return;
        String consultTimeFormat = CommonUtils.formatTimeSec(consultTimeNumber + "");
        String msg = "医生已接受您的问诊，并安排通话在"+consultTimeFormat+",请按时等候接听";
        V2TIMMessage createTextMessage = V2TIMManager.getMessageManager().createTextMessage(msg);
        String to = mConsultsRes.userPat.id;
        V2TIMManager.getMessageManager().sendMessage(createTextMessage, to, null, 0, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                @Override
                public void onSuccess(V2TIMMessage item) {
                }

                @Override
                public void onError(int code, String desc) {
                }

                @Override
                public void onProgress(int progress) {
                }
            });

    }





    @Override
    protected void onPause() {
        super.onPause();
        // The keyboard layout can be null if the activity pauses before initsView has run.
        if (null == chatKeyBoardLayout)return;
        chatKeyBoardLayout.hideKeyBoard();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        consultId = "";
        // Unregistering stops further event callbacks after the screen is gone. The adapter then
        // releases its own resources.
        EventBus.getDefault().unregister(this);
        adapter.onDestroy();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Position 0 is the details header when it is attached. While it is visible the label
        // offers the reports; once it scrolls away, the label offers to scroll back up. This runs
        // on every scroll callback.
        // Setting the text asks for a new layout, and each layout of the list calls this again, so a
        // text that is already right is left as it is.
        if ((firstVisibleItem == 0) != "查看".contentEquals(checkDetailTv.getText())) {
            // The label already matches, so only the flag is brought in line. For example,
            // firstVisibleItem 3 with the label already "查看" sets the flag to false and returns.
            isConsultDetailShow = firstVisibleItem == 0;
            return;
        }
        if (firstVisibleItem != 0) {
            isConsultDetailShow = false;
            TextViewManager.setText(this, checkDetailTv, R.mipmap.arrow_top, "查看", 2);
        } else {
            isConsultDetailShow = true;
            TextViewManager.setText(this,checkDetailTv, R.mipmap.arrows_right, "院内报告", 2);
        }
    }

    @Override
    public void onClickVideoState(View v) {
        if (v.getId() == R.id.chat_video_state_iv) {
            switch (consult.consultStatus) {
                case "2":
                    //拒绝接诊
                    refuseConsult(getWindow().getCurrentFocus(), consultId);
                    break;
                case "3":
                    //问诊取消
                    cancelConsult(getWindow().getCurrentFocus(), consultId, 1);
                    break;
            }
        } else if (v.getId() == R.id.chat_enter_video_iv) {
            switch (consult.consultStatus) {
                case "2":
                    //待接诊安排问诊时间进入
                    ActivityUtile.startActivity(ArrangeTimeActivity.class, consultId, String.valueOf(consult.consultTime), "1");
                    break;
                case "3":
                case "4":
                    //医生呼叫电话接口
                    docCallPhone();
                    break;
            }
        }
    }


    /**
     * 医生呼叫患者电话
     */
    public void docCallPhone() {
        // Asks the server to set up a privacy call between the doctor (telA) and the patient
        // (telB) for this consult. The loading dialog is shown before the request and closed in
        // both callbacks. A response code of 0 opens the call-type popup. Any other code shows the
        // server's message.
        DocCallPhoneManager manager = new DocCallPhoneManager(this);
        DocCallPhoneReq req = manager.getReq();
        req.consultId = consultId;
        req.telB = consult.consulterMobile;//用户手机号
        req.telA = application.getUser_2().getDocPhone();//医生手机号
        manager.setOnResultBackListener(new DocCallPhoneManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object obj) {
                dialogDismiss();
                mCallPhoneRes = (CallPhoneRes) obj;
                if (mCallPhoneRes.code == 0) {
                    // The popup is built once. Its listener is set on every success so onPopupBack
                    // receives the choice.
                    if (mPopCall == null) {
                        mPopCall = new PopupChooseCallType(MDocPhoneConsultDetailsActivity.this);
                    }
                    mPopCall.setOnPopupBackListener(MDocPhoneConsultDetailsActivity.this);
                    mPopCall.setTips("请使用本账户注册手机号" + application.getUser_2().getDocPhone() + "拔打隐私电话，否则会通讯失败。如果手机号已变更，请联系管理员修改手机号。");
                    mPopCall.setPhoneVisi();
                    mPopCall.showLocation(Gravity.BOTTOM);
                } else {
                    ToastUtile.showToast(mCallPhoneRes.msg);
                }
            }

            @Override
            public void onFailed(String error) {
                dialogDismiss();
                ToastUtile.showToast(error);
            }
        });
        dialogShow();
        manager.doRequest();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(VideoFinishRefresh event) {
        // Only an event addressed to this screen posts the notice. The text length is passed as
        // the second argument.
        if (!event.toCompareTag(this)) return;
        // The message length is passed as the second value of a text reply.
        String msg = application.getUser_2().docName + "医生已退出视频";
        setReplyMasg(1, msg, msg.length());
    }

    public void callPhone(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in. The user still has to place
        // the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }


    /***************** IM聊天使用*****************/

    private MyChatFragment mChatFragment;

    private void setImFragment(ConsultsRes consultsRes, int id,int type) {
        // Without loaded details there is nothing to chat about, so no fragment is made. Each call
        // builds a new fragment that replaces the current one in the container.
        // commitAllowingStateLoss lets the commit run after the activity has saved its state.
        if (consultsRes == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(ImMsgUtils.CHAT_INFO, consultsRes);
        mChatFragment = new MyChatFragment();
        mChatFragment.setArguments(bundle);
        mChatFragment.setConsultType(type);
        mChatFragment.setPhoneActivity(this);
        getSupportFragmentManager().beginTransaction().replace(id, mChatFragment).commitAllowingStateLoss();
    }
}
