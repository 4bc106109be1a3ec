/*
 * Holds one entry of a report list parsed by Jackson, with unknown keys ignored. Every getter
 * routes its field through orEmpty, so none of them returns null. checkdate and medcardno have no
 * getter and are read only through their public fields.
 */
package mdistance.net.res.examine;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 检查(检验)信息: 报告列表的一项
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class JIANCHAXXX implements Serializable {
    public String assayno;
    public String assayitemname;
    public String assaydate;
    public String checkdate;
    public String name;
    public String sex;
    public String age;
    public String medcardno;
    //送检医生
    public String sjdocname;
    //审核医生
    public String checkdocname;

    @JsonIgnore
    public String getProjectName() {
        return orEmpty(assayitemname);
    }

    @JsonIgnore
    public String getProjectTime() {
        return orEmpty(assaydate);
    }

    @JsonIgnore
    public String getNo() {
        return orEmpty(assayno);
    }

    public String getName() {
        return orEmpty(name);
    }

    public String getSex() {
        return orEmpty(sex);
    }

    public String getAge() {
        return orEmpty(age);
    }

    public String getSjdocname() {
        return orEmpty(sjdocname);
    }

    public String getCheckdocname() {
        return orEmpty(checkdocname);
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
