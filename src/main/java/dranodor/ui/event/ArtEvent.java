package dranodor.ui.event;

import modulebase.ui.event.MBaseEvent;

import dranodor.net.res.article.DocArticle;

/**
 * 文章 Event
 */
public class ArtEvent extends MBaseEvent {
    /************类型***************/
    public int type;


    /************出参***************/
    public DocArticle docArticle;
}
