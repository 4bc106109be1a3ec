package mpat.net.res.chat;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.List;
import modulebase.net.res.MBaseResult;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatRes extends MBaseResult implements Serializable {
    public List<FollowMessage> list;
    public ChatOtherRes obj;
}
