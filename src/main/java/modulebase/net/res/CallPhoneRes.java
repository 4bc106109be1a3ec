/*
 * Extends the common envelope with a typed obj; unknown JSON fields are skipped at both levels.
 */
package modulebase.net.res;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 隐私号呼叫的答复: obj.telX 是要拨打的中间号
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CallPhoneRes extends MBaseResult {
    public CallPhone obj;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class CallPhone {
        //中间号
        public String telX;
    }
}
