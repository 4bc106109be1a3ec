/*
 * A plain row with public fields, getters and setters, and two constructors. The full constructor
 * copies its five arguments in order with no checks. The empty constructor leaves id, groupId and
 * groupName null.
 */
package modulebase.db.bean;

/**
 * One patient group row of table "pat_groups": its name, order and patient count.
 */
public class TabPatGroup {

    public Long id;
    public String groupId;
    public String groupName;
    /**
     * groupIndex and groupPatCounts are plain ints, so a row built empty reads 0 for both, not
     * null. Nothing here keeps them non-negative.
     */
    public int groupIndex;
    public int groupPatCounts;

    public TabPatGroup(Long id, String groupId, String groupName, int groupIndex, int groupPatCounts) {
        this.id = id;
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupIndex = groupIndex;
        this.groupPatCounts = groupPatCounts;
    }

    public TabPatGroup() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public int getGroupPatCounts() {
        return groupPatCounts;
    }

    public void setGroupPatCounts(int groupPatCounts) {
        this.groupPatCounts = groupPatCounts;
    }
}
