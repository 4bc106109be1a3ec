// Stand-in for TUIKit's InputLayout: a text field with a send button, and a row of extra actions.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore.InputMoreActionUnit;

public class InputLayout extends LinearLayout {
    private final EditText input;
    private final LinearLayout actions;
    private MessageHandler messageHandler;
    private onStartActivityListener startActivityListener;

    public InputLayout(Context context) {
        this(context, null);
    }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        input = new EditText(context);
        input.setHint("请输入");
        row.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                if (TextUtils.isEmpty(text.trim()) || messageHandler == null) {
                    return;
                }
                input.setText("");
                messageHandler.sendText(text);
            }
        });
        row.addView(send);
        addView(row);
        actions = new LinearLayout(context);
        addView(actions);
    }

    public void setMessageHandler(MessageHandler handler) {
        this.messageHandler = handler;
    }

    /**
     * The listener is kept but never called in this stub; TUIKit calls it when @ is typed in a
     * group chat.
     */
    public void setStartActivityListener(onStartActivityListener listener) {
        this.startActivityListener = listener;
    }

    /**
     * This and the other empty disable calls do nothing in this stub, which has no voice, emoji,
     * photo, video or file input; TUIKit hides those parts of the bar.
     */
    public void disableAudioInput(boolean disable) {
    }

    public void disableEmojiInput(boolean disable) {
    }

    public void disableMoreInput(boolean disable) {
        actions.setVisibility(disable ? GONE : VISIBLE);
    }

    public void disableCaptureAction(boolean disable) {
    }

    public void disableVideoRecordAction(boolean disable) {
    }

    public void disableSendFileAction(boolean disable) {
    }

    /**
     * Calls are offered only where the kit's general config supports them.
     */
    public boolean enableAudioCall() {
        return TUIKitConfigs.getConfigs().getGeneralConfig().isSupportAVCall;
    }

    public boolean enableVideoCall() {
        return TUIKitConfigs.getConfigs().getGeneralConfig().isSupportAVCall;
    }

    public void addAction(InputMoreActionUnit action) {
        TextView tv = new TextView(getContext());
        tv.setText(action.getTitleId());
        tv.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
        tv.setOnClickListener(action.getOnClickListener());
        actions.addView(tv);
    }

    public void updateInputText(String name, String id) {
        input.append("@" + name + " ");
    }

    public interface MessageHandler {
        void sendText(String text);
    }

    public interface onStartActivityListener {
        void onStartGroupMemberSelectActivity();

        boolean handleStartGroupLiveActivity();
    }
}
