/*
 * One examination. Its private item list is bound by Jackson through the getter and setter, and it
 * stays null when the reply lacks it.
 */
package mdistance.net.res.examine;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * 一次体检, 带它的体检项目
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BodyRes implements Serializable {
    private List<BodyProjectRes> medicalexamdetails;

    public List<BodyProjectRes> getMedicalexamdetails() {
        return medicalexamdetails;
    }

    public void setMedicalexamdetails(List<BodyProjectRes> medicalexamdetails) {
        this.medicalexamdetails = medicalexamdetails;
    }
}
