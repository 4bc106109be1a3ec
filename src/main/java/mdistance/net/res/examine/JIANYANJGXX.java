/*
 * Jackson fills whichever fields the JSON carries and drops unknown keys; both getters return text
 * and never null.
 */
package mdistance.net.res.examine;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 检验结果(一项); 体检结果也用它: itemname, medicalexamresult 和参考值上下限
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class JIANYANJGXX implements Serializable {
    public String assayitemname;
    public String result;
    //1、2偏高 3、4偏低
    public String resultstate;
    public String unit;
    public String refrange;
    //体检
    public String itemname;
    public String medicalexamresult;
    public String refrangedown;
    public String refrangeup;

    public String getRefrange() {
        return refrange == null ? "" : refrange;
    }

    /**
     * 体检参考值: 下限-上限
     */
    @JsonIgnore
    public String getRefrangeDown() {
        String down = refrangedown == null ? "" : refrangedown;
        String up = refrangeup == null ? "" : refrangeup;
        // No dash is added unless both bounds are non-empty. For example, "3.5" and "5.3" give
        // "3.5-5.3", a null lower bound with "5.3" gives "5.3", and two nulls give "".
        if (down.length() == 0 || up.length() == 0) {
            return down + up;
        }
        return down + "-" + up;
    }
}
