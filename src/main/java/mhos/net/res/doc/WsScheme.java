/*
 * One schedule slot parsed by Jackson; getTime turns the ampm code into a display word.
 */
package mhos.net.res.doc;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 半天的排班
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WsScheme implements Serializable {
    public String schdate;
    //AM上午 PM下午
    public String ampm;
    //0预约 1停诊 2已结束 3已满
    public String schstate;
    //挂号费(元)
    public String regfee;

    public String getSchstate() {
        return schstate;
    }

    @JsonIgnore
    public String getTime() {
        // Constant-first equals keeps a null ampm from throwing. Null, or any code other than
        // exactly AM or PM (lower case included), gives an empty string.
        if ("AM".equals(ampm)) {
            return "上午";
        }
        return "PM".equals(ampm) ? "下午" : "";
    }
}
