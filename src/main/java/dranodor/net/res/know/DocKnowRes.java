/*
 * Knowledge item from JSON, with its author's profile and whether the viewer liked it.
 */
package dranodor.net.res.know;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DocKnowRes implements Serializable {
    public DocKnowDateRes snsKnowledge;
    public boolean islikes;
    public String docAvatar;
    public String docName;
    public String docTitle;
    public String docHosName;
    public String docDeptName;
    public String moduleName;

    public String getModuleName() {
        // Null becomes "", so the result can be set on a view directly.
        return moduleName == null ? "" : moduleName;
    }
}
