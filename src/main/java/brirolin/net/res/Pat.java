package brirolin.net.res;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A patient as the consult answers carry it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Pat implements Serializable {
    public String id;
    public String patName;
    public String patGender;
    public String patAvatar;
}
