/*
 * Consult summary from JSON; isRead, praiseCount and readCount arrive as strings, so any
 * arithmetic on them needs parsing first.
 */
package dranodor.net.res.consult1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ConsultInfo implements Serializable {
    public String id;
    public String consultContent;
    public String illnessName;
    public String isRead;
    public Date lastReplyTime;
    public String praiseCount;
    public String readCount;
}
