/*
 * A reply to a patient update: the display name and VIP flag, which is false when absent.
 */
package mpat.net.res.pat.details;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PatUpdateRes implements Serializable {
    public String patDisplayname;
    public boolean vipStatus;

    public boolean getVipStatus() {
        return vipStatus;
    }
}
