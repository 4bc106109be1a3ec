/*
 * Holds one report parsed by Jackson, which skips any JSON key the class does not declare, and
 * keeps every field as public text. The deptname, checkdocname, collectiondate and checkdate
 * getters go through orEmpty, so they give "" where the field is null. getGender hands the raw sex
 * code to DefaultData.getSex, and @JsonIgnore keeps it out of serialized JSON.
 */
package mdistance.net.res.examine;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import modulebase.utile.other.DefaultData;

/**
 * 检验报告单
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckReportResult implements Serializable {
    public String assayno;
    public String assayname;
    public String assayitemname;
    public String assaydate;
    public String name;
    //M男 F女
    public String sex;
    public String age;
    public String deptname;
    public String sjdocname;
    public String inspectdocname;
    public String checkdocname;
    public String collectiondate;
    public String checkdate;

    @JsonIgnore
    public String getGender() {
        return DefaultData.getSex(sex);
    }

    public String getDeptname() {
        return orEmpty(deptname);
    }

    public String getCheckdocname() {
        return orEmpty(checkdocname);
    }

    public String getCollectiondate() {
        return orEmpty(collectiondate);
    }

    public String getCheckdate() {
        return orEmpty(checkdate);
    }

    /**
     * Null becomes ""; any other value, an empty string included, is returned unchanged.
     */
    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
