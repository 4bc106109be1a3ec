/*
 * Patient record read from JSON, with a getter that gives a masked name for display.
 */
package dranodor.net.res;

import android.text.TextUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Pat implements Serializable {
    public String id;
    public String patName;
    public String patAvatar;
    public String patGender;

    //评价列表里只露出姓的第一个字, 如 "张**"
    public String getPatNameHint() {
        // A null or empty name gives "匿名"; otherwise the result is the first char plus "**", so a
        // one-char name "李" also gives "李**".
        if (TextUtils.isEmpty(patName)) {
            return "匿名";
        }
        return patName.substring(0, 1) + "**";
    }
}
