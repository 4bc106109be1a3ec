/*
 * A refusal reason from the dictionary; ischecked is local selection state that @JsonIgnore keeps
 * out of JSON in both directions.
 */
package mplus.net.res.plus;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 拒绝加号的理由(字典项)
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PlusRefuseReason implements Serializable {
    public String dicValue;
    @JsonIgnore
    public boolean ischecked;
}
