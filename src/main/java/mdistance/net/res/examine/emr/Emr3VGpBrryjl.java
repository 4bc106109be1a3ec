/*
 * Jackson fills rymxnr and ignores other keys; getContent returns it as is, so a missing value
 * stays null.
 */
package mdistance.net.res.examine.emr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 病人入院记录: 内容(html)
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Emr3VGpBrryjl implements Serializable {
    //入院明细内容
    public String rymxnr;

    public String getContent() {
        return rymxnr;
    }
}
