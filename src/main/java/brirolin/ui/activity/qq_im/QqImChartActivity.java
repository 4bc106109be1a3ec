/*
 * Shows a consultation as a Tencent IM chat with a patient information panel above the messages.
 * onCreate reads the consult id from arg0 and sends the launch intent through onNewIntent, which
 * may switch to a newer consultId and requests details. setConsultData receives the details,
 * points the chat at the consult's patient, and fills the panel with text, images, the
 * questionnaire row and the avatar. The rl_pat row toggles the detail section, and other clicks go
 * to the base class.
 */
package brirolin.ui.activity.qq_im;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.library.baseui.utile.time.DateUtile;
import com.jalvalio.utiles.Json;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMGroupAtInfo;
import com.tencent.msg_listener.QqImMsgSuccessListener;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

import brirolin.R;
import brirolin.net.res.Pat;
import brirolin.net.res.consult1.ConsultInfo;
import brirolin.net.res.consult1.ConsultsRes;
import brirolin.ui.action.ConsultDetailsBaseActivity;
import brirolin.ui.adapter.GridRecyclerAdapterPics;

import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.DLog;
import modulebase.utile.other.DefaultData;

public class QqImChartActivity extends ConsultDetailsBaseActivity {
    public String TAG= "QqImChartActivity";
    private TextView mTvTime;
    private ImageView mImageHead;
    private TextView mTvPatName;
    private TextView mTvPatInfo;
    private TextView mTvLookHos;
    private TextView mTvIllness;
    private View mRlPatInfo;
    /**
     * Toggled by each tap on rl_pat. Starting from false, the first tap shows the detail section
     * and the next hides it.
     */
    public boolean mIsShow = false;
    private View mLlPatInfoShow;
    private TextView mTvConsultContent;
    private RecyclerView mRcImage;
    private View mRlQuestion;
    private TextView mTvQuestion;
    private ConsultInfo consult;
    private String typeStart;
    /**
     * Created once in onCreate as a one-to-one conversation. setConsultData changes this same
     * object and applies it to the layout again.
     */
    private ChatInfo mChatInfo;
    private ChatLayout mChatLayout;
    private View mPatInfoView;
    private Pat userPat;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs before any extra is read below.
        refreshIntent(intent);

        String newConsultId = getStringExtra("consultId");

        String arg0 = getStringExtra("arg0");
        typeStart = getStringExtra("arg1");

        // When arg0 is "norest", the method returns before consultId can change or details are
        // requested.
        if ("norest".equals(arg0)) {
            return;
        }

        // Only a non-empty id that differs from the current one replaces it. Bar texts 1 and 2 are
        // cleared so the previous consult's titles are not shown. For example, current "A" with
        // extra "B" switches to B, while a missing extra keeps A and still reloads A.
        if (!TextUtils.isEmpty(newConsultId) && !newConsultId.equals(consultId)) {
            consultId = newConsultId;
            setBarTvText(1, "");
            setBarTvText(2, "");
        }

        DLog.e("------", "咨询id：" + consultId);
        // The current consult id is also stored on the application object.
        application.consultId = consultId;

        // Details are requested again even when the id did not change.
        doRequestDetails(consultId);
    }

    @Override
    protected void setConsultData(ConsultsRes consultRes) {
        consult = consultRes.consultInfo;
        // The chat moves from the placeholder set in onCreate to the consult patient's own
        // conversation.
        mChatInfo.setId(consult.patId);
        mChatInfo.setChatName(consult.consulterName);
        mChatLayout.setChatInfo(mChatInfo);
        mTvPatInfo.setText("患者资料：" + consult.consulterName + "    "
                + DefaultData.getSex(consult.consulterGender) + "    " + consult.getConsulterAge() + "岁");
        mTvConsultContent.setText(consult.consultContent);
        mTvIllness.setText("疾病名称：" + consult.getIllnessName());
        // The creation time is formatted as year, month, day, hour and minute.
        mTvTime.setText(DateUtile.getDateFormat(consultRes.consultInfo.createTime, DateUtile.DATA_FORMAT_YMD_HM));


        ArrayList<String> urls = consultRes.getImageUrls();

        // A null or empty url list hides the image grid entirely.
        if (urls != null && urls.size() != 0) {
            mRcImage.setVisibility(View.VISIBLE);

            // The grid uses five columns, and vertical and horizontal scrolling are both turned
            // off, so the grid never scrolls by itself inside the panel.
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }

                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };
            mRcImage.setLayoutManager(staggeredGridLayoutManager);
            //adapter
            GridRecyclerAdapterPics adapterPics = new GridRecyclerAdapterPics(urls, getResources(), this);
            mRcImage.setAdapter(adapterPics);
        } else {
            mRcImage.setVisibility(View.GONE);
        }

        // The questionnaire row shows pneumoniaTitle only when pneumoniaSwitch is exactly "1". Any
        // other value, including null, hides the row, because TextUtils.equals accepts null.
        if (TextUtils.equals("1", consultRes.consultInfo.pneumoniaSwitch)) {
            mRlQuestion.setVisibility(View.VISIBLE);
            mTvQuestion.setText(consult.pneumoniaTitle);
        } else {
            mRlQuestion.setVisibility(View.GONE);
        }



        userPat = consultRes.userPat;
        // Runs last so the avatar and name reflect the userPat from this response.
        setpat();
    }

    private void setpat() {
        // If patAvatar cannot be shown, the loader falls back to the default portrait for the
        // patient's gender.
        ImageLoadingUtile.loadingCircle(this, userPat.patAvatar, DefaultData.getPatPortrait(userPat.patGender), mImageHead);
        mTvPatName.setText(userPat.patName);
        mImageHead.setVisibility(View.VISIBLE);
        mTvPatName.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qq_im_chart, true);
        setBarBack();
        loadingSucceed();
        barViewShow();

        initManager();

        // consultId holds the arg0 value before onNewIntent runs. A launch intent without a
        // "consultId" extra therefore keeps this id.
        consultId = getStringExtra("arg0");

        // The launch intent goes through the same path as later intents, so the first details
        // request starts here.
        onNewIntent(getIntent());

        mChatLayout = findViewById(R.id.chat_layout);

        InputLayout inputLayout = mChatLayout.getInputLayout();

        inputLayout.disableAudioInput(false);
        inputLayout.disableMoreInput(false);
        inputLayout.disableCaptureAction(true);
        boolean enableAudioCall = inputLayout.enableAudioCall();
        boolean enableVideoCall = inputLayout.enableVideoCall();
        Log.e("b = ", enableAudioCall + "");
        Log.e("b2 = ", enableVideoCall + "");

        // All the panel views looked up below are children of this view, which the chat layout
        // supplies.
        mPatInfoView = mChatLayout.getPatInfoView();
        mPatInfoView.setVisibility(View.VISIBLE);


        //问卷调查
        mRlQuestion = mPatInfoView.findViewById(R.id.rl_question);
        mTvQuestion = mPatInfoView.findViewById(R.id.tv_question);
        mRlQuestion.setOnClickListener(this);

        //咨询内容
        mTvConsultContent = mPatInfoView.findViewById(R.id.consult_text_tv);
        mLlPatInfoShow = mPatInfoView.findViewById(R.id.ll_pat_info_show);
        mRcImage = mPatInfoView.findViewById(R.id.consult_imsge_rc);
        mImageHead = mPatInfoView.findViewById(R.id.doc_response_head_iv);
        mTvPatName = mPatInfoView.findViewById(R.id.doc_response_name_iv);
        mTvTime = mPatInfoView.findViewById(R.id.consult_time_tv);

        //基本信息
        mRlPatInfo = mPatInfoView.findViewById(R.id.rl_pat);
        mRlPatInfo.setOnClickListener(this);
        mTvPatInfo = mPatInfoView.findViewById(R.id.tv_pat_info);
        mTvLookHos = mPatInfoView.findViewById(R.id.tv_look_hos);
        mTvIllness = mPatInfoView.findViewById(R.id.tv_illness);
        mPatInfoView.findViewById(R.id.rl_illness).setOnClickListener(this);

        // Default setup runs before the first setChatInfo call.
        mChatLayout.initDefault();

        mChatInfo = new ChatInfo();
        mChatInfo.setType(V2TIMConversation.V2TIM_C2C);
        // Id and name "123" stay in place until setConsultData sets the consult's patId and
        // consulterName.
        mChatInfo.setId("123");
        mChatInfo.setChatName("123");
        mChatLayout.setChatInfo(mChatInfo);

        // Every sent message is logged as JSON, or as "null" when none is given.
        mChatLayout.getChatManager().setMsgSuccessListener(new QqImMsgSuccessListener() {
            @Override
            public void sendMsgSuccess(MessageInfo messageInfo) {
                if (messageInfo != null) {
                    Log.e("MessageInfo= ", Json.obj2Json(messageInfo));
                }else {
                    Log.e("MessageInfo= ", "null");
                }
            }
        });

        mChatLayout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                mChatLayout.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);
            }

            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
                // A null message is ignored. Otherwise a ChatInfo is built for the sender's id.
                if (messageInfo == null) {
                    return;
                }
                ChatInfo contact = new ChatInfo();
                contact.setId(messageInfo.getFromUser());
            }
        });

        mChatLayout.getInputLayout().setStartActivityListener(new InputLayout.onStartActivityListener() {
            @Override
            public boolean handleStartGroupLiveActivity() {
                return true;
            }
            @Override
            public void onStartGroupMemberSelectActivity() {
            }
        });
    }

    /**
     * Turns the at-type code from getAtInfoType into the label's state: 0 hides it, and 1, 2 and 3
     * show the at-me, at-all and at-all-and-me strings.
     */
    private void updateAtInfoLayout() {
        int atInfoType = getAtInfoType(mChatInfo.getAtInfoList());
        switch (atInfoType) {
            case 0:
                mChatLayout.getAtInfoLayout().setVisibility(View.GONE);
                break;
            case 1:
                mChatLayout.getAtInfoLayout().setVisibility(View.VISIBLE);
                mChatLayout.getAtInfoLayout().setText(application.getString(R.string.ui_at_me));
                break;
            case 2:
                mChatLayout.getAtInfoLayout().setVisibility(View.VISIBLE);
                mChatLayout.getAtInfoLayout().setText(application.getString(R.string.ui_at_all));
                break;
            case 3:
                mChatLayout.getAtInfoLayout().setVisibility(View.VISIBLE);
                mChatLayout.getAtInfoLayout().setText(application.getString(R.string.ui_at_all_me));
                break;
            default:
                break;
        }
    }

    /**
     * Scans every entry and sets two flags. For example, [AT_ME, AT_ALL] and [AT_ALL_AT_ME] both
     * give 3, [AT_ALL] gives 2, and a null list, an empty list or unrecognized types give 0.
     */
    private int getAtInfoType(List<V2TIMGroupAtInfo> atInfoList) {
        if (atInfoList == null || atInfoList.isEmpty()) {
            return 0;
        }
        boolean atMe = false;
        boolean atAll = false;
        // 1: @我, 2: @所有人, 3: @所有人且@我
        for (V2TIMGroupAtInfo atInfo : atInfoList) {
            if (atInfo.getAtType() == V2TIMGroupAtInfo.V2TIM_AT_ME) {
                atMe = true;
            } else if (atInfo.getAtType() == V2TIMGroupAtInfo.V2TIM_AT_ALL) {
                atAll = true;
            } else if (atInfo.getAtType() == V2TIMGroupAtInfo.V2TIM_AT_ALL_AT_ME) {
                atMe = true;
                atAll = true;
            }
        }
        if (atMe && atAll) {
            return 3;
        }
        if (atAll) {
            return 2;
        }
        if (atMe) {
            return 1;
        }
        return 0;
    }

    @Override
    protected void onClick(int viewId) {
        if (viewId == R.id.rl_pat) {
            mIsShow = !mIsShow;
            mLlPatInfoShow.setVisibility(mIsShow ? View.VISIBLE : View.GONE);
        } else if (viewId == R.id.rl_question) {
        } else {
            // Any id not handled here, such as rl_illness, goes to ConsultDetailsBaseActivity.
            super.onClick(viewId);
        }
    }
}
