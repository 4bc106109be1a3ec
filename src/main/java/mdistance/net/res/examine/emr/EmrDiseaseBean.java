package mdistance.net.res.examine.emr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 一条病历记录
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EmrDiseaseBean implements Serializable {
}
