package brirolin.net.res;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A hospital, as the report query lists it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class YyghYyxx implements Serializable {
    public String yyid;
    public String yymc;//医院名称
    public String yydj;//医院等级
    public String yydz;//医院地址
    public String yytp;//医院图片

    public String getHosLevel() {
        return yydj;
    }
}
