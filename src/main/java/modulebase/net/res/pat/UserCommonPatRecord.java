/*
 * Plain Jackson holder for one hospital's record number of a patient; unknown JSON keys are
 * skipped.
 */
package modulebase.net.res.pat;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 就诊人在一家医院绑定的病案号
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserCommonPatRecord implements Serializable {
    public String bookHosId;//医院id
    public String bookHosName;//医院名称
    public String compatRecord;//病案号
}
