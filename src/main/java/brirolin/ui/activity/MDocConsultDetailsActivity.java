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
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMUserInfo;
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
import brirolin.ui.adapter.ConsultReplyAdapter;
import brirolin.ui.event.ConsultEvent;
import brirolin.ui.fragment.MyChatFragment;
import brirolin.ui.win.dialog.SetPriceDialog;
import brirolin.ui.win.popup.PopupChoiceness;
import brirolin.ui.win.popup.ReplyLimitPopWin;

import modulebase.db.notify.NotifyDBManager;
import modulebase.im_config.ImMsgUtils;
import modulebase.net.res.PneumoniaRes;
import modulebase.net.res.loading.AttaRes;
import modulebase.net.res.user.Doc;
import modulebase.ui.event.CommonTalkEvent;
import modulebase.ui.event.MBaseArtEvent;
import modulebase.ui.event.PushConsultEvent;
import modulebase.ui.view.images.ImagesLayout;
import modulebase.ui.view.key.ChatKeyboardLayout;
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

/**
 * Doctor-side detail screen for one consult: shows the patient's question as a list header, the
 * reply history, and a bottom bar whose buttons and input depend on the consult status and on
 * which doctor accepted it.
 */
public class MDocConsultDetailsActivity extends ConsultDetailsBaseActivity implements
        AbsListView.OnScrollListener, ReplyLimitPopWin.OnReplyNumPoPSelelct, SetPriceDialog.TextInputLlistenr {

    private LinearLayout consultStartLl;
    private RefreshCustomList lv;
    private TextView checkDetailTv;
    private DialogHint dialogHint;
    private boolean isConsultDetailShow = false;//是否在显示由详情
    private TextView patIllTv;
    private TextView patInfoTv;
    private View consultDetailsView;
    private ConsultReplyAdapter adapter;
    private Doc selfDoc, acceptDoc;
    private ReplyLimitPopWin replyLimitPopWin;
    private TextView consultTextTv;
    private ImagesLayout consultImsgeTv;
    private PopupChoiceness popupChoiceness;
    private TextView consultTimeTv;
    private ImageView docResponseHeadIv;
    private TextView docResponseNameIv;
    private int dialogTypes = -1;
    private int optionType;
    private ConsultInfo consult;
    private TextView consultFinfishTv;
    private TextView consultCancelTv;
    private TextView consultDeptAnswerTv;
    private TextView consultMeAnswerTv;
    private TextView consultMeRefuseTv;
    private TextView cnsultTipsNewsTv;
    private CardView cnsultTipsNewsCv;
    private TextView picTxtLimitTv;
    private ChatKeyboardLayout chatKeyBoardLayout;
    private SetPriceDialog setPriceDialog;
    private String followDocpatId;
    private boolean isConsultDoc;
    private MBasePopupWindow popupReport;
    private String typeStart;
    private RelativeLayout mRlInfos;
    private MyChatFragment mChatFragment;
    private RelativeLayout mRlQuestion;
    private TextView mTvQuestion;

    private String consultId;
    private ConsultsRes mConsultsRes;
    private Pat userPat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mdoc_consult_details_layout, true);
        EventBus.getDefault().register(this);
        setBarBack();
        initsView();
        initManager();
        // consultId starts from the "arg0" extra; the onNewIntent call below replaces it when a
        // non-empty "consultId" extra differs from it.
        consultId = getStringExtra("arg0");
        onNewIntent(getIntent());

        // This listener only logs incoming C2C text and otherwise defers to the default handlers.
        V2TIMManager.getInstance().addSimpleMsgListener(new V2TIMSimpleMsgListener() {
            @Override
            public void onRecvC2CTextMessage(String msgID, V2TIMUserInfo sender, String text) {
                Log.e("text  " ,text);
                super.onRecvC2CTextMessage(msgID, sender, text);
            }

            @Override
            public void onRecvC2CCustomMessage(String msgID, V2TIMUserInfo sender, byte[] customData) {
                super.onRecvC2CCustomMessage(msgID, sender, customData);
            }

            @Override
            public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {
                super.onRecvGroupTextMessage(msgID, groupID, sender, text);
            }

            @Override
            public void onRecvGroupCustomMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, byte[] customData) {
                super.onRecvGroupCustomMessage(msgID, groupID, sender, customData);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs before the extras below are read, so they come from this intent.
        refreshIntent(intent);
        String cid = getStringExtra("consultId");
        String arg0 = getStringExtra("arg0");
        typeStart = getStringExtra("arg1");
        // "norest" returns before any clearing or request, so the screen keeps whatever consult it
        // already shows.
        if ("norest".equals(arg0)) return;
        // Switching to a different consult clears the bar texts and reply list first, so the old
        // consult's data is not shown while the new details load.
        if (!TextUtils.isEmpty(cid) && !cid.equals(consultId)) {
            consultId = cid;
            setBarTvText(1, "");
            setBarTvText(2, "");
            adapter.setData(new ArrayList<ConsultReplyRes>());
        }
        DLog.e("------", "咨询id：" + consultId);
        // The current id is also kept on the application object so other parts of the app can see
        // which consult is open.
        consultId = application.consultId = consultId;
        doRequestDetails(consultId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared before unregistering so the PushConsultEvent id check can no longer match this
        // consult.
        consultId = "";
        EventBus.getDefault().unregister(this);
        adapter.onDestroy();
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(mMsgListener);
    }

    /**
     * 初始化head view
     */
    private void initHeadView() {

        // Inflated without a parent because it is added and removed as a list header in
        // setReplyHistoryMasg, not attached to a layout here.
        consultDetailsView = LayoutInflater.from(this).inflate(R.layout.m_consult_item_consult_details_head_layout, null);
        consultDetailsView.findViewById(R.id.pat_ill_ll).setOnClickListener(this);
        patIllTv = (TextView) consultDetailsView.findViewById(R.id.pat_ill_tv);
        consultTextTv = (TextView) consultDetailsView.findViewById(R.id.consult_text_tv);
        consultImsgeTv = (ImagesLayout) consultDetailsView.findViewById(R.id.consult_imsge_tv);
        docResponseHeadIv = (ImageView) consultDetailsView.findViewById(R.id.doc_response_head_iv);
        docResponseNameIv = (TextView) consultDetailsView.findViewById(R.id.doc_response_name_iv);
        consultTimeTv = (TextView) consultDetailsView.findViewById(R.id.consult_time_tv);
    }

    public void initsView() {

        mRlInfos = findViewById(R.id.rl_infos);
        mRlQuestion = findViewById(R.id.rl_question);
        mRlQuestion.setOnClickListener(this);
        mTvQuestion = findViewById(R.id.tv_question);

        // 患者资料 这一行
        patInfoTv = (TextView) findViewById(R.id.pat_name_tv);
        checkDetailTv = (TextView) findViewById(R.id.check_detail_tv);
        cnsultTipsNewsCv = (CardView) findViewById(R.id.cnsult_tips_news_cv);
        cnsultTipsNewsTv = (TextView) findViewById(R.id.cnsult_tips_news_tv);
        picTxtLimitTv = (TextView) findViewById(R.id.pic_txt_limit_tv);

        consultStartLl = (LinearLayout) findViewById(R.id.consult_start_ll);// 底部操作栏
        consultDeptAnswerTv = (TextView) findViewById(R.id.consult_dept_answer_tv);
        consultMeRefuseTv = (TextView) findViewById(R.id.consult_me_refuse_tv);
        consultMeAnswerTv = (TextView) findViewById(R.id.consult_me_answer_tv);
        consultCancelTv = (TextView) findViewById(R.id.consult_cancel_tv);
        //底部显示条
        consultFinfishTv = (TextView) findViewById(R.id.consult_finfish_tv);
        //底部输入框
        chatKeyBoardLayout = (ChatKeyboardLayout) findViewById(R.id.chat_key_board_layout);
        initkeyBoardLayout((ChatKeyboardLayout) findViewById(R.id.chat_key_board_layout));
        //拒绝问诊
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
        adapter.setOnClickAdapter(new OnClick());
        // A 100px transparent footer keeps the last reply clear of the bottom bar.
        TextView textView = new TextView(this);
        textView.setHeight(100);
        textView.setBackgroundColor(Color.TRANSPARENT);
        lv.addFooterView(textView);

        initHeadView();

        // selfDoc is the logged-in doctor; it is compared with acceptDoc to decide who may reply or
        // grant replies.
        selfDoc = application.getUser_2();
        adapter.setDoc(selfDoc);
    }

    @Override
    protected void setConsultData(ConsultsRes consultsRes) {
        mConsultsRes = consultsRes;
        followDocpatId = consultsRes.getFollowDocpatId();
        adapter.setFollowDocpatId(followDocpatId);
        userPat = consultsRes.userPat;
        isConsultDetailShow = true;
        TextViewManager.setText(this,checkDetailTv, R.mipmap.arrows_right,"院内报告",2);
        consult = consultsRes.consultInfo;
        // Copied onto the consult because showCheckPopu passes consult.compatRecord to the report
        // query screen.
        consult.compatRecord = consultsRes.getCompatRecord();
        consultTextTv.setText(consult.consultContent);
        patInfoTv.setText("患者资料：" + consult.consulterName + "    "
                + DefaultData.getSex(consult.consulterGender) + "    " + consult.getConsulterAge() + "岁");
        patIllTv.setText("疾病名称：" + consult.getIllnessName());
        ArrayList<String> imgss = consultsRes.getImageUrls();
        if (imgss == null || imgss.size() == 0) {
            consultImsgeTv.setVisibility(View.GONE);
        } else {
            consultImsgeTv.setImage(this, imgss, 3, true);
            consultImsgeTv.setVisibility(View.VISIBLE);
        }
        acceptDoc = consultsRes.userDocVo;
        consultTimeTv.setText(DateUtile.getDateFormat(consultsRes.consultInfo.createTime, DateUtile.DATA_FORMAT_YMD_HM));
        //当精选咨询时，需更新，阅读数量、赞数量
        if (consult.isChoice) {
            ConsultEvent consultEvent = new ConsultEvent();
            consultEvent.setClsName(MDocConsultPagerActivtity.class);
            consultEvent.type = 6;
            consultEvent.consultId = consult.id;
            consultEvent.readCount = consult.readCount;
            consultEvent.praiseCount = consult.praiseCount;
            EventBus.getDefault().post(consultEvent);
        }
        //更新首页 未处理咨询数量
        isConsultDoc = consult.isConsultDoc();
        // An unparseable or missing status becomes -2, which matches none of the status branches
        // here or in setOperationShow.
        int consultStatus = NumberUtile.getStringToInt(consult.consultStatus, -2);
        // Status 1 or 2 counts only for a consult addressed to this doctor, while status 3 counts
        // for any; the list gets type 9 for the first and type 10 for the second.
        if ((isConsultDoc && (consultStatus == 1 || consultStatus == 2))
                || consultStatus == 3) {
            ConsultEvent consultEvent = new ConsultEvent();
            consultEvent.setClsName(MDocConsultPagerActivtity.class);
            consultEvent.type = consultStatus == 3 ? 10 : 9;
            consultEvent.consultId = consult.id;
            EventBus.getDefault().post(consultEvent);
        }

        setOperationShow(acceptDoc);
        setpat();

        // The question row is shown only when pneumoniaSwitch is exactly "1".
        if (TextUtils.equals("1",mConsultsRes.consultInfo.pneumoniaSwitch)){
            mRlQuestion.setVisibility(View.VISIBLE);
            mTvQuestion.setText(consult.pneumoniaTitle);
        } else {
            mRlQuestion.setVisibility(View.GONE);
        }
    }

    private void setpat() {
        ImageLoadingUtile.loadingCircle(this, userPat.patAvatar, DefaultData.getPatPortrait(userPat.patGender), docResponseHeadIv);
        docResponseNameIv.setText(userPat.patName);
        docResponseHeadIv.setVisibility(View.VISIBLE);
        docResponseNameIv.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setReplyHistoryMasg(List<ConsultReplyRes> datas, boolean isRefresh, boolean isMore, boolean isSuccess) {
        // Called before the success check so the pull indicator stops even on a failed load.
        lv.onRenovationComplete();
        if (!isSuccess) return;
        if (isRefresh) {
            adapter.setData(datas);
            // Removed on every refresh and added back only below when no older history remains, so
            // the detail header sits above the oldest reply and never twice.
            lv.removeHeaderView(consultDetailsView);
            NotifyDBManager.deleteNotify(this,consultId);//去除该消息的新消息标示
        } else {
            // Older pages are prepended at index 0.
            adapter.setAddData(0, datas);
        }
        // Pull-to-load stays on only while older replies remain.
        lv.setRefreshDisabled(!isMore);
        if (!isMore) lv.addHeaderView(consultDetailsView);
        if (datas.size() > 1) isConsultDetailShow = false;
        // Selecting index datas.size() keeps the view where it was after prepending; with 10 older
        // replies added, the former first reply stays in view.
        lv.postSetSelection(datas.size());
    }

    @Override
    protected void showKeyboard(boolean isShow) {
        if (isShow) setLastShow();
    }

    private void setLastShow() {
        // count + 1 goes past the last reply to include the header, so the newest message is
        // scrolled into view.
        lv.setSelection(adapter.getCount() + 1);
    }

    /**
     * 底部显示条与医生显示统一
     */
    private void showlimitTv(boolean isShow, Integer replyCount, int type) {
        // Visibility rules: hidden when isShow is false or replyCount is negative; a count of
        // zero shows the clickable "赠送" link; a positive count reads "限制回复N条" for type 1 and
        // "剩余N条回复" for any other type.
        if (!isShow) {
            picTxtLimitTv.setVisibility(View.GONE);
            return;
        }
        // The click listener is cleared first so only the zero-count state is clickable.
        picTxtLimitTv.setOnClickListener(null);
        picTxtLimitTv.setVisibility(View.VISIBLE);

        if (replyCount < 0) {
            picTxtLimitTv.setVisibility(View.GONE);
            return;
        }
        Spanned spanned = null;

        if (replyCount == 0) {//当患者截止回复字数为零，需要显示赠送
            picTxtLimitTv.setOnClickListener(this);
            spanned = StringUtile.getHtmlColor(new String[]{"#F6AD3C", "#1A96D5"}, new String[]{"患者无法回复 | ", "赠送"});
        }
        if (replyCount > 0 && type == 1) {
            spanned = StringUtile.getHtmlColor(new String[]{"#F6AD3C", "#1A96D5", "#F6AD3C"} //颜色
                    , new String[]{"患者限制回复", replyCount + "", "条"});
        }

        if (replyCount > 0 && type != 1) {
            spanned = StringUtile.getHtmlColor(new String[]{"#F6AD3C", "#1A96D5", "#F6AD3C"} //颜色
                    , new String[]{"患者剩余", replyCount + "", "条回复"});
        }
        picTxtLimitTv.setText(spanned);
    }

    /**
     * The checks run in a fixed order and each returns: cancelled, department consult waiting, own
     * consult waiting, accepted by another doctor, chatting (3), finished but not chosen (4 or 6),
     * chosen, then everything hidden.
     */
    private void setOperationShow(Doc doc) {
        String type = isConsultDoc ? "图文咨询" : "科室咨询";
        int consultStatus = NumberUtile.getStringToInt(consult.consultStatus, -2);
        if (consultStatus == -1) {
            cnsultTipsNewsCv.setVisibility(View.GONE);
            picTxtLimitTv.setVisibility(View.GONE);
            consultStartLl.setVisibility(View.GONE);
            chatKeyBoardLayout.setVisibility(View.GONE);
            consultFinfishTv.setVisibility(View.GONE);
            consultDeptAnswerTv.setVisibility(View.GONE);
            consultCancelTv.setVisibility(View.VISIBLE);
            setBarTvText(1, type);
            return;
        }

        // A department consult in status 1 or 2 offers the "answer" button instead of accept and
        // refuse.
        if (!isConsultDoc && (consultStatus == 1 || consultStatus == 2) //科室咨询,转给别人
                ) {
            cnsultTipsNewsCv.setVisibility(View.VISIBLE);
            picTxtLimitTv.setVisibility(View.GONE);
            consultStartLl.setVisibility(View.GONE);
            consultCancelTv.setVisibility(View.GONE);
            chatKeyBoardLayout.setVisibility(View.GONE);
            consultFinfishTv.setVisibility(View.GONE);
            consultDeptAnswerTv.setVisibility(View.VISIBLE);
            cnsultTipsNewsTv.setText(consult.getConsultEndTime(true));
            showlimitTv(true, consult.getReplynum(), 1);
            setBarTvText(1, type);
            setBarTvText(2, "");
            //替换成新的页面
            if (mConsultsRes ==null) return;
            setImFragment(mConsultsRes, R.id.rl_infos, ImMsgUtils.PIC_CONSULT);
            return;
        }

        if (isConsultDoc && (consultStatus == 1 || consultStatus == 2)//等待咨询
                ) {
            cnsultTipsNewsCv.setVisibility(View.VISIBLE);
            cnsultTipsNewsTv.setText(consult.getConsultEndTime(false));
            picTxtLimitTv.setVisibility(View.GONE);
            consultStartLl.setVisibility(View.VISIBLE);
            consultCancelTv.setVisibility(View.GONE);
            chatKeyBoardLayout.setVisibility(View.GONE);
            consultFinfishTv.setVisibility(View.GONE);
            consultDeptAnswerTv.setVisibility(View.GONE);
            setBarTvText(1, type);
            setBarTvText(2, "");
            showlimitTv(true, consult.getReplynum(), 1);
            return;
        }

        // This runs before the status 3 branch, so only the accepting doctor gets the input bar; a
        // null doc skips the check.
        if (doc != null && !doc.id.equals(selfDoc.id)) //判断咨询不是当前医生
        {
            cnsultTipsNewsCv.setVisibility(View.GONE);
            picTxtLimitTv.setVisibility(View.GONE);
            consultStartLl.setVisibility(View.GONE);
            consultCancelTv.setVisibility(View.GONE);
            chatKeyBoardLayout.setVisibility(View.GONE);
            consultFinfishTv.setVisibility(View.VISIBLE);
            consultDeptAnswerTv.setVisibility(View.GONE);
            consultFinfishTv.setText("该咨询已被其他医生回答");
            setBarTvText(1, type);
            setBarTvText(2, "");
            return;
        }
        if (consultStatus == 3)//进入回复聊天状态
        {
            cnsultTipsNewsCv.setVisibility(View.GONE);
            picTxtLimitTv.setVisibility(View.VISIBLE);
            consultStartLl.setVisibility(View.GONE);
            consultCancelTv.setVisibility(View.GONE);
            consultFinfishTv.setVisibility(View.GONE);
            consultDeptAnswerTv.setVisibility(View.GONE);
            chatKeyBoardLayout.setVisibility(View.VISIBLE);
            setBarTvText(1, type);
            setBarTvText(2, "结束咨询");
            showlimitTv(true, consult.getReplynum(), 2);
            // optionType picks what option() does from the bar button: 1 ends the consult, 2 opens
            // tag editing to set it as chosen, 3 shows the cancel-choice popup, and 4 refuses.
            optionType = 1;
            //自定义Im View
            if (mConsultsRes ==null) return;
            setImFragment(mConsultsRes, R.id.rl_infos, ImMsgUtils.PIC_CONSULT);
            return;
        }
        if (!consult.isChoice() && (consultStatus == 4 || consultStatus == 6))//判断咨询已处于追问状态(患者结束)
        {
            cnsultTipsNewsCv.setVisibility(View.GONE);
            picTxtLimitTv.setVisibility(View.GONE);
            consultStartLl.setVisibility(View.GONE);
            consultCancelTv.setVisibility(View.GONE);
            consultFinfishTv.setVisibility(View.GONE);
            consultDeptAnswerTv.setVisibility(View.GONE);
            chatKeyBoardLayout.setVisibility(View.VISIBLE);
            chatKeyBoardLayout.setChatEtHint("补充回答");
            showlimitTv(true, consult.getReplynum(), 2);
            setNormalConsultBar(type);
            setBarTvText(2, 0, "设为精选", 0);
            optionType = 2;
            return;
        }
        if (consult.isChoice())//判断咨询已处于精选状态
        {

            cnsultTipsNewsCv.setVisibility(View.GONE);
            picTxtLimitTv.setVisibility(View.GONE);
            consultStartLl.setVisibility(View.GONE);
            consultCancelTv.setVisibility(View.GONE);
            consultFinfishTv.setVisibility(View.GONE);
            consultDeptAnswerTv.setVisibility(View.GONE);
            chatKeyBoardLayout.setVisibility(View.VISIBLE);
            chatKeyBoardLayout.setChatEtHint("补充回答");
            showlimitTv(true, consult.getReplynum(), 2);
            setSelectedConsultBar();
            setSelectedBarInfo("看过" + consult.getReadCount(), consult.getPraiseCount());
            optionType = 3;
            return;
        }
        cnsultTipsNewsCv.setVisibility(View.GONE);
        picTxtLimitTv.setVisibility(View.GONE);
        consultStartLl.setVisibility(View.GONE);
        consultCancelTv.setVisibility(View.GONE);
        chatKeyBoardLayout.setVisibility(View.GONE);
        consultFinfishTv.setVisibility(View.GONE);
        consultDeptAnswerTv.setVisibility(View.GONE);
    }

    /**
     * replace keeps a single chat fragment in the container however often this is called;
     * commitAllowingStateLoss avoids an exception when a network callback arrives after the
     * activity state is saved.
     */
    private void setImFragment(ConsultsRes consultsRes, int id, int type) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ImMsgUtils.CHAT_INFO, consultsRes);
        mChatFragment = new MyChatFragment();
        mChatFragment.setPicActivity(this);
        mChatFragment.setArguments(bundle);
        mChatFragment.setConsultType(type);
        getSupportFragmentManager().beginTransaction()
                .replace(id, mChatFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void setReplyMasg(int type, String masg, int number) {
        ConsultMessage bean = null;
        Log.e("msg " ,Json.obj2Json(masg));
        // Types 2 and 3 are pictures and audio that still need uploading, so is7NError marks them
        // until uploadingFaile sets the uploaded URL; type 5 is audio sent without that flag, type
        // 4 is an article with number 0, and any other type sends nothing.
        switch (type) {
            case 1:
                bean = adapter.getSendMsg("TEXT", masg, number);
                break;
            case 2:
                bean = adapter.getSendMsg("PIC", masg, number);
                bean.is7NError = true;
                break;
            case 3:
                bean = adapter.getSendMsg("AUDIO", masg, number);
                bean.is7NError = true;
                break;
            case 4:
                bean = adapter.getSendMsg("ARTICLE", masg, 0);
                break;
            case 5:
                bean = adapter.getSendMsg("AUDIO", masg, number);
                break;
        }
        if (bean == null) return;
        ConsultReplyRes res = new ConsultReplyRes();
        res.consultMessage = bean;
        res.userDocVo = selfDoc;
        // The message is added locally before sending so it shows at once; consultReply later
        // updates its send state.
        adapter.setAddData(res);
        sendMsg(bean, consultId);
        setLastShow();
    }

    @Override
    protected void consultReply(String msgId, boolean isSendSuccess) {
        // Send state 0 means sent and 2 means failed.
        int type = isSendSuccess ? 0 : 2;
        adapter.setMsgSendState(msgId, type);
        // The first message sent can change the consult on the server, so the details are fetched
        // again.
        if (adapter.isFirstMsgSend()) doRequestDetails(consultId);
        if (!isSendSuccess) return;

        // Only successful sends raise the local reply count and notify the list (event type 7).
        int replyCount = consult.getReplyCount() + 1;
        consult.replyCount = replyCount;
        ConsultEvent consultEvent = new ConsultEvent();
        consultEvent.setClsName(MDocConsultPagerActivtity.class);
        consultEvent.type = 7;
        consultEvent.consultId = consult.id;
        consultEvent.replyCount = String.valueOf(replyCount);
        EventBus.getDefault().post(consultEvent);
    }

    @Override
    protected void uploadingFaile(AttaRes attaRes, String msgId, boolean succeed) {
        // A failed upload only marks the message as failed; nothing is sent.
        if (!succeed) {
            adapter.setUploadImageFailed(msgId);
            return;
        }
        ConsultMessage bean = adapter.getBean(msgId);
        if (bean == null) {
            ToastUtile.showToast("上传失败");
            return;
        }
        // On success the local path is replaced by the uploaded URL and the message is sent.
        bean.replyContent = attaRes.getUrl();
        bean.is7NError = false;
        adapter.notifyDataSetChanged();
        sendMsg(bean, consultId);
    }

    @Override
    protected void businessSucceed(int type, ConsultsRes consultsRes) {
        ConsultEvent consultEvent;
        switch (type) {
            case 1://科室咨询回答
                // The status is set locally before the refresh so the screen reflects the answer
                // right away.
                consult.consultStatus = "3";
                doRequestDetails(consultId);
                followDocpatId = consultsRes.getFollowDocpatId();
                adapter.setFollowDocpatId(followDocpatId);
                consultEvent = new ConsultEvent();
                consultEvent.cls = MDocConsultPagerActivtity.class;
                consultEvent.type = 5;
                EventBus.getDefault().post(consultEvent);

                if (mConsultsRes ==null) return;
                setImFragment(consultsRes, R.id.rl_infos, ImMsgUtils.PIC_CONSULT);
                break;
            case 2://完成问诊
                consult.consultStatus = "4";
                doRequestDetails(consultId);
                finish();
                break;
            case 3://取消精选
                consult.isChoice = false;
                setOperationShow(selfDoc);
                consultEvent = new ConsultEvent();
                consultEvent.cls = MDocConsultPagerActivtity.class;
                consultEvent.type = 3;
                EventBus.getDefault().post(consultEvent);
                break;
            case 4://接受问诊
                followDocpatId = consultsRes.getFollowDocpatId();
                adapter.setFollowDocpatId(followDocpatId);
                consult.consultStatus = "3";
                doRequestDetails(consultId);
                consultEvent = new ConsultEvent();
                consultEvent.cls = MDocConsultPagerActivtity.class;
                consultEvent.type = 4;
                EventBus.getDefault().post(consultEvent);

                if (mConsultsRes ==null) return;
                Log.e("consultsRes 22" ,Json.obj2Json(mConsultsRes));
                setImFragment(mConsultsRes, R.id.rl_infos, ImMsgUtils.PIC_CONSULT);
                break;
            case 6://取消问诊
                if (!TextUtils.isEmpty(refuseMsg)) setReplyHistoryMsgRest();
                consultEvent = new ConsultEvent();
                consultEvent.setClsName(MDocConsultPagerActivtity.class);
                consultEvent.type = 8;
                consultEvent.consultId = consult.id;
                EventBus.getDefault().post(consultEvent);
                // Set to -1 after the event is posted so setOperationShow shows the cancelled
                // layout.
                consult.consultStatus = "-1";
                setOperationShow(acceptDoc);
                ToastUtile.showToast("问诊已取消");
                break;
        }
    }

    @Override
    protected void onOther(int type) {
        switch (type) {
            case 3://文章回复
                ActivityUtile.startActivity(application.getActivityClass("MDocArticlesOptionActivity"), new String[]{"3"});
                break;
            case 4://常用语回复
                ActivityUtile.startActivity(application.getActivityClass("DocCommonTalkActivity"));
                break;
            case 5://报告单
                showCheckPopu();
                break;
        }
    }

    public void showCheckPopu() {
        // Reports are looked up by ID card number, so a consult without one cannot open them.
        if (TextUtils.isEmpty(consult.consulterIdcard)) {
            ToastUtile.showToast("该患者没有要查的报告单");
            return;
        }
        ActivityUtile.startActivity(MDocQueryActivity.class,
                new String[]{consult.consulterIdcard, consult.consulterName, consult.patId, consult.compatRecord});
    }

    @Override
    protected void option() {
        if (dialogHint == null) dialogHint = new DialogHint(this);
        switch (optionType) {
            case 1:
                // The end choice is recorded in dialogTypes so onDialogBack knows which dialog
                // answered.
                dialogHint.setTitleMsg("结束咨询", "若您已经回答清楚患者的问题，建议主动结束咨询。\n（将提示患者咨询由系统结束）");
                dialogHint.setBtnsHint("取消", "确定结束");
                dialogHint.setMsgGravity(Gravity.CENTER);
                dialogHint.setBtnColours(0xff999999, 0xffe94746);
                dialogHint.setOnDialogBackListener(MDocConsultDetailsActivity.this);
                dialogHint.show();
                dialogTypes = 1;
                break;
            case 3:
                if (popupChoiceness == null) {
                    popupChoiceness = new PopupChoiceness(this);
                    popupChoiceness.setOnPopupBackListener(this);
                }
                popupChoiceness.showLocation(Gravity.BOTTOM);
                break;
            case 4:
                refuseConsult(getWindow().getCurrentFocus(), consultId);
                break;
            case 2:
                ActivityUtile.startActivity(MDocConsultEditTagActivity.class, new String[]{"3", consultId, consult.getIllnessName()});
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.consult_me_refuse_tv) {
            // The refuse button reuses option() by setting optionType to 4.
            optionType = 4;
            option();
        }
        // Accept applies only to consults addressed to this doctor; department consults use the
        // answer button below.
        if (v.getId() == R.id.consult_me_answer_tv && isConsultDoc) {//接受
            doRequestBusiness(consultId, 4, "");
            return;
        }//转给别人回复
        if (v.getId() == R.id.consult_dept_answer_tv)
            doRequestBusiness(consultId, 1, "");
        if (v.getId() == R.id.check_detail_tv) {
            // The first tap scrolls back to the detail header, and a tap while it is showing opens
            // the reports.
            if (!isConsultDetailShow) {
                lv.setSelection(0);
                isConsultDetailShow = true;
            } else {
                showCheckPopu();
            }
        }
        if (v.getId() == R.id.pic_txt_limit_tv) {
            // Only the accepting doctor may grant extra replies.
            if (!selfDoc.id.equals(acceptDoc.id)) {
                ToastUtile.showToast("非负责医生无法赠送");
                return;
            }
            chatKeyBoardLayout.hideKeyBoard();
            if (replyLimitPopWin == null) {
                replyLimitPopWin = new ReplyLimitPopWin(this);
                replyLimitPopWin.setOnreplySelect(this);
            }
            replyLimitPopWin.showLocation(getWindow().getCurrentFocus(), Gravity.BOTTOM);
        }
        if (v.getId() == R.id.pat_ill_ll) {//选择病症
            ActivityUtile.startActivity(MDocConsultEditTagActivity.class, new String[]{"1", consultId, consult.getIllnessName()});
        }
        if (v.getId() == R.id.rl_question) {//查看肺部检测问题
            Class<?> clz = application.getActivityClass("DiseaseQuestionShowActivity");
            PneumoniaRes.PneumoniaObj pneumoniaInfo = consult.pneumoniaInfo;
            if (pneumoniaInfo!=null){
                ActivityUtile.startActivity(clz, pneumoniaInfo.getQuestions());
            }
        }

    }

    //结束咨询
    @Override
    public void onDialogBack(int type, int position, String... values) {
        // Position 2 is the confirm button ("确定结束").
        if (dialogTypes == 1 && position == 2) {
            // A closing text giving the time span from handleTime to now is sent into the chat
            // before the end request; it is skipped when there is no chat fragment or no handle
            // time.
            if (consult != null && mChatFragment != null) {
                Date handleTime = consult.handleTime;
                if (handleTime != null) {
                    long startTime = handleTime.getTime();
                    MessageInfo info = MessageInfoUtil.buildTextMessage("该咨询已结束，咨询时间（" + CommonUtils.formatTimeSec(startTime+"") + "--" + CommonUtils.getCurrentTimes() + "）");
                    mChatFragment.sendMessage(info);
                }
            }
            doRequestBusiness(consultId, 2, "");
        }
    }

    //追加回复
    @Override
    public void onreplySelect(int position) {
        // write_ll opens a dialog for a custom count; positions 0, 1 and 2 grant 1, 3 and 5
        // replies.
        if (position == R.id.write_ll) {
            if (setPriceDialog == null) {
                setPriceDialog = new SetPriceDialog(this, R.style.TextDialog);
                setPriceDialog.setTextInputLlistenr(this);
            }
            setPriceDialog.setData("患者在咨询时最多能回复", "", "条消息");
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

    //追加回复
    @Override
    public void onInputText(String massg, int type) {
        giveReply(consultId, NumberUtile.getStringToInt(massg));
    }

    //取消精选
    @Override
    public void onPopupBack(int type, int position, Object value) {
        // Any choice in the popup cancels the chosen status.
        doRequestBusiness(consultId, 3, "");
    }

    @Override
    public void onCancel(int type) {

    }

    @Override
    public void afterPriceChanged(Editable editable, int type) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // firstVisibleItem 0 means the top of the list (the detail header once history is
        // complete) is showing, which sets the meaning of the check_detail_tv tap in onClick.
        boolean atTop = firstVisibleItem == 0;
        // Setting the text asks for a new layout, and each layout of the list calls this again, so a
        // text that is already right is left as it is.
        if (atTop != "查看".contentEquals(checkDetailTv.getText())) {
            isConsultDetailShow = atTop;
            return;
        }
        if (!atTop) {
            isConsultDetailShow = false;
            TextViewManager.setText(this,checkDetailTv, R.mipmap.arrow_top,"查看",2);
        } else {
            isConsultDetailShow = true;
            TextViewManager.setText(this,checkDetailTv, R.mipmap.arrows_right,"院内报告",2);
        }
    }

    /**
     * 其他模块操作事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(MBaseArtEvent baseArtEvent) {
        // Each handler ignores events tagged for another screen.
        if (!baseArtEvent.toCompareTag(this)) return;
        if (baseArtEvent.type == 3) {
            // An article picked on the article screen is sent as a type 4 reply.
            setReplyMasg(4, Json.obj2Json(baseArtEvent.article), 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ConsultEvent consultEvent) {
        if (!consultEvent.toCompareTag(this)) return;
        switch (consultEvent.type) {
            // Type 2 marks the consult as chosen and type 1 carries a new illness name from the
            // tag editor.
            case 2:
                consult.isChoice = true;
                setOperationShow(selfDoc);
                break;
            case 1:
                consult.setIllnessName(consultEvent.illnessName);
                patIllTv.setText("疾病名称：" + consult.getIllnessName());
                break;
        }
    }

    //推送的咨询消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PushConsultEvent event) {
        if (!event.toCompareTag(this)) return;
        // Pushes for other consults are ignored.
        if (!consultId.equals(event.consultId)) return;
        switch (event.type) {
            case 1:
                if (event.isEnd) finish();
                // A notification id of 0 means no notification to cancel.
                if (event.notifactionId != 0) XGPushManager.cancelNotifaction(this, event.notifactionId);
                break;
            case 3:
                // Type 3 is handled like the doctor finishing the consult, so this screen closes.
                businessSucceed(2, null);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(CommonTalkEvent event) {
        if (!event.toCompareTag(this)) return;
        // Empty phrases are ignored so the input text is not cleared.
        if (TextUtils.isEmpty(event.takeContent)) return;
        chatKeyBoardLayout.setEditText(event.takeContent);
    }

}
