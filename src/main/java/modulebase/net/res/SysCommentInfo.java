/*
 * One key-value pair of system settings, keyed by commentType, e.g. HELPER_PHONE.
 */
package modulebase.net.res;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 一条系统配置: 类型和它的值
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SysCommentInfo {
    public String commentType;
    public String commentValue;
}
