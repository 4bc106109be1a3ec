/*
 * Event payload carrying a chat article, patient id and nickname, a VIP flag, an examine billing
 * result and an int type in public fields.
 */
package mpat.ui.event;

import modulebase.ui.event.MBaseEvent;

import mpat.net.res.examine.ExamineBillingRes;
import mpat.ui.bean.ChatArticleBean;

public class PatChatEvent extends MBaseEvent{

    public ChatArticleBean articleBean;
    public String patId;
    public int type;
    public String nickname;
    public boolean vip;

    public ExamineBillingRes examine;

}
