/*
 * Applies app settings to a chat layout from the Tencent IM UI kit, turning on the audio and video
 * call entries in its input bar.
 */
package brirolin.ui.util;

import android.content.Context;

import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;

/**
 * 方便配置您应用的ChatLayout
 */
public class ChatLayoutHelper {
    private static final String TAG = "ChatLayoutHelper";

    private Context mContext;

    public ChatLayoutHelper(Context context) {
        mContext = context;
    }

    public void customizeChatLayout(ChatLayout layout) {
        layout.getMessageLayout();
        InputLayout inputLayout = layout.getInputLayout();

        //开启音视频通话
        inputLayout.enableAudioCall();
        inputLayout.enableVideoCall();
    }
}
