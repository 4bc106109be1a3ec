/*
 * One assay item line. Jackson fills resultstate through its setter, while the getter exposes only
 * the mark and never the raw code.
 */
package mdistance.net.res.examine;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 检验报告单的一个检验项目
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckDetailResult implements Serializable {
    public String assayitemname;
    public String result;
    public String unit;
    public String refrange;
    //1、2偏高 3、4偏低
    private String resultstate;

    /**
     * 结果后的标记: 偏高↑, 偏低↓
     */
    public String getResultstate() {
        // Codes "1" or "2" give ↑, and "3" or "4" give ↓. Anything else, including null, gives an
        // empty string; the constant-first equals makes null safe.
        if ("1".equals(resultstate) || "2".equals(resultstate)) {
            return "↑";
        }
        if ("3".equals(resultstate) || "4".equals(resultstate)) {
            return "↓";
        }
        return "";
    }

    public void setResultstate(String resultstate) {
        this.resultstate = resultstate;
    }
}
