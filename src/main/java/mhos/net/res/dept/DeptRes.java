/*
 * A top-level department parsed by Jackson, with its sub-departments in item. getItem returns that
 * list itself, which is null when the JSON leaves it out.
 */
package mhos.net.res.dept;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * 一级科室, 带它的二级科室
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeptRes implements Serializable {
    public String deptId;
    public String deptName;
    public List<DeptsMinorRes> item;

    public List<DeptsMinorRes> getItem() {
        return item;
    }
}
