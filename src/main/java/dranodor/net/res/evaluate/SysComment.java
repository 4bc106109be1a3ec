/*
 * Comment from JSON whose module getter turns the raw module code into a display label.
 */
package dranodor.net.res.evaluate;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SysComment implements Serializable {
    public String score;
    //ONE2ONEPIC 图文问诊, ONE2ONEPHONE 电话问诊, ONE2ONEVIDEO 视频问诊
    public String moduleDiyStr;
    public String content;
    public Date createTime;

    public String getModuleDiyStr() {
        // Codes are compared exactly and case-sensitively; a null, unknown or differently cased
        // code yields "" rather than the raw code.
        if ("ONE2ONEPIC".equals(moduleDiyStr)) {
            return "图文问诊";
        }
        if ("ONE2ONEPHONE".equals(moduleDiyStr)) {
            return "电话问诊";
        }
        if ("ONE2ONEVIDEO".equals(moduleDiyStr)) {
            return "视频问诊";
        }
        return "";
    }
}
