package mpat.net.res.pat.details;

import android.text.TextUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.library.baseui.utile.other.NumberUtile;
import java.util.ArrayList;
import java.util.List;
import mpat.net.res.pat.FollowDocpat;
import mpat.net.res.pat.Pat;
import mpat.ui.utile.ChineseCharToEn;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PatDetails implements Serializable {
    public Pat userPat;
    public FollowDocpat followDocpat;
    public String patAge;
    public String patArea;
    public String patMobile;
    private List<String> groupIds;
    private List<String> groupNames;
    private String nameLetter;

    public Pat getUserPat() {
        return userPat;
    }

    public FollowDocpat getFollowDocpat() {
        return followDocpat;
    }

    // The display name, else the patient's own name
    public String getName() {
        if (followDocpat != null && !TextUtils.isEmpty(followDocpat.patDisplayname)) {
            return followDocpat.patDisplayname;
        }
        return userPat == null ? "" : userPat.patName;
    }

    public int getAge() {
        return NumberUtile.getStringToInt(patAge, 0);
    }

    public boolean isVip() {
        return followDocpat != null && followDocpat.vipStatus;
    }

    public String getPatAreaInfo() {
        return patArea == null ? "" : patArea;
    }

    public String getPhone() {
        return patMobile == null ? "" : patMobile;
    }

    public void setPhone(String phone) {
        patMobile = phone;
    }

    public String getNameLetter() {
        if (nameLetter == null) {
            String name = getName();
            nameLetter = TextUtils.isEmpty(name) ? "#" : ChineseCharToEn.getAllFirstLetter(name).substring(0, 1);
        }
        return nameLetter;
    }

    public void setNameLetter(String nameLetter) {
        this.nameLetter = nameLetter;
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

    // The groups' names joined by commas, "未分组" when there are none
    public String getGroupNameValue() {
        if (groupNames == null || groupNames.isEmpty()) {
            return "未分组";
        }
        return TextUtils.join(",", groupNames);
    }
}
