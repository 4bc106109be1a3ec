/*
 * Holds a push payload that Jackson fills from JSON, ignoring unknown properties, and turns its
 * type string into a PushRefresh: the activity to open plus a list of events to broadcast.
 * getRefreshClass dispatches on type, and for consult pushes also on consultType, to one private
 * builder per case. Each builder creates a PushRefresh, sets cls and appends events to eventList.
 * Several builders also overwrite this object's own fields (consultId, consultType, followId) or
 * bump unread counters in MsgDBManager, so every call repeats those side effects. isLoginOut
 * separately recognises logout pushes.
 */
package com.ralritia.nursetodoor.ui.getui;

import android.text.TextUtils;

import com.ralritia.nursetodoor.ui.activity.MainActivity;
import com.example.mnurse.ui.activity.PatMessageDetailsActivity;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.elvitec.pat.mmanager.ui.activity.ManagerOrderDetailsActivity;

import java.io.Serializable;
import java.util.Date;

import brirolin.ui.activity.MDocConsultDetailsActivity;
import brirolin.ui.activity.MDocConsultPagerActivtity;
import brirolin.ui.activity.MDocPhoneConsultDetailsActivity;
import brirolin.ui.activity.MDocVideoConsultDetailsActivity;
import brirolin.ui.activity.phone.MDocConsultPhonePagerActivity;
import brirolin.ui.activity.service.BriroLinServiceChatActivity;
import brirolin.ui.activity.service.BriroLinServiceOnlineActivity;
import brirolin.ui.activity.video.MDocConsultVideoPagerActivity;

import modulebase.db.msg.MsgDBManager;
import modulebase.ui.event.PushConsultEvent;
import modulebase.ui.event.RefreshListEvent;
import modulebase.utile.other.Constant;

import dranodor.ui.activity.DocEvaluatesActivity;
import dranodor.ui.event.PushEvaluateEvent;

import mpat.db.ChatLastDBManager;
import mpat.ui.activity.chat.ChatActivity;
import mpat.ui.event.PushChatEvent;

import mplus.net.res.plus.AppointmentOutpatientDTO;
import mplus.ui.activity.PlusDetailActivity;
import mplus.ui.activity.PlusManagerActivity;
import mplus.ui.event.PlusEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Describ:个推推送信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PushVo implements Serializable {

    /**
     * Used by applyPlus as the fallback for consultId and as the id of the appointment in the plus
     * event.
     */
    public String id;

    /**
     * Copied into consultId and followId by getPlatFormPush.
     */
    public String messageId;

    /**
     * Chat conversation key; for FOLLOW_MESSAGE pushes it must be non-null, since getChat calls
     * equals on it directly.
     */
    public String followId;

    public String consultId;

    /**
     * Order pushes carry their id here, and the order builders copy it into the events' consultId.
     */
    public String orderId;

    public String consultType;

    public String userId;

    public String userType;

    /**
     * Dispatch key for getRefreshClass and isLoginOut; only exact string matches are recognised.
     */
    public String type;

    public String alertTitle;

    /**
     * Shown as the last-message preview for chats that are not currently open, cut to 10
     * characters.
     */
    public String alertBody;

    /**
     * Copied only into the details-screen event of the three reply builders.
     */
    public int notifactionId;

    /**
     * The annotation lets Jackson fill this private field; its only reader is getSupportPosition,
     * which forwards it to the location event.
     */
    @JsonProperty
    private int uploadDataInterval;

    private Date pushTime;

    //跳转界面map
    public PushRefresh getRefreshClass() {
        // Each test is written as literal.equals(type), so a null or unknown type reaches the
        // final branch and returns null without throwing. Example: type CONSULT_ISSUE with
        // consultType TELEPHONE goes to getConsultPhoneIssue.
        if ("CONSULT_REPLY".equals(type))
            //Activity回复信息
            return getConsultReply();
        else if ("CONSULT_ISSUE".equals(type)) {
            // Any consultType other than VIDEO or TELEPHONE, including null, falls through to the
            // generic pager builder.
            if ("VIDEO".equals(consultType))
                return getConsultVideoIssue();
                //telephone咨询问题
            else if ("TELEPHONE".equals(consultType))
                return getConsultPhoneIssue();
            else
                return getConsultIssue();
        }
        //Activity完成信息
        else if ("CONSULT_COMPLETE".equals(type))
            return getConsultComplete();
            //Activity评价信息
        else if ("CONSULT_EVALUATE".equals(type))
            return getConsultEvaluate();
            //聊天信息
        else if ("FOLLOW_MESSAGE".equals(type))
            return getChat();
        else if ("A1".equals(type))
            return applyPlus();
        else if ("CUSTOMER_REPLY".equals(type))
            //客服回复
            return getCustomerReply();
        else if ("PLATFORM_PUSH".equals(type))
            //系统推送
            return getPlatFormPush();
        else if ("CARER_ORDER_REMIND".equals(type) || "CARER_ORDER_NOTICE".equals(type))
            //服务单推送
            return getSupportOrder();
        else if ("STAFF_LOCATION_PUSH".equals(type) || "STAFF_CONFIG_UPDATE_PUSH".equals(type))
            //上传位置信息
            return getSupportPosition();
        else
            return null;
    }

    private PushRefresh getPlatFormPush() {
        // Platform pushes reuse the consult fields: messageId becomes both consultId and followId,
        // and userType becomes consultType. Any later reader of these fields sees the message
        // values.
        consultId = messageId;
        consultType = userType;
        followId = consultId;
        PushRefresh refresh = new PushRefresh();
        refresh.cls = PatMessageDetailsActivity.class;
        RefreshListEvent refreshEvent = new RefreshListEvent();
        // This event carries no id; it reaches the message details screen through its type and
        // class only.
        refreshEvent.type = 6666;
        refreshEvent.cls = PatMessageDetailsActivity.class;
        refresh.eventList.add(refreshEvent);
        return refresh;
    }

    private PushRefresh getCustomerReply() {
        PushRefresh refresh = new PushRefresh();
        refresh.cls = BriroLinServiceChatActivity.class;
        PushConsultEvent consultEvent = new PushConsultEvent();
        // Customer-service replies use event type 4, and both service activities are passed to
        // setClsName.
        consultEvent.type = 4;
        consultEvent.consultId = consultId;
        consultEvent.setClsName(BriroLinServiceOnlineActivity.class, BriroLinServiceChatActivity.class);
        refresh.eventList.add(consultEvent);
        return refresh;
    }

    private PushRefresh getConsultVideoIssue() {
        PushRefresh refresh = new PushRefresh();
        refresh.cls = MDocConsultVideoPagerActivity.class;
        // getRefreshClass only calls this builder for VIDEO, so every video issue push increments
        // the video unread counter.
        if ("VIDEO".equals(consultType)) {
            MsgDBManager.setNoReadVideoPicAdd();
        }
        PushConsultEvent consultEvent = new PushConsultEvent();
        // The event to the video pager (type 0) is added before the main-screen refresh event, and
        // the list keeps that order.
        consultEvent.type = 0;
        consultEvent.consultId = consultId;
        consultEvent.consultType = consultType;
        consultEvent.setClsName(MDocConsultVideoPagerActivity.class);
        refresh.eventList.add(consultEvent);
        PushConsultEvent consultHome = new PushConsultEvent();
        consultHome.type = Constant.MSG_TYPE_REFRESH_MAIN;
        refresh.eventList.add(consultHome);
        return refresh;
    }

    private PushRefresh getConsultPhoneIssue() {
        PushRefresh refresh = new PushRefresh();
        refresh.cls = MDocConsultPhonePagerActivity.class;
        PushConsultEvent consultEvent = new PushConsultEvent();
        // Same two-event layout as the video issue builder, but aimed at the phone pager and with
        // no unread counter update.
        consultEvent.type = 0;
        consultEvent.consultId = consultId;
        consultEvent.consultType = consultType;
        consultEvent.setClsName(MDocConsultPhonePagerActivity.class);
        refresh.eventList.add(consultEvent);
        PushConsultEvent consultHome = new PushConsultEvent();
        consultHome.type = Constant.MSG_TYPE_REFRESH_MAIN;
        refresh.eventList.add(consultHome);
        return refresh;
    }

    private PushRefresh getConsultIssue() {
        PushRefresh refresh = new PushRefresh();
        refresh.cls = MDocConsultPagerActivtity.class;
        // consultId is replaced by a fixed list key before any event is built. The type-2 event
        // therefore carries that key, not the pushed consult id, and the field keeps it after the
        // call.
        consultId = "consult.issue.list";
        PushConsultEvent consultHome = new PushConsultEvent();
        consultHome.type = Constant.MSG_TYPE_REFRESH_MAIN;
        refresh.eventList.add(consultHome);
        // ONE2ONEPIC pushes only bump the picture unread counter, so eventList holds just the main
        // refresh event. Every other consultType also gets a type-2 event for the pager.
        if ("ONE2ONEPIC".equals(consultType)) {
            MsgDBManager.setNoReadPicAdd();
        } else {
            PushConsultEvent consultEvent = new PushConsultEvent();
            consultEvent.type = 2;
            consultEvent.consultId = consultId;
            consultEvent.consultType = consultType;
            consultEvent.cls = MDocConsultPagerActivtity.class;
            refresh.eventList.add(consultEvent);
        }
        return refresh;
    }

    private PushRefresh getConsultReply() {
        // Video and telephone replies are built by their own builders; every other consultType
        // continues with the generic details screen below.
        if ("VIDEO".equals(consultType))
            return getConsultVideoReply();
        else if ("TELEPHONE".equals(consultType))
            return getConsultPhoneReply();
        PushRefresh refresh = new PushRefresh();
        refresh.cls = MDocConsultDetailsActivity.class;

        // Four events are queued: pager, details (the only one carrying notifactionId),
        // MainActivity, and the main-screen refresh. All use type 1 except the last.
        PushConsultEvent consultEvent = new PushConsultEvent();
        consultEvent.type = 1;
        consultEvent.consultId = consultId;
        consultEvent.consultType = consultType;
        consultEvent.cls = MDocConsultPagerActivtity.class;
        refresh.eventList.add(consultEvent);

        PushConsultEvent consult1Event = new PushConsultEvent();
        consult1Event.type = 1;
        consult1Event.consultId = consultId;
        consult1Event.consultType = consultType;
        consult1Event.notifactionId = notifactionId;
        consult1Event.cls = MDocConsultDetailsActivity.class;
        refresh.eventList.add(consult1Event);


        PushConsultEvent consultHome = new PushConsultEvent();
        consultHome.type = 1;
        consultHome.consultId = consultId;
        consultHome.consultType = consultType;
        consultHome.cls = MainActivity.class;
        refresh.eventList.add(consultHome);
        PushConsultEvent consulteHome = new PushConsultEvent();
        consulteHome.type = Constant.MSG_TYPE_REFRESH_MAIN;
        refresh.eventList.add(consulteHome);
        return refresh;
    }

    private PushRefresh getConsultComplete() {
        PushRefresh refresh = new PushRefresh();
        refresh.cls = MDocConsultDetailsActivity.class;

        // Completion sends type 3 to the details screen and then to the pager. It carries no
        // notification id and adds no main refresh.
        PushConsultEvent consultEvent = new PushConsultEvent();
        consultEvent.type = 3;
        consultEvent.consultId = consultId;
        consultEvent.consultType = consultType;
        consultEvent.cls = MDocConsultDetailsActivity.class;
        refresh.eventList.add(consultEvent);

        PushConsultEvent consult2Event = new PushConsultEvent();
        consult2Event.type = 3;
        consult2Event.consultId = consultId;
        consult2Event.consultType = consultType;
        consult2Event.cls = MDocConsultPagerActivtity.class;
        refresh.eventList.add(consult2Event);

        return refresh;
    }

    private PushRefresh getConsultEvaluate() {
        PushRefresh refresh = new PushRefresh();
        refresh.cls = DocEvaluatesActivity.class;

        // The evaluation event carries no consult id, only type 1 and the target class.
        PushEvaluateEvent evaluateEvent = new PushEvaluateEvent();
        evaluateEvent.type = 1;
        evaluateEvent.cls = DocEvaluatesActivity.class;
        refresh.eventList.add(evaluateEvent);
        return refresh;
    }

    private PushRefresh getChat() {
        PushRefresh refresh = new PushRefresh();
        refresh.cls = ChatActivity.class;
        // When the open chat screen's static followId matches this push, only an in-screen event
        // is queued. Otherwise no event is added, but cls still points at ChatActivity.
        if (followId.equals(ChatActivity.followId)) {
            PushChatEvent chatEvent = new PushChatEvent();
            chatEvent.type = 1;
            chatEvent.followId = followId;
            chatEvent.cls = ChatActivity.class;
            refresh.eventList.add(chatEvent);
            return refresh;
        } else {
            String contents = alertBody;
            // Example: a 14-character body is cut to its first 10 characters, while a null or
            // empty body is stored unchanged.
            if (!TextUtils.isEmpty(alertBody) && alertBody.length() > 10) {
                contents = alertBody.substring(0, 10);
            }

            // Unread and last-message records are updated only for chats that are not on screen.
            MsgDBManager.setNoReadChat(1);
            ChatLastDBManager.setChatUpdate(followId, contents);
            return refresh;
        }
    }

    private PushRefresh applyPlus() {
        PushRefresh refresh = new PushRefresh();
        refresh.cls = PlusDetailActivity.class;
        PlusEvent plusEvent;
        // An empty or null consultId falls back to id. The event itself uses id directly through
        // pat.id.
        if (TextUtils.isEmpty(consultId))
            consultId = this.id;
        // Every A1 push increments the plus unread counter before the event is built.
        MsgDBManager.setNoReadPlus(1);

        plusEvent = new PlusEvent();
        plusEvent.setClsName(PlusManagerActivity.class);
        plusEvent.pat = new AppointmentOutpatientDTO();
        plusEvent.pat.id = id;
        // Type 3 event targeting PlusManagerActivity; cls opens PlusDetailActivity.
        plusEvent.type = 3;

        refresh.eventList.add(plusEvent);
        return refresh;
    }


    //咨询问题回复
    private PushRefresh getConsultVideoReply() {
        // Mirrors getConsultReply, with the video pager and video details screen in place of the
        // generic ones.
        PushRefresh refresh = new PushRefresh();
        refresh.cls = MDocVideoConsultDetailsActivity.class;

        PushConsultEvent consultEvent = new PushConsultEvent();
        consultEvent.type = 1;
        consultEvent.consultId = consultId;
        consultEvent.consultType = consultType;
        consultEvent.cls = MDocConsultVideoPagerActivity.class;
        refresh.eventList.add(consultEvent);

        PushConsultEvent consult1Event = new PushConsultEvent();
        consult1Event.type = 1;
        consult1Event.consultId = consultId;
        consult1Event.consultType = consultType;
        consult1Event.notifactionId = notifactionId;
        consult1Event.cls = MDocVideoConsultDetailsActivity.class;
        refresh.eventList.add(consult1Event);

        PushConsultEvent consultHome = new PushConsultEvent();
        consultHome.type = 1;
        consultHome.consultId = consultId;
        consultHome.consultType = consultType;
        consultHome.cls = MainActivity.class;
        refresh.eventList.add(consultHome);

        PushConsultEvent consulteHome = new PushConsultEvent();
        consulteHome.type = Constant.MSG_TYPE_REFRESH_MAIN;
        refresh.eventList.add(consulteHome);
        return refresh;
    }

    private PushRefresh getConsultPhoneReply() {
        PushRefresh refresh = new PushRefresh();
        // Telephone version of the reply layout: phone pager, phone details, MainActivity, then
        // the main refresh.
        refresh.cls = MDocPhoneConsultDetailsActivity.class;

        PushConsultEvent consultEvent = new PushConsultEvent();
        consultEvent.type = 1;
        consultEvent.consultId = consultId;
        consultEvent.consultType = consultType;
        consultEvent.cls = MDocConsultPhonePagerActivity.class;
        refresh.eventList.add(consultEvent);

        PushConsultEvent consult1Event = new PushConsultEvent();
        consult1Event.type = 1;
        consult1Event.consultId = consultId;
        consult1Event.consultType = consultType;
        consult1Event.notifactionId = notifactionId;
        consult1Event.cls = MDocPhoneConsultDetailsActivity.class;
        refresh.eventList.add(consult1Event);

        PushConsultEvent consultHome = new PushConsultEvent();
        consultHome.type = 1;
        consultHome.consultId = consultId;
        consultHome.consultType = consultType;
        consultHome.cls = MainActivity.class;
        refresh.eventList.add(consultHome);

        PushConsultEvent consulteHome = new PushConsultEvent();
        consulteHome.type = Constant.MSG_TYPE_REFRESH_MAIN;
        refresh.eventList.add(consulteHome);
        return refresh;
    }

    //护工服务单提醒
    private PushRefresh getSupportOrder() {
        PushRefresh refresh = new PushRefresh();
        refresh.cls = ManagerOrderDetailsActivity.class;
        // Both order reminder and notice pushes reuse PushConsultEvent, with orderId placed in
        // consultId and type 3 aimed at the order details screen.
        PushConsultEvent consultEvent = new PushConsultEvent();
        consultEvent.type = 3;
        consultEvent.consultId = orderId;
        consultEvent.consultType = consultType;
        consultEvent.cls = ManagerOrderDetailsActivity.class;
        refresh.eventList.add(consultEvent);
        return refresh;
    }

    //护工上报实时位置信息，直接发送事件，不返回跳转信息
    private PushRefresh getSupportPosition() {
        // The PushRefresh built here is discarded. The event is posted directly on the default
        // EventBus and the method returns null, so callers get the same result as for an unmatched
        // type.
        PushRefresh refresh = new PushRefresh();
        refresh.cls = ManagerOrderDetailsActivity.class;
        RefreshListEvent refreshEvent = new RefreshListEvent();
        refreshEvent.type = 3;
        refreshEvent.consultId = orderId;
        refreshEvent.consultType = consultType;
        // Passes on the server-sent upload interval with the order id, so the receiver can adjust
        // location reporting.
        refreshEvent.uploadDataInterval = uploadDataInterval;
        refreshEvent.cls = ManagerOrderDetailsActivity.class;
        refresh.eventList.add(refreshEvent);
        EventBus.getDefault().post(refreshEvent);
        return null;
    }

    public boolean isLoginOut() {
        // Checked apart from getRefreshClass, which returns null for USER_LOGOUT because no branch
        // matches it.
        return "USER_LOGOUT".equals(type);
    }
}
