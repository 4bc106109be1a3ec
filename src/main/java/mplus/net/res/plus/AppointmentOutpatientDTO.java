/*
 * Adds timestamps, the patient's avatar, a result description and attachments to the base
 * application, parsed from JSON that may hold extra fields.
 */
package mplus.net.res.plus;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;
import java.util.List;

import modulebase.data.SysAttachment;

/**
 * 加号申请, 带患者头像、附件和医生的处理结果
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppointmentOutpatientDTO extends AppointmentOutpatient {
    public Date createTime;
    //医生查看时间, 未看为空
    public Date docReadTime;
    public String patAvatar;
    public String resultDescription;
    public List<SysAttachment> attaList;
}
