package brirolin.net.res;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A report (examination) sent in a consult message.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatExamine implements Serializable {
    public String reportType;//INSPECT 检验, CHECK 检查
    public String inspectionTypeName;
    public String inspectionItemName;

    public String getType() {
        return "CHECK".equals(reportType) ? "检查" : "检验";
    }
}
