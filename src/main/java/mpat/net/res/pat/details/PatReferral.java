/*
 * Patient fields for a referral: name, sex, id card, mobile, address and a medical record text.
 */
package mpat.net.res.pat.details;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PatReferral implements Serializable {
    public String name;
    public String patSex;
    public String idcard;
    public String mobile;
    public String patAddress;
    public String medicalRecord;
}
