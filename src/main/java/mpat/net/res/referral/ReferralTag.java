/*
 * Holds a referral tag's dictionary value and option flag, read from JSON that may carry extra
 * fields.
 */
package mpat.net.res.referral;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ReferralTag implements Serializable {
    public String dicValue;
    public boolean isOption;
}
