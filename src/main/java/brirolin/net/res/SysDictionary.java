package brirolin.net.res;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One entry of a system dictionary, e.g. a refusal reason.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SysDictionary implements Serializable {
    public String dicType;
    public String dicValue;
}
