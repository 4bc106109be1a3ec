/*
 * Holds a doctor's regular notice and rest notice, read from JSON.
 */
package dranodor.net.res.doc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DocNoticeRes implements Serializable {
    public DocNoticeDetails userDocNotice;
    public DocNoticeDetails userDocRestNotice;

    //常规公告的内容
    public String getNoticeCommonContent() {
        // Gives "" when there is no regular notice, but a notice whose content is null still
        // passes null through.
        return userDocNotice == null ? "" : userDocNotice.content;
    }
}
