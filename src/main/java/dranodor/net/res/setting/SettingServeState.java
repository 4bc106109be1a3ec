/*
 * A service's on and silent switches, plus its price as a string, read from JSON.
 */
package dranodor.net.res.setting;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SettingServeState implements Serializable {
    public boolean isUsed;
    public boolean isSilentUsed;
    public String servePrice;
}
