/*
 * Upload reply from JSON holding the url and token used for a file upload.
 */
package dranodor.net.res.loading;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Upload7NRes implements Serializable {
    public String url;
    public String token;
}
