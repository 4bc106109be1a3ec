package mpat.net.res.pat.group;

import android.text.TextUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.ArrayList;
import java.util.List;
import mpat.net.res.pat.Pat;
import mpat.ui.utile.ChineseCharToEn;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FollowDocpatVoResult implements Serializable {
    public Pat userPat;
    public FollowDocpatResult followDocpat;
    public String patAge;
    private List<String> groupIds;
    private List<String> groupNames;
    private String nameLetter;

    // The display name, else the patient's own name
    public String getPatName() {
        if (followDocpat != null && !TextUtils.isEmpty(followDocpat.patDisplayname)) {
            return followDocpat.patDisplayname;
        }
        return userPat == null ? "" : userPat.patName;
    }

    public String getNameLetter() {
        if (nameLetter == null) {
            String name = getPatName();
            nameLetter = TextUtils.isEmpty(name) ? "#" : ChineseCharToEn.getAllFirstLetter(name).substring(0, 1);
        }
        return nameLetter;
    }

    public List<String> getGroupIds() {
        return groupIds == null ? new ArrayList<String>() : groupIds;
    }

    public void setGroupIds(List<String> groupIds) {
        this.groupIds = groupIds;
    }

    public void setGroupNames(List<String> groupNames) {
        this.groupNames = groupNames;
    }
}
