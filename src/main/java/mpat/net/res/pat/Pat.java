/*
 * A patient's own profile fields, with helpers that turn them into display text.
 */
package mpat.net.res.pat;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Pat implements Serializable {
    public String id;
    public String patName;
    public String patNickname;
    public String patAvatar;
    public String patGender;
    public String patAge;
    public String patIdcard;

    public String getPatAge() {
        // A null age becomes "" instead of null.
        return patAge == null ? "" : patAge;
    }

    // "M" is a man, "F" a woman
    public String getSex() {
        if ("M".equals(patGender)) {
            return "男";
        }
        if ("F".equals(patGender)) {
            return "女";
        }
        // Any other value, null included, gives "".
        return "";
    }
}
