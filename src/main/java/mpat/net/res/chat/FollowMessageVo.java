package mpat.net.res.chat;

import android.text.TextUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import mpat.net.res.pat.FollowDocpat;
import mpat.net.res.pat.Pat;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FollowMessageVo implements Serializable {
    public Pat userPat;
    public FollowDocpat followDocpat;
    public FollowMessage followMessage;
    public String unReadCount;

    public FollowMessage getFollowMessage() {
        if (followMessage == null) {
            followMessage = new FollowMessage();
        }
        return followMessage;
    }

    // The display name, else the patient's own name
    public String getName() {
        if (followDocpat != null && !TextUtils.isEmpty(followDocpat.patDisplayname)) {
            return followDocpat.patDisplayname;
        }
        return userPat == null ? "" : userPat.patName;
    }

    public boolean isVip() {
        return followDocpat != null && followDocpat.vipStatus;
    }
}
