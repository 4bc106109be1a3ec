/*
 * Message record read from JSON, whose type getter never returns null.
 */
package dranodor.net.res;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SysMessagebox implements Serializable {
    public String id;
    //TEXT, PIC
    public String msgType;
    public String messageBody;
    public Date createTime;

    public String getMsgType() {
        // A missing type comes back as "", so callers can call equals on the result without a null
        // check.
        return msgType == null ? "" : msgType;
    }
}
