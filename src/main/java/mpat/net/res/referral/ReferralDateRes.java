package mpat.net.res.referral;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.ArrayList;
import modulebase.net.res.MBaseResult;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ReferralDateRes extends MBaseResult implements Serializable {
    public ArrayList<ReferralDate> list;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<ReferralDate> getList() {
        return list;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ReferralDate implements Serializable {
        public String schdate;
        // "1" morning, else afternoon
        public String ampm;
    }
}
