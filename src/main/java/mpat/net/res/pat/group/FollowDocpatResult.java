/*
 * The link as nested in a group member entry: id, display name and VIP flag.
 */
package mpat.net.res.pat.group;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FollowDocpatResult implements Serializable {
    public String id;
    public String patDisplayname;
    public boolean vipStatus;
}
