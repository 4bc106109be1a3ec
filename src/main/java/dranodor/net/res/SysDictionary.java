/*
 * Name and value pair from a server dictionary, read from JSON with unknown keys ignored.
 */
package dranodor.net.res;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SysDictionary implements Serializable {
    public String id;
    public String dicName;
    public String dicValue;
}
