/*
 * Shows the chat with one patient for a consult, built on the TUIKit ChatLayout, together with a
 * collapsible panel of the consult's details. Each onResume reads a ConsultsRes from the fragment
 * arguments and builds a one-to-one ChatInfo keyed by the patient id. It then runs initView to
 * wire the layout and setConsultData to fill the notice bar and panel; both rely on the view
 * created in onCreateView. The host activity registers itself through one of three setters, and
 * every non-null host receives sent-message replies, report-popup requests and, for phone
 * consults, the call action. The consult type decides whether the shared audio/video call flag is
 * on.
 */
package brirolin.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;
import com.library.baseui.utile.time.DateUtile;
import com.jalvalio.utiles.Json;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMGroupAtInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSoundElem;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.msg_listener.QqImMsgSuccessListener;
import com.tencent.qcloud.tim.uikit.base.BaseFragment;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.component.NoticeLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.config.GeneralConfig;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore.InputMoreActionUnit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

import brirolin.R;
import brirolin.net.res.Pat;
import brirolin.net.res.consult1.ConsultInfo;
import brirolin.net.res.consult1.ConsultsRes;
import brirolin.ui.activity.MDocConsultDetailsActivity;
import brirolin.ui.activity.MDocConsultEditTagActivity;
import brirolin.ui.activity.MDocPhoneConsultDetailsActivity;
import brirolin.ui.activity.MDocVideoConsultDetailsActivity;
import brirolin.ui.adapter.GridRecyclerAdapterPics;
import brirolin.ui.util.ChatLayoutHelper;

import modulebase.im_config.ImMsgUtils;
import modulebase.net.res.PneumoniaRes;
import modulebase.ui.activity.MBaseApplication;
import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DefaultData;

public class MyChatFragment extends BaseFragment {

    private static final String TAG = MyChatFragment.class.getSimpleName();

    private ChatLayout mChatLayout;
    private TitleBarLayout mTitleBar;
    private View mBaseView;
    private ChatInfo mChatInfo;
    private View mPatInfoView;
    private View mRlQuestion;
    private TextView mTvQuestion;
    private TextView mTvLookHos;
    private TextView mTvConsultContent;
    private RecyclerView mRcImage;

    private TextView mTvPatInfo;
    private TextView mTvIllness;
    private TextView mTvTime;
    private ImageView mImageHead;
    private TextView mTvPatName;
    private View mLlPatInfoShow;
    private View mRlIllness;
    private View mRlPatInfo;
    private ImageView mIvArrow;
    /**
     * True while the patient detail panel and report link are shown; the panel click flips it
     * together with the arrow icon.
     */
    private boolean mIsShowPat = true;
    private TextView mTvHosReport;
    /**
     * Set by setConsultData; the question row click reads its pneumoniaInfo, so that click relies
     * on setConsultData having run.
     */
    private ConsultInfo consult;
    /**
     * Host activities; each one that is non-null receives forwarded replies, check-popup requests
     * and, for the phone host, the call action.
     */
    public MDocConsultDetailsActivity mDocConsultDetailsActivity;
    public MDocVideoConsultDetailsActivity mVideoDetailsActivity;
    public MDocPhoneConsultDetailsActivity mPhoneDetailsActivity;
    /**
     * Consult type compared with ImMsgUtils.PIC_CONSULT and PHONE_CONSULT; any other value is
     * handled as a video consult.
     */
    public int briroLinType;
    private ConsultsRes mConsultsRes;
    private  String typeStart;
    /**
     * Keeps the phone action from being added twice, since initView runs on every onResume against
     * the same InputLayout; onCreateView clears it for a freshly inflated layout.
     */
    private boolean mPhoneActionAdded;

    /**
     * Stores the type and, once the chat layout exists, reapplies the input and call settings at
     * once.
     */
    public void setConsultType(int consultType){
        briroLinType = consultType;
        // Before the view exists, only the type is stored. initView applies the same settings from
        // briroLinType, so a call made before onResume still takes effect.
        if(mChatLayout == null){
            return;
        }
        InputLayout inputLayout = mChatLayout.getInputLayout();
        inputLayout.disableVideoRecordAction(true);
        inputLayout.disableSendFileAction(true);
        if(briroLinType ==  ImMsgUtils.PIC_CONSULT){
            // TUIKitConfigs.getConfigs() is a static lookup, so isSupportAVCall is changed on a
            // shared config object rather than on this fragment; only the video branch turns it
            // on.
            TUIKitConfigs configs =  TUIKitConfigs.getConfigs();
            GeneralConfig generalConfig = configs.getGeneralConfig();
            generalConfig.isSupportAVCall = false;
        }else if(briroLinType ==  ImMsgUtils.PHONE_CONSULT){
            TUIKitConfigs configs =  TUIKitConfigs.getConfigs();
            GeneralConfig generalConfig = configs.getGeneralConfig();
            generalConfig.isSupportAVCall = false;
        }else{//视频
            TUIKitConfigs configs =  TUIKitConfigs.getConfigs();
            GeneralConfig generalConfig = configs.getGeneralConfig();
            generalConfig.isSupportAVCall = true;
        }
        inputLayout.enableAudioCall();//开启语音通话按钮
        inputLayout.enableVideoCall();//开启视频按钮
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mBaseView = inflater.inflate(R.layout.my_chat_fragment, container, false);
        // A newly inflated layout has no custom phone action yet, so the flag starts false for it.
        mPhoneActionAdded = false;
        return mBaseView;
    }

    /**
     * Wires the chat layout for mChatInfo; onResume calls it after building mChatInfo and before
     * setConsultData, which fills the views looked up here. Each resume runs it again and
     * re-registers the listeners on the same views.
     */
    private void initView() {
        mChatLayout = mBaseView.findViewById(R.id.chat_layout);
        mChatLayout.initDefault();
        mChatLayout.setChatInfo(mChatInfo);
        mTitleBar = mChatLayout.getTitleBar();
        mTitleBar.setVisibility(View.GONE);
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back on the title bar finishes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
        if (mChatInfo.getType() == V2TIMConversation.V2TIM_C2C) {
            mTitleBar.setOnRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        MessageLayout messageLayout = mChatLayout.getMessageLayout();
        messageLayout.setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                mChatLayout.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);
            }

            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
                if (null == messageInfo) {
                    return;
                }
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setId(messageInfo.getFromUser());
            }
        });

        InputLayout inputLayout = mChatLayout.getInputLayout();
        inputLayout.setStartActivityListener(new InputLayout.onStartActivityListener() {
            @Override
            public boolean handleStartGroupLiveActivity() {
                return true;
            }

            @Override
            public void onStartGroupMemberSelectActivity() {
            }
        });
        // Loads the conversation with the patient to read its mention list and last message; the
        // at-info bar click handler is installed only on success, and errors are only logged.
        V2TIMManager.getConversationManager().getConversation(mChatInfo.getId(), new V2TIMValueCallback<V2TIMConversation>() {
            @Override
            public void onError(int code, String desc) {
                Log.e(TAG, "getConversation error:" + code + ", desc:" + desc);
            }

            @Override
            public void onSuccess(V2TIMConversation v2TIMConversation) {
                if (v2TIMConversation == null) {
                    Log.e(TAG, "getConversation failed");
                    return;
                }

                // Stored on mChatInfo so updateAtInfoLayout and the click handler below read and
                // shrink the same list.
                mChatInfo.setAtInfoList(v2TIMConversation.getGroupAtInfoList());
                // Captured once here and reused by every later click on the at-info bar.
                V2TIMMessage lastMessage = v2TIMConversation.getLastMessage();
                updateAtInfoLayout();
                mChatLayout.getAtInfoLayout().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        final List<V2TIMGroupAtInfo> atInfoList = mChatInfo.getAtInfoList();
                        if (atInfoList == null || atInfoList.isEmpty()) {
                            mChatLayout.getAtInfoLayout().setVisibility(View.GONE);
                        } else {
                            // Jumps to the newest remaining mention: the list's last element is
                            // loaded, scrolled to using its seq cast to int as the position, then
                            // removed. With three mentions, three clicks walk them from last to
                            // first, and the bar hides once updateAtInfoLayout sees an empty list.
                            mChatLayout.getChatManager().getAtInfoChatMessages(atInfoList.get(atInfoList.size() - 1).getSeq(), lastMessage, new IUIKitCallBack() {
                                @Override
                                public void onSuccess(Object data) {
                                    mChatLayout.getMessageLayout().scrollToPosition((int) (atInfoList.get(atInfoList.size() - 1).getSeq()));
                                    final LinearLayoutManager layoutManager = (LinearLayoutManager) mChatLayout.getMessageLayout().getLayoutManager();
                                    layoutManager.scrollToPositionWithOffset((int) (atInfoList.get(atInfoList.size() - 1).getSeq()), 0);
                                    atInfoList.remove(atInfoList.size() - 1);
                                    mChatInfo.setAtInfoList(atInfoList);
                                    updateAtInfoLayout();
                                }

                                @Override
                                public void onError(String module, int errCode, String errMsg) {
                                    Log.e(TAG, "getAtInfoChatMessages failed");
                                }
                            });
                        }
                    }
                });
            }
        });


        mPatInfoView = mChatLayout.getPatInfoView();
        mPatInfoView.setVisibility(View.VISIBLE);
        mRlQuestion = mPatInfoView.findViewById(R.id.rl_question);
        mIvArrow = mPatInfoView.findViewById(R.id.ic_arrow);
        mTvQuestion = mPatInfoView.findViewById(R.id.tv_question);
        mRlQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The question screen class is looked up by name through the application, and it
                // opens only when the consult carries pneumonia data, passing its questions.
                Class qesActivity = MBaseApplication.instance().getActivityClass("DiseaseQuestionShowActivity");
                PneumoniaRes.PneumoniaObj pneumoniaInfo = consult.pneumoniaInfo;
                if(pneumoniaInfo != null){
                    ActivityUtile.startActivity(qesActivity, pneumoniaInfo.getQuestions());
                }
            }
        });

        mTvConsultContent = mPatInfoView.findViewById(R.id.consult_text_tv);
        mLlPatInfoShow = mPatInfoView.findViewById(R.id.ll_pat_info_show);
        mLlPatInfoShow.setVisibility(View.GONE);
        mRcImage = mPatInfoView.findViewById(R.id.consult_imsge_rc);
        mImageHead = mPatInfoView.findViewById(R.id.doc_response_head_iv);
        mTvPatName = mPatInfoView.findViewById(R.id.doc_response_name_iv);
        mTvTime = mPatInfoView.findViewById(R.id.consult_time_tv);
        mRlPatInfo = mPatInfoView.findViewById(R.id.rl_pat);
        mTvPatInfo = mPatInfoView.findViewById(R.id.tv_pat_info);
        mTvHosReport = mPatInfoView.findViewById(R.id.tv_hos_report);
        mTvLookHos = mPatInfoView.findViewById(R.id.tv_look_hos);
        mTvIllness = mPatInfoView.findViewById(R.id.tv_illness);
        mTvHosReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each registered host shows its own check popup, so the report link works for
                // picture, phone and video consults alike.
                if (mDocConsultDetailsActivity != null) {
                    mDocConsultDetailsActivity.showCheckPopu();
                }
                if (mPhoneDetailsActivity != null) {
                    mPhoneDetailsActivity.showCheckPopu();
                }
                if (mVideoDetailsActivity != null) {
                    mVideoDetailsActivity.showCheckPopu();
                }
            }
        });
        // mIsShowPat is set true here, so every initView collapses the patient panel and leaves the
        // flag false. The click handler below toggles the panel and arrow the same way.
        mIsShowPat = true;
        if (!mIsShowPat) {
            mLlPatInfoShow.setVisibility(View.VISIBLE);
            mTvHosReport.setVisibility(View.VISIBLE);
            mIsShowPat = true;
            mIvArrow.setImageResource(R.mipmap.arrow_top);
        } else {
            mLlPatInfoShow.setVisibility(View.GONE);
            mTvHosReport.setVisibility(View.GONE);
            mIsShowPat = false;
            mIvArrow.setImageResource(R.mipmap.arrows_right);
        }
        mRlPatInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mIsShowPat) {
                    mLlPatInfoShow.setVisibility(View.VISIBLE);
                    mTvHosReport.setVisibility(View.VISIBLE);
                    mIsShowPat = true;
                    mIvArrow.setImageResource(R.mipmap.arrow_top);
                } else {
                    mLlPatInfoShow.setVisibility(View.GONE);
                    mTvHosReport.setVisibility(View.GONE);
                    mIsShowPat = false;
                    mIvArrow.setImageResource(R.mipmap.arrows_right);
                }

            }
        });

        View rlIllness = mPatInfoView.findViewById(R.id.rl_illness);
        rlIllness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the tag editor with three string extras: the literal "1", the consult id
                // and the current illness name, all read from mConsultsRes.
                ActivityUtile.startActivity(MDocConsultEditTagActivity.class, new String[]{"1", mConsultsRes.getConsultId(),
                        mConsultsRes.consultInfo.getIllnessName()});
            }
        });

        //发送成功后监听
        mChatLayout.getChatManager().setMsgSuccessListener(new QqImMsgSuccessListener() {
            @Override
            public void sendMsgSuccess(MessageInfo info) {
                if(info != null){
                    Log.e( "MessageInfo= ",""+new Gson().toJson(info));
                    V2TIMMessage v2TIMMessage = info.getTimMessage();
                    int type = v2TIMMessage.getElemType();
                    Log.e( "elemType = ",""+type);
                    switch ( type){
                        case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT: //文本
                            if(mDocConsultDetailsActivity != null ){
                                String msg = v2TIMMessage.getTextElem().getText();
                                mDocConsultDetailsActivity.setReplyMasg(1,msg,0);
                            }
                            if(mPhoneDetailsActivity != null ){
                                String msg = v2TIMMessage.getTextElem().getText();
                                mPhoneDetailsActivity.setReplyMasg(1,msg,0);
                            }
                            if(mVideoDetailsActivity != null ){
                                String msg = v2TIMMessage.getTextElem().getText();
                                mVideoDetailsActivity.setReplyMasg(1,msg,0);
                            }
                            break;
                        case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:  //图片
                            if(mDocConsultDetailsActivity != null ){
                                mDocConsultDetailsActivity.setReplyMasg(2,info.getDataPath(),0);
                            }
                            if(mPhoneDetailsActivity != null ){
                                mPhoneDetailsActivity.setReplyMasg(2,info.getDataPath(),0);
                            }
                            if(mVideoDetailsActivity != null ){
                                mVideoDetailsActivity.setReplyMasg(2,info.getDataPath(),0);
                            }
                            break;
                        case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND:  //语音
                            final V2TIMSoundElem soundElem = v2TIMMessage.getSoundElem();
                            // The voice URL arrives asynchronously, so hosts get the reply only in
                            // this callback, after sendMsgSuccess has returned; the error branch
                            // forwards nothing.
                            soundElem.getUrl(new V2TIMValueCallback<String>() {
                                @Override
                                public void onSuccess(String s) {
                                    if(mDocConsultDetailsActivity != null ){
                                        Log.e( "soundElem = ",""+s);
                                        mDocConsultDetailsActivity.setReplyMasg(5,s,soundElem.getDataSize());
                                    }
                                    if(mVideoDetailsActivity != null ){
                                        Log.e( "soundElem = ",""+s);
                                        mVideoDetailsActivity.setReplyMasg(5,s,soundElem.getDataSize());
                                    }
                                    if(mPhoneDetailsActivity != null ){
                                        Log.e( "soundElem = ",""+s);
                                        mPhoneDetailsActivity.setReplyMasg(5,s,soundElem.getDataSize());
                                    }
                                }

                                @Override
                                public void onError(int i, String s) {

                                }
                            });
                            break;
                    }
                }else{
                    Log.e("MessageInfo= ","null");
                 }


            }
        });
       //是否禁止表情
        // Video recording, file sending and emoji input are always disabled here, whatever the
        // consult type.
        inputLayout.disableVideoRecordAction(true);
        inputLayout.disableSendFileAction(true);
        inputLayout.disableEmojiInput(true);
        if(briroLinType ==  ImMsgUtils.PIC_CONSULT){
            TUIKitConfigs configs =  TUIKitConfigs.getConfigs();
            GeneralConfig generalConfig = configs.getGeneralConfig();
            generalConfig.isSupportAVCall = false;

        }else if(briroLinType ==  ImMsgUtils.PHONE_CONSULT){
            TUIKitConfigs configs =  TUIKitConfigs.getConfigs();
            GeneralConfig generalConfig = configs.getGeneralConfig();
            generalConfig.isSupportAVCall = false;
        }else{//视频
            TUIKitConfigs configs =  TUIKitConfigs.getConfigs();
            GeneralConfig generalConfig = configs.getGeneralConfig();
            generalConfig.isSupportAVCall = true;
        }
        inputLayout.enableAudioCall();//开启语音通话按钮
        inputLayout.enableVideoCall();//开启视频按钮
        // Adds a More-panel action for phone consults only, once per inflated view; its click
        // calls docCallPhone on mPhoneDetailsActivity, so setPhoneActivity must have been called
        // before the user taps it.
        if (briroLinType == ImMsgUtils.PHONE_CONSULT && !mPhoneActionAdded) {
            // 通过InputMoreActionUnit自定义一个扩展action
            InputMoreActionUnit phoneAction = new InputMoreActionUnit();
            phoneAction.setIconResId(R.mipmap.icon_call_phone_consult2);
            phoneAction.setTitleId(R.string.consult_phone);
            phoneAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPhoneDetailsActivity.docCallPhone();
                }
            });
            inputLayout.addAction(phoneAction);
            mPhoneActionAdded = true;
        }
    }


    /**
     * Shows the at-info bar for any mention code 1 to 3 and hides it for 0.
     */
    private void updateAtInfoLayout() {
        int type = getAtInfoType(mChatInfo.getAtInfoList());
        switch (type) {
            case 0:
                mChatLayout.getAtInfoLayout().setVisibility(View.GONE);
                break;
            case 1:
                mChatLayout.getAtInfoLayout().setVisibility(View.VISIBLE);
                break;
            case 2:
                mChatLayout.getAtInfoLayout().setVisibility(View.VISIBLE);
                break;
            case 3:
                mChatLayout.getAtInfoLayout().setVisibility(View.VISIBLE);
                break;
        }
    }

    private int getAtInfoType(List<V2TIMGroupAtInfo> infoList) {
        int type = 0;
        if (infoList == null || infoList.isEmpty()) {
            return type;
        }
        boolean atMe = false;
        boolean atAll = false;

        for (V2TIMGroupAtInfo atInfo : infoList) {
            if (atInfo.getAtType() == V2TIMGroupAtInfo.V2TIM_AT_ME) {
                atMe = true;
            } else if (atInfo.getAtType() == V2TIMGroupAtInfo.V2TIM_AT_ALL) {
                atAll = true;
            } else if (atInfo.getAtType() == V2TIMGroupAtInfo.V2TIM_AT_ALL_AT_ME) {
                atAll = true;
                atMe = true;
            }
        }

        if (atAll && atMe) {
            type = 3;
        } else if (atAll) {
            type = 2;
        } else if (atMe) {
            type = 1;
        }
        return type;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with result code 3 carries a selected member, whose name card and id are
        // inserted into the input text; any other result is ignored.
        if (requestCode == 1) {
            if (resultCode == 3) {
                String id = data.getStringExtra("user_id_select");
                String name = data.getStringExtra("user_namecard_select");
                mChatLayout.getInputLayout().updateInputText(name, id);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The arguments must hold a ConsultsRes under ImMsgUtils.CHAT_INFO; when it is missing the
        // method returns before initView, so mChatLayout stays null.
        mConsultsRes = (ConsultsRes) getArguments().getSerializable(ImMsgUtils.CHAT_INFO);
        if(mConsultsRes == null){
            Log.e("mConsultsRes ；", "null");
            return;
        }else{
             Log.e("mConsultsRes 33 ；",Json.obj2Json(mConsultsRes));
        }
        // The chat is always one-to-one, with the patient id as the peer and the consulter name as
        // the chat name.
        mChatInfo = new ChatInfo();
        mChatInfo.setType(V2TIMConversation.V2TIM_C2C);
        mChatInfo.setId(mConsultsRes.consultInfo.patId);
        mChatInfo.setChatName(mConsultsRes.consultInfo.consulterName);
        if(mChatInfo == null){
            return;
        }
        initView();
        setConsultData(mConsultsRes);
        // Customization runs last, on a layout that initView and setConsultData have already set
        // up.
        ChatLayoutHelper helper = new ChatLayoutHelper(getActivity());
        helper.customizeChatLayout(mChatLayout);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the shared audio player so voice playback ends when the fragment is paused.
        AudioPlayer.getInstance().stopPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mChatLayout is still null when onResume returned early, so exitChat runs only after
        // initView has run.
        if (mChatLayout != null) {
            mChatLayout.exitChat();
        }
    }

    /**
     * Fills the notice bar and patient panel from the response; it writes to views found in
     * initView, so it must run after it.
     */
    protected void setConsultData(ConsultsRes consultsRes) {
        consult  = consultsRes.consultInfo;
        NoticeLayout noticeLayout = mChatLayout.getNoticeLayout();
        // The notice stays visible at all times, showing the scheduled start text from
        // consultTimeFormat.
        noticeLayout.alwaysShow(true);
        noticeLayout.getContent().setText("您已安排咨询在" + consultsRes.consultTimeFormat + "开始");
        String time = consultsRes.betweenConsultTime;
        if (!TextUtils.isEmpty(time)) {
            // betweenConsultTime holds minutes until the start and must parse as a number, since
            // Double.parseDouble throws otherwise. For "15" the extra line says 15 minutes remain;
            // "0" or "-3" clear it, as does an empty value.
            double m = Double.parseDouble(time);
            if (m > 0) {
                noticeLayout.getContentExtra().setText("距离开始还有" + time + "分钟");
            } else {
                noticeLayout.getContentExtra().setText("");
            }
        } else {
            noticeLayout.getContentExtra().setText("");
        }


        // The patient line joins the name, the sex text from DefaultData and the age with fixed
        // spacing.
        mTvPatInfo.setText("患者资料：" +  consult.consulterName + "    " + DefaultData.getSex(consult.consulterGender) + "    " + consult.getConsulterAge() + "岁");
        mTvConsultContent.setText(consult.consultContent);
        mTvIllness.setText("疾病名称：" + consult.getIllnessName());
        mTvTime.setText(DateUtile.getDateFormat(consultsRes.consultInfo.createTime, DateUtile.DATA_FORMAT_YMD_HM));


        ArrayList<String> imageUrls = consultsRes.getImageUrls();
        if (imageUrls == null || imageUrls.size() == 0) {
            mRcImage.setVisibility(View.GONE);
        } else {
            mRcImage.setVisibility(View.VISIBLE);
            // Five columns with scrolling disabled both ways, so the images lay out in rows inside
            // the panel instead of scrolling on their own; seven images fill a row of five and a
            // row of two.
            StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }

                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };
            mRcImage.setLayoutManager(gridLayoutManager);
            GridRecyclerAdapterPics gridAdapter = new GridRecyclerAdapterPics(imageUrls, getResources(), getActivity());
            mRcImage.setAdapter(gridAdapter);
        }

        // The question row shows only when pneumoniaSwitch equals "1"; any other value, including
        // null, hides it.
        if (TextUtils.equals("1", consultsRes.consultInfo.pneumoniaSwitch)) {
            mRlQuestion.setVisibility(View.VISIBLE);
            mTvQuestion.setText(consult.pneumoniaTitle);
        } else {
            mRlQuestion.setVisibility(View.GONE);
        }
        // When userPat is null the avatar and name views keep whatever state the layout gives
        // them.
        userPat = consultsRes.userPat;
        if(userPat != null){
            setpat();
        }
    }

    private Pat userPat;

    /**
     * Loads the avatar as a circle, falling back to a default portrait chosen by gender, then
     * makes avatar and name visible.
     */
    private void setpat(){
        ImageLoadingUtile.loadingCircle(getActivity(), userPat.patAvatar, DefaultData.getPatPortrait(userPat.patGender), mImageHead);
        mTvPatName.setText(userPat.patName);
        mImageHead.setVisibility(View.VISIBLE);
        mTvPatName.setVisibility(View.VISIBLE);
    }

    /**
     * Registers the picture consult host; setPhoneActivity and setVideoActivity below do the same
     * for the other two host kinds.
     */
    public void setPicActivity(MDocConsultDetailsActivity activity) {
        mDocConsultDetailsActivity = activity;
    }
    public void setPhoneActivity(MDocPhoneConsultDetailsActivity activity) {
        mPhoneDetailsActivity = activity;
    }
    public void setVideoActivity(MDocVideoConsultDetailsActivity activity) {
        mVideoDetailsActivity = activity;
    }

    //发送消息

    public void sendMessage(  MessageInfo info){
        // Sends the message and then hides the input bar, which stays hidden after this call.
        mChatLayout.sendMessage(info, false);
        //隐藏输入框
        mChatLayout.getInputLayout().setVisibility(View.GONE);
    }

}
