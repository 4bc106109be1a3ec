/*
 * One report parsed by Jackson with unknown keys ignored; getSjdate replaces null with "", and
 * getGender passes the raw sex code to DefaultData.getSex.
 */
package mdistance.net.res.examine;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import modulebase.utile.other.DefaultData;

/**
 * 检查报告单
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TestReportResult implements Serializable {
    public String inspectitemname;
    public String inspectdate;
    //检查所见、结论
    public String inspectresult;
    public String inspectdes;
    public String name;
    //M男 F女
    public String sex;
    public String age;
    public String sjdocname;
    public String sjdate;
    public String checkdocname;

    @JsonIgnore
    public String getGender() {
        return DefaultData.getSex(sex);
    }

    public String getSjdate() {
        return sjdate == null ? "" : sjdate;
    }

    /**
     * 病理报告
     */
    @JsonIgnore
    public boolean isBingli() {
        // A null item name gives false instead of throwing. The test is a substring match, so any
        // item name that contains 病理 anywhere counts.
        return inspectitemname != null && inspectitemname.contains("病理");
    }
}
