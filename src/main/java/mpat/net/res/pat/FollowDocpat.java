/*
 * A link to one patient: its own id, the patient id, a display name and a VIP flag. The getName
 * helpers elsewhere prefer patDisplayname whenever it is not empty.
 */
package mpat.net.res.pat;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FollowDocpat implements Serializable {
    public String id;
    public String patId;
    public String patDisplayname;
    /**
     * A primitive, so it is false when the JSON omits it; FollowMessageVo and PatDetails read it
     * in isVip.
     */
    public boolean vipStatus;

    public String getPatDisplayname() {
        return patDisplayname;
    }

    public void setPatDisplayname(String patDisplayname) {
        this.patDisplayname = patDisplayname;
    }

    public boolean getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(boolean vipStatus) {
        this.vipStatus = vipStatus;
    }
}
