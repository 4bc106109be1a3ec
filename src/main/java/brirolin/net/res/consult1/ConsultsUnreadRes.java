package brirolin.net.res.consult1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Counts of the consults by state: to handle, going on, ended.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConsultsUnreadRes implements Serializable {
    public int noHandleCount;
    public int goingCount;
    public int endCount;
}
