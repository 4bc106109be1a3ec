// Stand-in for TUIKit's ChatLayout: title bar, patient header, notice, message list and input bar of one chat; setting the chat shows the messages kept for it.
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.NoticeLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.List;

public class ChatLayout extends LinearLayout {
    private final TitleBarLayout titleBar;
    private final View patInfoView;
    private final NoticeLayout noticeLayout;
    private final TextView atInfoLayout;
    private final MessageLayout messageLayout;
    private final InputLayout inputLayout;
    private final ChatManagerKit chatManager = new ChatManagerKit();

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleBar = new TitleBarLayout(context);
        addView(titleBar);
        // The app's own header of the chat: the patient and the consult.
        patInfoView = LayoutInflater.from(context).inflate(brirolin.R.layout.chat_pat_info, this, false);
        patInfoView.setVisibility(GONE);
        addView(patInfoView);
        noticeLayout = new NoticeLayout(context);
        addView(noticeLayout);
        atInfoLayout = new TextView(context);
        atInfoLayout.setVisibility(GONE);
        addView(atInfoLayout);
        messageLayout = new MessageLayout(context);
        addView(messageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        inputLayout = new InputLayout(context);
        addView(inputLayout);
    }

    /**
     * Here this only wires the input's text sending; TUIKit's initDefault also sets up the title
     * bar, message list and input bar defaults.
     */
    public void initDefault() {
        inputLayout.setMessageHandler(new InputLayout.MessageHandler() {
            @Override
            public void sendText(String text) {
                sendMessage(MessageInfoUtil.buildTextMessage(text), false);
            }
        });
    }

    /**
     * The chat's name is not put on the title bar in this stub, as TUIKit does when given the
     * chat.
     */
    public void setChatInfo(ChatInfo chatInfo) {
        chatManager.setChatInfo(chatInfo);
        chatManager.loadChatMessages(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                messageLayout.setMessages((List<MessageInfo>) data);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        });
    }

    /**
     * retry is ignored in this stub; TUIKit uses it to resend a message already shown in the list.
     */
    public void sendMessage(MessageInfo info, boolean retry) {
        chatManager.sendMessage(info, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                messageLayout.addMessage((MessageInfo) data);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        });
    }

    /**
     * Nothing is held open here.
     */
    public void exitChat() {
    }

    public ChatManagerKit getChatManager() {
        return chatManager;
    }

    public TitleBarLayout getTitleBar() {
        return titleBar;
    }

    public View getPatInfoView() {
        return patInfoView;
    }

    public NoticeLayout getNoticeLayout() {
        return noticeLayout;
    }

    public TextView getAtInfoLayout() {
        return atInfoLayout;
    }

    public MessageLayout getMessageLayout() {
        return messageLayout;
    }

    public InputLayout getInputLayout() {
        return inputLayout;
    }
}
