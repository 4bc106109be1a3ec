/*
 * Event carrying a knowledge item's ID, module, like and read counts, and the item itself.
 */
package dranodor.ui.event;

import modulebase.ui.event.MBaseEvent;

import dranodor.net.res.know.DocKnowDateRes;

/**
 * 知识 Event
 */
public class KnowEvent extends MBaseEvent {
    /************类型***************/
    public int type;
    /************出参***************/
    //知识ID
    public String knowledgeId;
    //模块
    public String moduleNameId;
    public String moduleName;
    //点赞
    public int countLike;
    //阅读数
    public int countRead;


    //bean
    public DocKnowDateRes know;

    //取知识ID
    public String getKnowledgeId() {
        // A non-null know overwrites knowledgeId with its id, which is then returned.
        if(know != null)knowledgeId=know.id;
        return knowledgeId;
    }
}
