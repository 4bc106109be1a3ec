/*
 * One examination item. Jackson binds the private list through its getter and setter, and the list
 * stays null when the reply lacks it.
 */
package mdistance.net.res.examine;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * 一个体检项目, 带它的结果
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BodyProjectRes implements Serializable {
    private List<JIANYANJGXX> medicalexamresultlist;

    public List<JIANYANJGXX> getMedicalexamresultlist() {
        return medicalexamresultlist;
    }

    public void setMedicalexamresultlist(List<JIANYANJGXX> medicalexamresultlist) {
        this.medicalexamresultlist = medicalexamresultlist;
    }
}
