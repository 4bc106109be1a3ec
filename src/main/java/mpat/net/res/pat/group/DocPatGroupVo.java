package mpat.net.res.pat.group;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.List;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DocPatGroupVo implements Serializable {
    public DocPatGroup docPatGroup;
    public List<FollowDocpatVoResult> followDocpatDTOs;
    public int memberCount;
}
