/*
 * A chat group read from JSON, holding the ids in followIdList and a single names string; unknown
 * fields are ignored.
 */
package mpat.ui.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatGroupData implements Serializable {
    public List<String> followIdList;
    public String names;
}
