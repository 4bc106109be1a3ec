/*
 * Pairs a consult reply with the party who wrote it, a doctor (userDocVo) or a patient (userPat),
 * and derives display data from it: name markup, a department line, an avatar URL and a default
 * portrait. Each getter that reads both parties checks the doctor last, so the doctor's value wins
 * when both are present.
 */
package dranodor.net.res.consult1;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import modulebase.net.res.user.Doc;
import modulebase.utile.other.DefaultData;

import dranodor.R;
import dranodor.net.res.Pat;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ConsultReplyRes implements Serializable {
    public ConsultMessage consultMessage;
        public Doc userDocVo;
    public Pat userPat;

    /**
     * True when a doctor is attached or when neither party is; false only for a reply with just a
     * patient.
     */
    public boolean getMsgSenderType() {
        if (userPat == null && userDocVo == null)
            return true;
        if (userDocVo == null)
            return false;
        return true;
    }

    /**
     * Returns null when neither party is present. A patient gets just the name, while a doctor
     * gets name, title and department.
     */
    public Spanned getReplyName() {
        Spanned name = null;
        if (userPat != null) {
            name = getName(userPat.patName, "", "");
        }
        if (userDocVo != null) {
            name = getName(userDocVo.docName, userDocVo.docTitle, userDocVo.deptName);
        }
        return name;
    }

    /**
     * Doctor only. E.g. department "ENT" and title "Chief" give "ENT  |  Chief". A null field is
     * concatenated as the text null.
     */
    public String getDept() {
        if (userDocVo == null) {
            return "";
        } else {
            return userDocVo.deptName + "  |  " + userDocVo.docTitle;
        }
    }

    public String getReplyHead() {
        String replyHead = "";
        if (userPat != null)
            replyHead = userPat.patAvatar;
        if (userDocVo != null)
            replyHead = userDocVo.docAvatar;
        return replyHead;
    }


    /**
     * A null title or department is treated as empty, and an empty part is left out with its
     * separator. E.g. ("A", null, "ENT") renders as A, then a small grey "|" followed by ENT, each
     * part preceded by two non-breaking spaces.
     */
    public Spanned getName(String name, String docTitle, String dept) {
        if (docTitle == null)
            docTitle = "";
        if (dept == null)
            dept = "";

        String html = "<html><body><font color=#333333>" + name + "</font>";
        if (!TextUtils.isEmpty(docTitle))
            html += "<small><font color=#666666>" + "&nbsp;&nbsp;" + docTitle + "</font></small>";
        if (!TextUtils.isEmpty(dept))
            html += "<small><font color=#666666>" + "&nbsp;&nbsp;" + "|" + "&nbsp;&nbsp;" + dept + "</font></small>";
        html += "</body></html>";
        return Html.fromHtml(html);
    }

    /**
     * Starts from the default patient head, which is replaced by a gender-based portrait from
     * DefaultData for whichever party is present.
     */
    public int getIcon() {
        int incn = R.mipmap.default_head_pat;
        if (userPat != null)
            incn = DefaultData.getPatPortrait(userPat.patGender);
        if (userDocVo != null)
            incn = DefaultData.getDocPortrait(userDocVo.docGender);
        return incn;
    }

    /**
     * Decided from the message's replierType rather than the attached party objects. A missing
     * message counts as not sent by this side.
     */
    @JsonIgnore
    public boolean isMeSender() {
        if (consultMessage == null)
            return false;
        return "DOC".equals(consultMessage.replierType);
    }
}
