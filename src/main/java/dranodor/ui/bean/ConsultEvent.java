package dranodor.ui.bean;

import modulebase.data.ArticleBean;
import modulebase.ui.event.MBaseEvent;

import dranodor.net.res.article.ChatArticle;

/**
 * 资讯event
 */
public class ConsultEvent extends MBaseEvent {
    /************类型***************/
    public int type;
    /************出参***************/
    //记录ID
    public String consultId;
    //病情名称
    public String illnessName;
    //阅读次数
    public String readCount;
    //点赞次数
    public String praiseCount;
    //回复次数
    public String replyCount;
    //文章
    public ChatArticle chatArticle;
    //文章
    public ArticleBean articleBean;
}
