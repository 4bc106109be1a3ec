/*
 * Holds the detail of one consultation, deserialized from JSON with unknown properties ignored. It
 * contains the consult info, both parties, attachments, counters, the praise record, the follow
 * relation and common prescription records. Helpers derive display state from these fields.
 * setReadAll, setPraiseState and addOneZanNum change the object in place to mark it read, mark it
 * praised, or add one to the praise count. isRead, setReadAll, getConsultId and isReplyHistory
 * need consultInfo to be non-null.
 */
package dranodor.net.res.consult1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.library.baseui.utile.other.NumberUtile;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import modulebase.net.res.loading.AttaRes;
import modulebase.net.res.pat.UserCommonPatRecord;
import modulebase.net.res.user.Doc;

import dranodor.net.res.Pat;
import dranodor.net.res.doc.FollowDocpat;

@JsonIgnoreProperties(ignoreUnknown = true)

public class ConsultsRes implements Serializable{
    public List<AttaRes> attaList;
    public  ConsultInfo consultInfo;
    public Doc userDocVo;
    public Pat userPat;
    public  String waitCount;//待回复数量
    public  String noReadReplyCount;//未读回复数量
    public ConsultPraiseRecord praiseRecord;
    public FollowDocpat followDocpat;
    public List<UserCommonPatRecord> userCommonPatRecordList;//常用处方
    private ArrayList<String> imageUrls;


    /**
     * Read only when the unread reply count parses to 0, with 0 passed as the fallback, and
     * consultInfo.isRead is the string "true".
     */
    public boolean isRead(){
        return NumberUtile.getStringToInt(noReadReplyCount,0)==0&&"true".equals(consultInfo.isRead);
    }
    //设置已读
    public void setReadAll(){
        noReadReplyCount="0";
        consultInfo.isRead="true";
    }

    /**
     * Built once from the attachment URLs and then cached, so attachments added afterwards are not
     * reflected. getAttaList first turns a null list into an empty one, so a missing list yields
     * an empty result.
     */
    public ArrayList<String> getImageUrls() {
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
            getAttaList();
            for (int i = 0; i < attaList.size(); i++) {
                AttaRes allFile = attaList.get(i);
                String url = allFile.getUrl();
                imageUrls.add(url);
            }
        }
        return imageUrls;
    }

    public List<AttaRes> getAttaList() {
        if (attaList==null)
            attaList=new ArrayList<>();
        return attaList;
    }

    public String getConsultId() {
        return consultInfo.id;
    }

    /**
     * A consult counts as having replies once lastReplyTime is set.
     */
    public boolean isReplyHistory() {
        return consultInfo.lastReplyTime != null;
    }

    /**
     * Returns an empty string when there is no follow relation.
     */
    public String getFollowDocpatId() {
        String docId = "";
        if (followDocpat != null)
            docId = followDocpat.id;
        return docId;
    }

    /**
     * Only the first common record is used; a null or empty list gives an empty string.
     */
    public String getCompatRecord() {
        UserCommonPatRecord userCommonPatRecord = null;
        if (userCommonPatRecordList != null && userCommonPatRecordList.size() > 0)
            userCommonPatRecord = userCommonPatRecordList.get(0);
        String compatRecord = "";
        if (userCommonPatRecord != null)
            compatRecord = userCommonPatRecord.compatRecord;
        return compatRecord;
    }

    /**
     * Praised means a praise record exists, whatever its contents. setPraiseState creates one
     * locally holding the given consult id.
     */
    public boolean isZan() {
        return  praiseRecord!=null;
    }
    public void setPraiseState(String id){
        if (praiseRecord==null)
            praiseRecord=new ConsultPraiseRecord();
        praiseRecord.consultId=id;
    }

    /**
     * Increments the count stored as a string, e.g. "4" becomes "5". Nothing happens when
     * consultInfo is missing.
     */
    public void addOneZanNum(){
        if(consultInfo==null)return;
        consultInfo.praiseCount = "" + (NumberUtile.getStringToInt(consultInfo.praiseCount) + 1);
    }
}
