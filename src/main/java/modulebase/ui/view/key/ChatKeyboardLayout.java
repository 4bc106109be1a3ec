/*
 * Chat input bar inflated from a layout, with a toggle between the text field and a hold-to-talk
 * record view, a send button that replaces the more button while text is present, and a more panel
 * of extra actions. Clicks on all of these go to one onClick, which branches on the view id. The
 * panel and the soft keyboard share the space below the bar, so moreShow records a wish to open
 * the panel that BoardListener carries out once the keyboard reports it has closed. Until
 * setViewInit runs there is no KeyboardManager, and the more button simply toggles the panel.
 */
package modulebase.ui.view.key;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import basemodule.R;
import modulebase.ui.manager.KeyboardManager;
import modulebase.ui.view.RecordTextView;

/**
 * The input bar of chats: text or hold-to-talk voice, send, and a panel of more (picture,
 * camera, common phrases, articles, reports, extra numbers) that the listener hears as onOther.
 */
public class ChatKeyboardLayout extends LinearLayout implements View.OnClickListener {
    private LinearLayout moreLl;
    private ImageView chatTypeIv;
    private RecordTextView chatRecordTv;
    private ImageView chatMoreIv;
    private TextView chatSendTv;
    private EditText chatEt;
    /**
     * Receives sends, keyboard changes, text changes, voices and panel actions; each call to it is
     * skipped while it is null.
     */
    private OnKeyboardListener onKeyboardListener;
    private KeyboardManager keyboardManager;
    /** odd: typing, even: voice */
    private int chatType = 1;
    /** the more panel is wanted once the keyboard is down */
    private boolean moreShow;

    public ChatKeyboardLayout(Context context) {
        super(context);
        init();
    }

    public ChatKeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChatKeyboardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        // Inflating with this as the root attaches the layout's views directly to the bar, so
        // findViewById on view finds them.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.mbase_chat_keyboard, this);
        chatSendTv = (TextView) view.findViewById(R.id.chat_send_tv);
        chatEt = (EditText) view.findViewById(R.id.chat_et);
        moreLl = (LinearLayout) view.findViewById(R.id.more_ll);
        chatTypeIv = (ImageView) view.findViewById(R.id.chat_type_iv);
        chatRecordTv = (RecordTextView) view.findViewById(R.id.chat_record_tv);
        chatMoreIv = (ImageView) view.findViewById(R.id.chat_more_iv);
        chatSendTv.setOnClickListener(this);
        chatTypeIv.setOnClickListener(this);
        chatMoreIv.setOnClickListener(this);
        chatEt.setOnClickListener(this);
        view.findViewById(R.id.chat_send_iamge_tv).setOnClickListener(this);
        view.findViewById(R.id.chat_send_camera_tv).setOnClickListener(this);
        view.findViewById(R.id.chat_send_language_tv).setOnClickListener(this);
        view.findViewById(R.id.chat_send_art_tv).setOnClickListener(this);
        view.findViewById(R.id.chat_send_report_tv).setOnClickListener(this);
        view.findViewById(R.id.chat_send_plus_tv).setOnClickListener(this);
        // The panel starts closed, whatever the layout says.
        moreLl.setVisibility(GONE);
        chatEt.addTextChangedListener(new TextChangeListener());
        // Recorded voices come back through OnSoundListener.
        chatRecordTv.setOnCompleteSoundListener(new OnSoundListener());
    }

    /**
     * Listens to the keyboard of the activity; viewVolumn is shown while a voice records.
     */
    public void setViewInit(Activity activity, View viewVolumn) {
        // Creates a new KeyboardManager on each call, with BoardListener as its state listener.
        keyboardManager = new KeyboardManager();
        keyboardManager.setEventListener(activity);
        keyboardManager.setOnKeyboardStateListener(new BoardListener());
        chatRecordTv.setView(viewVolumn, activity);
    }

    /**
     * In a group chat only picture, camera, phrases and articles are offered.
     */
    public void onFlockChat() {
        findViewById(R.id.chat_types_2_ll).setVisibility(GONE);
    }

    /**
     * With the service desk only picture and camera are offered.
     */
    public void setShowWidget() {
        findViewById(R.id.chat_send_language_tv).setVisibility(GONE);
        findViewById(R.id.chat_send_art_tv).setVisibility(GONE);
        findViewById(R.id.chat_types_2_ll).setVisibility(GONE);
    }

    /**
     * An empty hint keeps the one there.
     */
    public void setChatEtHint(String hint) {
        if (TextUtils.isEmpty(hint)) {
            return;
        }
        chatEt.setHint(hint);
        // The field is centred only when a non-empty hint is set.
        chatEt.setGravity(Gravity.CENTER);
    }

    public void setEditText(String text) {
        chatEt.setText(text == null ? "" : text);
        // Moves the cursor to the end; null text counts as empty.
        chatEt.setSelection(chatEt.getText().length());
    }

    /**
     * Closes the keyboard and the more panel.
     */
    public void hideKeyBoard() {
        KeyboardManager.HideKeyboard(chatEt);
        // Clearing moreShow keeps a later keyboard close from reopening the panel.
        moreShow = false;
        moreLl.setVisibility(GONE);
    }

    /**
     * Back closes the more panel first: true when it did (the screen then stays).
     */
    public boolean onBackPressed() {
        if (moreLl.getVisibility() != VISIBLE) {
            return false;
        }
        moreShow = false;
        moreLl.setVisibility(GONE);
        return true;
    }

    public void setOnKeyboardListener(OnKeyboardListener onKeyboardListener) {
        this.onKeyboardListener = onKeyboardListener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.chat_type_iv) {
            // Each tap flips the parity: starting at 1, the first tap gives 2 (voice) and the next
            // gives 3 (typing). Voice hides the field and the panel, and the keyboard is hidden in
            // both cases.
            chatType++;
            boolean isVoice = chatType % 2 == 0;
            chatEt.setVisibility(isVoice ? GONE : VISIBLE);
            chatRecordTv.setVisibility(isVoice ? VISIBLE : GONE);
            chatTypeIv.setImageResource(isVoice ? R.mipmap.chat_keyboard : R.mipmap.chat_record);
            if (isVoice) {
                moreShow = false;
                moreLl.setVisibility(GONE);
            }
            KeyboardManager.HideKeyboard(chatEt);
            return;
        }
        if (id == R.id.chat_et) {
            // Tapping the field hides the panel and drops any pending wish to open it, so the
            // panel and the keyboard that follows do not overlap.
            moreShow = false;
            moreLl.setVisibility(GONE);
            return;
        }
        if (id == R.id.chat_more_iv) {
            // Needs setViewInit; without a KeyboardManager the tap goes straight to the toggle
            // below.
            if (keyboardManager != null && keyboardManager.getKeyboardState()) {
                // the panel opens when the keyboard has gone down
                moreShow = true;
                KeyboardManager.HideKeyboard(chatEt);
                return;
            }
            // With the keyboard down, the tap toggles the panel directly and keeps moreShow in
            // step with what is shown.
            moreShow = !moreShow;
            moreLl.setVisibility(moreShow ? VISIBLE : GONE);
            return;
        }
        if (id == R.id.chat_send_tv) {
            if (onKeyboardListener == null) {
                return;
            }
            // Sends the trimmed text, which may be empty, then clears the field. Clearing fires
            // TextChangeListener, which swaps the send button back for the more button. With no
            // listener set, the text stays.
            onKeyboardListener.onSendMsg(chatEt.getText().toString().trim());
            chatEt.setText("");
            return;
        }
        // Any other id is treated as a panel action; ids outside getOtherType's six give 0 and are
        // ignored.
        int type = getOtherType(id);
        if (type != 0 && onKeyboardListener != null) {
            onKeyboardListener.onOther(type);
        }
    }

    /**
     * Maps each panel button id to the number passed to onOther, or to 0 for any other id.
     */
    private int getOtherType(int id) {
        if (id == R.id.chat_send_iamge_tv) {
            return 1;
        }
        if (id == R.id.chat_send_camera_tv) {
            return 2;
        }
        if (id == R.id.chat_send_art_tv) {
            return 3;
        }
        if (id == R.id.chat_send_language_tv) {
            return 4;
        }
        if (id == R.id.chat_send_report_tv) {
            return 5;
        }
        if (id == R.id.chat_send_plus_tv) {
            return 6;
        }
        return 0;
    }

    public interface OnKeyboardListener {
        void onSendMsg(String string);

        /**
         * The keyboard opened or closed, and its height.
         */
        void onVisibilityChanged(boolean isOpen, int keyboardHeight);

        void onTextChanged(CharSequence s, int start, int before, int count);

        /**
         * A voice was recorded: its file and its seconds.
         */
        void onCompleteSound(String path, int duration);

        /**
         * @param type 1 picture, 2 camera, 3 article, 4 common phrase, 5 report, 6 extra number
         */
        void onOther(int type);
    }

    class BoardListener implements KeyboardManager.OnKeyboardStateListener {
        @Override
        public void onVisibilityChanged(boolean isOpen, int keyboardHeight) {
            // An open keyboard always hides the panel. On close, the panel returns only if
            // moreShow is set, either by the more button or because the panel was open before the
            // keyboard came up some other way.
            if (isOpen) {
                moreLl.setVisibility(GONE);
            } else {
                moreLl.setVisibility(moreShow ? VISIBLE : GONE);
            }
            if (onKeyboardListener != null) {
                // The caller hears every keyboard change, after the panel has been updated.
                onKeyboardListener.onVisibilityChanged(isOpen, keyboardHeight);
            }
        }
    }

    class OnSoundListener implements RecordTextView.OnCompleteSoundListener {

        @Override
        public void onCompleteSound(String path, double duration) {
            if (onKeyboardListener != null) {
                // The cast drops the fraction of a second, e.g. 3.8 becomes 3.
                onKeyboardListener.onCompleteSound(path, (int) duration);
            }
        }
    }

    class TextChangeListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Send shows only while there is text, and the more button only while there is none;
            // the caller then hears every change.
            chatSendTv.setVisibility(TextUtils.isEmpty(s) ? GONE : VISIBLE);
            chatMoreIv.setVisibility(TextUtils.isEmpty(s) ? VISIBLE : GONE);
            if (onKeyboardListener != null) {
                onKeyboardListener.onTextChanged(s, start, before, count);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
