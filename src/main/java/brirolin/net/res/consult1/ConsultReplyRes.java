/*
 * Wraps one chat message with the patient or doctor who sent it, and builds the sender's display
 * name, department line, avatar and default icon. When both userPat and userDocVo are set, each
 * display helper reads the patient first and then overwrites with the doctor's data, so the doctor
 * wins.
 */
package brirolin.net.res.consult1;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import brirolin.R;
import brirolin.net.res.Pat;

import modulebase.net.res.user.Doc;
import modulebase.utile.other.DefaultData;

/**
 * 坐席用户信息返回实体
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConsultReplyRes implements Serializable {
    public Pat userPat;//	PAT:	咨询人或回复人
    public Doc userDocVo;//	DOC：
    public ConsultMessage consultMessage;//	对话框的消息

    //获取消息发送者类型
    public boolean getMsgSenderType() {
        // Returns true when both are missing or when a doctor is attached, and false only when
        // there is a patient but no doctor.
        if (userPat == null && userDocVo == null)//都为空的时候默认都是用户
            return true;
        if (userDocVo == null)//没有医生信息
            return false;
        return true;
    }

    //获取消息名字
    public Spanned getReplyName() {
        Spanned patReplyName = null;
        if (userPat != null)
            patReplyName = getName(userPat.patName, "", "");
        if (userDocVo != null)
            patReplyName = getName(userDocVo.docName, userDocVo.docTitle, userDocVo.deptName);
        return patReplyName;
    }

    //医生科室
    public String getDept() {
        if (userDocVo == null)
            return "";
        return userDocVo.deptName + "  |  " + userDocVo.docTitle;
    }

    //获取消息头像路径
    public String getReplyHead() {
        String patReplyHead = "";
        if (userPat != null)
            patReplyHead = userPat.patAvatar;
        if (userDocVo != null)
            patReplyHead = userDocVo.docAvatar;
        return patReplyHead;
    }


    /**
     * Builds an HTML snippet with the name in dark grey, then the title and the department in
     * smaller, lighter grey, each added only when non-empty; a name with no title or department
     * renders as the name alone.
     */
    public Spanned getName(String name, String titleName, String deptName) {
        if (titleName == null)
            titleName = "";
        if (titleName == null)
            deptName = "";
        String format = "<html><body><font color=#333333>" + name + "</font>";

        if (!TextUtils.isEmpty(titleName))
            format += "<small><font color=#666666>&nbsp;&nbsp;" + titleName + "</font></small>";

        if (!TextUtils.isEmpty(deptName))
            format += "<small><font color=#666666>&nbsp;&nbsp;|&nbsp;&nbsp;" + deptName + "</font></small>";

        format += "</body></html>";
        return Html.fromHtml(format);
    }

    //获取消息默认头像
    public int getIcon() {
        // Starts from the default patient head, so a message with no sender still gets an icon.
        int icon = R.mipmap.default_head_pat;
        if (userPat != null)
            icon = DefaultData.getPatPortrait(userPat.patGender);
        if (userDocVo != null)
            icon = DefaultData.getDocPortrait(userDocVo.docGender);
        return icon;
    }

    //是不是医生发出的消息
    @JsonIgnore
    public boolean isMeSender() {
        // Decides by the message's replierType, not by which user object is present; only DOC
        // counts.
        if (consultMessage == null)
            return false;
        return "DOC".equals(consultMessage.replierType);
    }
}
