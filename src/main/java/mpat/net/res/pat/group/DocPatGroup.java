/*
 * A patient group with its id, name and member count.
 */
package mpat.net.res.pat.group;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DocPatGroup implements Serializable {
    public String id;
    public String groupName;
    public int memberCount;

    public String getId() {
        return id;
    }

    public String getGroupName() {
        return groupName;
    }

    // The name with its member count, e.g. "高血压(3)"
    public String getGroupNames() {
        // A null groupName gives "null(0)" when memberCount is also 0, since string concatenation
        // prints null.
        return groupName + "(" + memberCount + ")";
    }
}
