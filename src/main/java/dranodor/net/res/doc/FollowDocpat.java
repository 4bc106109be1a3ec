/*
 * Follow record from JSON that holds only its id.
 */
package dranodor.net.res.doc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FollowDocpat implements Serializable {
    public String id;
}
