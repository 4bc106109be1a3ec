/*
 * A single URL field filled by Jackson; other keys in the JSON are ignored.
 */
package modulebase.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 一个附件(图片)
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SysAttachment implements Serializable {
    public String attaFileUrl;
}
