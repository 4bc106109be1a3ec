package mpat.net.res.hos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.ArrayList;
import modulebase.net.res.MBaseResult;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetHosListRes extends MBaseResult implements Serializable {
    public ArrayList<HosDetails> list;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<HosDetails> getList() {
        return list;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class HosDetails implements Serializable {
        public String id;
        public String hosHisId;
        public String hosName;
        public String hosShortname;
        public String hosPhone;
        public String hosType;

        public String getId() {
            return id;
        }

        public String getHosHisId() {
            return hosHisId;
        }

        public String getHosName() {
            return hosName;
        }

        public String getHosShortname() {
            return hosShortname;
        }

        public String getHosPhone() {
            return hosPhone;
        }

        public String getHosType() {
            return hosType;
        }
    }
}
