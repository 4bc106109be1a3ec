/*
 * Event payload for a consultation or article update; the counts travel as strings alongside an
 * integer type code.
 */
package brirolin.ui.event;

import brirolin.net.res.ChatArticle;

import modulebase.data.ArticleBean;
import modulebase.ui.event.MBaseEvent;

public class ConsultEvent extends MBaseEvent {
    public String consultId;
    public ChatArticle chatArticle;
    public String praiseCount;
    public String readCount;
    public String replyCount;
    public String illnessName;
    public ArticleBean articleBean;
    public int type;
}
