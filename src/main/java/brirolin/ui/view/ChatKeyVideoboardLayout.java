/*
 * Builds the chat input bar for video consultations: a text field or voice recorder, a send
 * button, a more panel of extra actions and two video buttons. Clicks and text changes become
 * calls on an OnKeyboardListener, and the video buttons forward to an OnClickVideoStateListener.
 * The host must call setViewInit or setVideoViewInit after inflation, since they create the
 * keyboard manager that the more button and keyboard events use. In video mode, the state string
 * chooses which images and controls show, with one set while the keyboard or panel is open and
 * another while closed.
 */
package brirolin.ui.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import brirolin.R;

import modulebase.ui.manager.KeyboardManager;
import modulebase.ui.view.RecordTextView;
import modulebase.utile.other.DLog;

//视频聊天的，输入控件
public class ChatKeyVideoboardLayout extends LinearLayout implements View.OnClickListener {

    //更多
    LinearLayout moreLl;
    /**
     * Toggles between text and voice input; its image shows the mode that a click switches to.
     */
    ImageView chatTypeIv;
    //语音&输入切换
    RecordTextView chatRecordTv;
    ImageView chatMoreIv;
    TextView chatSendTv;

    private InputMethodManager imm;
    EditText chatEt;
    /**
     * Host callback for send, keyboard, text, voice and more-panel events; every use checks it for
     * null first.
     */
    private OnKeyboardListener onKeyboardListener;
    /**
     * Created only in setKeyboardListener; the more button reads its keyboard state, so one of the
     * init methods must run first.
     */
    private KeyboardManager keyboardManager;
    private String tag = "ChatKeyboardLayout";
    //输入方式，奇数为文字，偶数为语音
    private int chatType = 1;
    //更多，视图展示
    boolean moreShow;
    private ImageView chatVideoStateIv;
    private ImageView chatEnterVideoIv;
    /**
     * Set to true by setChatVideo and not cleared in this class; while true, keyboard changes swap
     * the video button images.
     */
    private boolean isChatVideo;
    /**
     * Video state code; "2" to "6" pick layouts in openInputKeyVideo and closeInputKeyVideo, and
     * any other value changes nothing there.
     */
    private String mChatVideoState = "";
    private boolean isVideoConsult;
    OnClickVideoStateListener onClickVideoStateListener;

    public ChatKeyVideoboardLayout(Context context) {
        super(context);
        init();
    }

    public ChatKeyVideoboardLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChatKeyVideoboardLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setOnClickVideoStateListener(OnClickVideoStateListener onClickVideoStateListener) {
        this.onClickVideoStateListener = onClickVideoStateListener;
    }

    /**
     * Inflates into this view, then hides the more panel and attaches the text and voice
     * listeners; initView must come first because those calls use the views it finds.
     */
    private void init() {
        setOrientation(VERTICAL);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.brirolin_video_keyboard, this);

        initView(view);
        //隐藏
        moreLl.setVisibility(GONE);
        chatEt.addTextChangedListener(new TextChangeListener());
        chatRecordTv.setOnCompleteSoundListener(new OnSoundListener());

    }


    private void initView(View view) {
        //发送
        chatSendTv = view.findViewById(basemodule.R.id.chat_send_tv);
        chatSendTv.setOnClickListener(this);
        //内容
        chatEt = view.findViewById(basemodule.R.id.chat_et);
        //更多
        moreLl = view.findViewById(basemodule.R.id.more_ll);
        //类型
        chatTypeIv = view.findViewById(basemodule.R.id.chat_type_iv);
        //语音&输入切换
        chatTypeIv.setOnClickListener(this);
        chatRecordTv = view.findViewById(basemodule.R.id.chat_record_tv);
        //更多
        chatMoreIv = view.findViewById(basemodule.R.id.chat_more_iv);
        //更多，监听
        chatMoreIv.setOnClickListener(this);

        // Each more-panel action goes through onClick, which maps it to an onOther code.
        view.findViewById(basemodule.R.id.chat_send_camera_tv).setOnClickListener(this);
        view.findViewById(basemodule.R.id.chat_send_iamge_tv).setOnClickListener(this);
        view.findViewById(basemodule.R.id.chat_send_language_tv).setOnClickListener(this);
        view.findViewById(basemodule.R.id.chat_send_art_tv).setOnClickListener(this);
        view.findViewById(basemodule.R.id.chat_send_report_tv).setOnClickListener(this);
        view.findViewById(basemodule.R.id.chat_send_plus_tv).setOnClickListener(this);

        //type2
        findViewById(basemodule.R.id.chat_types_2_ll).setVisibility(View.VISIBLE);

        chatVideoStateIv = view.findViewById(R.id.chat_video_state_iv);
        chatEnterVideoIv = view.findViewById(R.id.chat_enter_video_iv);

    }

    //群聊时，没方法展示
    public void onFlockChat() {
        //type2
        findViewById(basemodule.R.id.chat_types_2_ll).setVisibility(View.GONE);
    }


    /**
     * Creates the keyboard manager for the activity and gives the recorder its volume overlay view
     * and activity.
     */
    public void setViewInit(final Activity activity, View viewVolumn) {
        //初始化键盘监听
        setKeyboardListener(activity);
        //录音外围视图
        chatRecordTv.setView(viewVolumn, activity);
    }

    /**
     * Same as setViewInit, but also stores the consultation kind and switches the bar into video
     * mode with the given state.
     */
    public void setVideoViewInit(final Activity activity, View viewVolumn, String chatVideoState, boolean isVideoConsult) {
        //初始化键盘监听
        setKeyboardListener(activity);
        //录音外围视图
        chatRecordTv.setView(viewVolumn, activity);
        this.isVideoConsult = isVideoConsult;
        setChatVideo(chatVideoState);
    }

    /**
     * chatVideo reads isChatVideo, so the flag is set first; the state is stored before
     * closeInputKeyVideo so the closed images match it, and hideKeyBoard also hides the more
     * panel.
     */
    public void setChatVideo(String mChatVideoState) {
        isChatVideo = true;
        chatVideo();
        this.mChatVideoState = mChatVideoState;
        closeInputKeyVideo();
        hideKeyBoard();

    }

    /**
     * Ignores a null field or empty hint, and centres the field's text when a hint is set.
     */
    public void setChatEtHint(String hint) {
        if(chatEt==null||TextUtils.isEmpty(hint)) {
            return;
        }
        chatEt.setHint(hint);
        chatEt.setGravity(Gravity.CENTER);
    }


    /***
     * 给input赋值
     */
    public void setEditText(String string) {
        if (TextUtils.isEmpty(string)) {
            chatEt.setText("");
        }
        chatEt.setText(string);
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyBoard() {
        // Also clears moreShow so that a later keyboard close does not bring the more panel back.
        KeyboardManager.HideKeyboard(chatEt);
        //隐藏更多
        moreShow = false;
        moreLl.setVisibility(GONE);
    }

    /***
     * 初始化键盘监听
     */
    private void setKeyboardListener(final Activity activity) {
        keyboardManager = new KeyboardManager();
        keyboardManager.setEventListener(activity);
        keyboardManager.setOnKeyboardStateListener(new BoardListener());
    }

    /**
     * While the keyboard is open the more panel is hidden; on close, it returns only if moreShow
     * is set. In video mode the buttons switch between open and closed images at the same time,
     * and the host is told last.
     */
    class BoardListener implements KeyboardManager.OnKeyboardStateListener {
        @Override
        public void onVisibilityChanged(boolean isOpen, int keyboardHeight) {
            if (isOpen) {
                moreLl.setVisibility(GONE);
                if (isChatVideo) {
                    openInputKeyVideo();
                }
            }
            if (!isOpen) {
                moreLl.setVisibility(moreShow ? VISIBLE : GONE);
                if (isChatVideo) {
                    closeInputKeyVideo();
                }
            }

            if (onKeyboardListener == null) return;
            onKeyboardListener.onVisibilityChanged(isOpen, keyboardHeight);
        }
    }

    //按返回，关闭更多页面
    public boolean onBackPressed() {
        // Returns true only when it closed a visible more panel, so the host can skip its own back
        // handling.
        if (moreLl.getVisibility() != VISIBLE) {
            return false;
        }
        moreShow = false;
        moreLl.setVisibility(GONE);
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == basemodule.R.id.chat_type_iv) {
            // chatType starts at 1 (text); the first click makes it 2, showing the recorder with
            // the keyboard icon, and the next makes it 3, back to text.
            chatType++;
            boolean isVoice = chatType % 2 == 0;
            int drawable = isVoice ? basemodule.R.mipmap.chat_keyboard : basemodule.R.mipmap.chat_record;
            int recordVisibility = isVoice ? VISIBLE : GONE;
            int inputVisibility = isVoice ? GONE : VISIBLE;
            chatEt.setVisibility(inputVisibility);
            chatTypeIv.setImageResource(drawable);
            chatRecordTv.setVisibility(recordVisibility);
            //隐藏更多
            if (recordVisibility == VISIBLE) {
                moreLl.setVisibility(GONE);
            }
            // The soft keyboard is hidden on every mode switch.
            setInputMethod(false, chatEt);
            return;
        }
        if (v.getId() == basemodule.R.id.chat_et) {
            moreLl.setVisibility(GONE);
            return;
        }
        if (v.getId() == basemodule.R.id.chat_send_camera_tv) {
            if (onKeyboardListener == null) return;
            onKeyboardListener.onOther(2);
            return;
        }
        if (v.getId() == basemodule.R.id.chat_send_iamge_tv) {
            if (onKeyboardListener == null) return;
            onKeyboardListener.onOther(1);
            return;
        }
        if (v.getId() == basemodule.R.id.chat_send_language_tv) {
            if (onKeyboardListener == null) return;
            onKeyboardListener.onOther(4);
            return;
        }
        if (v.getId() == basemodule.R.id.chat_send_art_tv) {
            if (onKeyboardListener == null) return;
            onKeyboardListener.onOther(3);
            return;
        }
        if (v.getId() == basemodule.R.id.chat_send_report_tv) {
            if (onKeyboardListener == null) return;
            onKeyboardListener.onOther(5);
            return;
        }
        if (v.getId() == basemodule.R.id.chat_send_plus_tv) {
            if (onKeyboardListener == null) return;
            onKeyboardListener.onOther(6);
            return;
        }
        if (v.getId() == basemodule.R.id.chat_more_iv) {
            //判断键盘是否打开
            if (keyboardManager.getKeyboardState()) {
                moreShow = true;
                KeyboardManager.HideKeyboard(chatEt);
                return;
            }
            // With the keyboard down, the button toggles the panel and swaps the video buttons to
            // match its open or closed state.
            moreShow = !moreShow;
            moreLl.setVisibility(moreShow ? VISIBLE : GONE);
            if (moreShow) {
                openInputKeyVideo();
            } else {
                closeInputKeyVideo();
            }


        } else if (v.getId() == basemodule.R.id.chat_send_tv) {
            DLog.e(tag, "发送消息");
            if (onKeyboardListener == null) return;
            // The text is trimmed before it is handed over, and the field is cleared only after a
            // listener received it.
            onKeyboardListener.onSendMsg(chatEt.getText().toString().trim());
            chatEt.setText("");
        }
    }

    /**
     * An empty field shows the more button; otherwise the send button replaces it.
     */
    private void openInputKeyVideo() {
        //显示
        if (TextUtils.isEmpty(chatEt.getText().toString())) {
            chatMoreIv.setVisibility(VISIBLE);
        } else {
            chatMoreIv.setVisibility(GONE);
            chatSendTv.setVisibility(VISIBLE);
        }
        switch (mChatVideoState) {
            case "2":
                //视频待发起
                chatVideoStateIv.setBackgroundResource(R.mipmap.chat_cancel_video);
                chatEnterVideoIv.setBackgroundResource(R.mipmap.chat_schedule_time);
                break;
            case "3":
                //可以发起视频
                chatVideoStateIv.setBackgroundResource(R.mipmap.chat_cancel_video);
                chatEnterVideoIv.setBackgroundResource(R.mipmap.chat_enter_video);
                break;
            // State 4 has no break and falls through to 6, so both hide the video buttons and show
            // the supplementary-note hint.
            case "4":
                //可以补充说明

            case "6":

                //带评价，待评价
                chatVideoStateIv.setVisibility(GONE);
                chatEnterVideoIv.setVisibility(GONE);
                chatMoreIv.setVisibility(VISIBLE);
                chatEt.setHint("补充说明");
                chatEt.setGravity(Gravity.CENTER);
                break;
            // State 5 hides only the state button and gives the enter button its open-state image.
            case "5":
                //引导预约
                chatVideoStateIv.setVisibility(GONE);
                chatEnterVideoIv.setBackgroundResource(R.mipmap.chat_enter_video);
                break;
            default:

                break;
        }
    }

    //关闭输入框，视频选择
    private void closeInputKeyVideo() {
        //隐藏
        chatSendTv.setVisibility(GONE);
        switch (mChatVideoState) {
            case "2":
                chatVideoStateIv.setBackgroundResource(R.mipmap.chat_refused_video);
                chatEnterVideoIv.setBackgroundResource(R.mipmap.chat_schedule_time_text);
                chatMoreIv.setVisibility(GONE);

                break;
            case "3":
                // In state 3 the enter button's image depends on isVideoConsult from
                // setVideoViewInit.
                chatVideoStateIv.setBackgroundResource(R.mipmap.chat_cancel_video_text);
                //是不是先使用
                if (isVideoConsult) {
                    //视频
                    chatEnterVideoIv.setBackgroundResource(R.mipmap.chat_enter_video_text);
                } else {
                    //图文
                    chatEnterVideoIv.setBackgroundResource(R.mipmap.chat_test_video_text);
                }
                chatMoreIv.setVisibility(GONE);
                break;
            case "4":
            case "6":
                //可以补充说明
                //带评价，待评价
                chatVideoStateIv.setVisibility(GONE);
                chatEnterVideoIv.setVisibility(GONE);
                chatMoreIv.setVisibility(VISIBLE);
                chatEt.setHint("补充说明");
                chatEt.setGravity(Gravity.CENTER);
                break;
            case "5":
                //引导预约
                chatVideoStateIv.setVisibility(GONE);
                chatEnterVideoIv.setBackgroundResource(R.mipmap.chat_enter_video_text);
                chatMoreIv.setVisibility(GONE);
                break;
            default:

                break;
        }
    }

    //设置视频左右按钮事件
    private void chatVideo() {
        // Only acts in video mode: shows both video buttons, hides send and forwards their clicks;
        // the video-state listener is called without a null check, so it must be set before either
        // button is tapped.
        if (isChatVideo) {
            //是否在视频服务中，在才可以视频聊天
            chatVideoStateIv.setVisibility(VISIBLE);
            chatEnterVideoIv.setVisibility(VISIBLE);
            chatSendTv.setVisibility(GONE);
            //设置视频监听
            chatVideoStateIv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickVideoStateListener.onClickVideoState(view);
                }
            });
            chatEnterVideoIv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickVideoStateListener.onClickVideoState(view);
                }
            });
        }

    }

    /**************************************************************************
     * 事件监听
     **************************************************************************/


    /**
     * 显示或隐藏软键盘
     */
    protected void setInputMethod(boolean show, View view) {
        // The input method service is looked up once and cached.
        if (imm == null) {
            imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        //显示软键盘
        if (show) {
            imm.showSoftInput(view, 0);
        }
        //隐藏软键盘
        if (!show) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void setOnKeyboardListener(OnKeyboardListener onKeyboardListener) {
        this.onKeyboardListener = onKeyboardListener;
    }

    public interface OnKeyboardListener {
        void onSendMsg(String string);

        //监测键盘状态
        void onVisibilityChanged(boolean isOpen, int keyboardHeight);

        //输入框，内容发生变化
        void onTextChanged(CharSequence s, int start, int before, int count);

        /**
         * The duration arrives as a whole number; OnSoundListener truncates the recorder's double
         * value.
         */
        void onCompleteSound(String path, int duration);

        /**
         * @param type 1：图片，2：相机，3：art，4：language，5：report，6：plus
         */
        void onOther(int type);
    }

    //监听语音路径、时间
    class OnSoundListener implements RecordTextView.OnCompleteSoundListener {

        @Override
        public void onCompleteSound(String path, double duration) {
            if (onKeyboardListener == null) return;
            onKeyboardListener.onCompleteSound(path, (int) duration);
        }
    }

    //监听输入框文字变化
    class TextChangeListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Typing swaps the more button for the send button and clearing the field swaps them
            // back, before the host is notified.
            chatSendTv.setVisibility(TextUtils.isEmpty(charSequence) ? GONE : VISIBLE);
            chatMoreIv.setVisibility(TextUtils.isEmpty(charSequence) ? VISIBLE : GONE);

            if (onKeyboardListener == null) return;
            onKeyboardListener.onTextChanged(charSequence, i, i1, i2);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }


    public interface OnClickVideoStateListener {
        void onClickVideoState(View view);
    }
}
