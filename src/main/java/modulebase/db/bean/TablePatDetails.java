/*
 * A patient row of thirteen private fields with getters and setters. The full constructor copies
 * every argument in order with no checks or copies.
 */
package modulebase.db.bean;

import java.util.List;

/**
 * One patient row of table "pats", with the groups the patient is in.
 */
public class TablePatDetails {

    private Long id;
    private String patId;
    private String patName;
    private String patNickname;
    private String patAvatar;
    private String patGender;
    /**
     * patAge is text, so ordering or comparing ages here works on strings: "9" sorts after "10".
     */
    private String patAge;
    private boolean isVip;
    private String followDocpatId;
    private String nameLetter;
    /**
     * The three lists are stored and returned by reference, so adding to a list after setting it,
     * or to one a getter returned, changes this object. Nothing here keeps the three lists the
     * same length.
     */
    private List<String> groupIndexs;
    private List<String> groupNames;
    private List<String> groupIds;

    /**
     * Arguments follow field order. The three trailing List<String> parameters can be swapped
     * without a compile error, and so can the adjacent Strings before them.
     */
    public TablePatDetails(Long id, String patId, String patName, String patNickname,
                           String patAvatar, String patGender, String patAge, boolean isVip,
                           String followDocpatId, String nameLetter, List<String> groupIndexs,
                           List<String> groupNames, List<String> groupIds) {
        this.id = id;
        this.patId = patId;
        this.patName = patName;
        this.patNickname = patNickname;
        this.patAvatar = patAvatar;
        this.patGender = patGender;
        this.patAge = patAge;
        this.isVip = isVip;
        this.followDocpatId = followDocpatId;
        this.nameLetter = nameLetter;
        this.groupIndexs = groupIndexs;
        this.groupNames = groupNames;
        this.groupIds = groupIds;
    }

    /**
     * An empty row leaves all three lists null, not empty, so iterating one before its setter runs
     * throws.
     */
    public TablePatDetails() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPatId() {
        return patId;
    }

    public void setPatId(String patId) {
        this.patId = patId;
    }

    public String getPatName() {
        return patName;
    }

    public void setPatName(String patName) {
        this.patName = patName;
    }

    public String getPatNickname() {
        return patNickname;
    }

    public void setPatNickname(String patNickname) {
        this.patNickname = patNickname;
    }

    public String getPatAvatar() {
        return patAvatar;
    }

    public void setPatAvatar(String patAvatar) {
        this.patAvatar = patAvatar;
    }

    public String getPatGender() {
        return patGender;
    }

    public void setPatGender(String patGender) {
        this.patGender = patGender;
    }

    public String getPatAge() {
        return patAge;
    }

    public void setPatAge(String patAge) {
        this.patAge = patAge;
    }

    public boolean getIsVip() {
        return isVip;
    }

    public void setIsVip(boolean isVip) {
        this.isVip = isVip;
    }

    public String getFollowDocpatId() {
        return followDocpatId;
    }

    public void setFollowDocpatId(String followDocpatId) {
        this.followDocpatId = followDocpatId;
    }

    public String getNameLetter() {
        return nameLetter;
    }

    public void setNameLetter(String nameLetter) {
        this.nameLetter = nameLetter;
    }

    public List<String> getGroupIndexs() {
        return groupIndexs;
    }

    public void setGroupIndexs(List<String> groupIndexs) {
        this.groupIndexs = groupIndexs;
    }

    public List<String> getGroupNames() {
        return groupNames;
    }

    public void setGroupNames(List<String> groupNames) {
        this.groupNames = groupNames;
    }

    public List<String> getGroupIds() {
        return groupIds;
    }

    public void setGroupIds(List<String> groupIds) {
        this.groupIds = groupIds;
    }
}
