/*
 * A doctor's saved phrase; @JsonIgnore keeps isShowDelete out of parsing and serialization, so it
 * is false on every parsed phrase.
 */
package modulebase.net.res.language;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 医生的一条常用语
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SysDocPhrases implements Serializable {
    public String id;
    public String content;
    //列表中是否展开了删除按钮(只在界面用)
    @JsonIgnore
    public boolean isShowDelete;
}
