/*
 * Jackson holder for a patient's gender code and avatar; unknown JSON keys are skipped.
 */
package modulebase.net.res.pat;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 患者(用户)信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserPat implements Serializable {
    //F女， M男
    public String patGender;
    public String patAvatar;
}
