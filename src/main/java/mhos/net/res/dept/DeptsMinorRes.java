/*
 * A sub-department parsed by Jackson, with unknown keys ignored. Both schedule-state fields hold
 * text, so the 0 in their comments arrives as the string "0".
 */
package mhos.net.res.dept;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 二级科室
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeptsMinorRes implements Serializable {
    public String ksid;
    public String hisksid;
    public String deptName;
    //科室排班状态 0无排班
    public String kspbzt;
    //科室当天排班状态 0无排班
    public String todayKspbzt;

    public String getDeptName() {
        return deptName;
    }
}
