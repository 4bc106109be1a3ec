/*
 * Holds everything a doctor's card shows, read from one JSON reply: the doctor, the average reply
 * time and, for photos, consults, knowledge items and articles, a short list plus a separate
 * count. The two notice fields hold the regular notice and the rest notice.
 */
package dranodor.net.res.card;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

import dranodor.net.res.article.DocArticleRes;
import dranodor.net.res.consult1.ConsultsRes;
import dranodor.net.res.doc.DocNoticeDetails;
import dranodor.net.res.know.DocKnowRes;
import dranodor.net.res.photos.MDocPhotosRes;
import modulebase.net.res.user.Doc;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DocCardRes implements Serializable {
    public Doc doc;
    public String averageReplyTime;
    public List<MDocPhotosRes> userDocAlbums;
    public int docAlbumsCount;
    public List<ConsultsRes> consultInfoList;
    public int consultInfoCount;
    public List<DocKnowRes> snsKnowledgeList;
    public int snsKnowledgeCount;
    public List<DocArticleRes> userDocArticleList;
    public int docArticleCount;
    public DocNoticeDetails userDocNotice;
    public DocNoticeDetails userDocRestNotice;
}
