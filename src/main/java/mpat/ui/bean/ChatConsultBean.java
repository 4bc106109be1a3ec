/*
 * A consult shared in chat, read from JSON; getConsultType turns the raw type code into a Chinese
 * label for display.
 */
package mpat.ui.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatConsultBean implements Serializable {
    public String consultId;
    public String consultType;
    public String consultContent;
    public String payFee;

    /**
     * VIDEO and TELEPHONE get their own labels; any other code, null included, falls to the
     * picture-and-text label.
     */
    public String getConsultType() {
        if ("VIDEO".equals(consultType)) {
            return "视频咨询";
        }
        if ("TELEPHONE".equals(consultType)) {
            return "电话咨询";
        }
        return "图文咨询";
    }
}
