/*
 * Jackson fills the single text field; any other key in the JSON is dropped instead of failing the
 * parse.
 */
package mdistance.net.res.examine.emr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 一次住院: 主诉
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BookEmrPatient implements Serializable {
    public String complaint;
}
