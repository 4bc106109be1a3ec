package modulebase.ui.event;

/**
 * A department or doctor picked for a referral; type 2 is a pick from the hospital screens.
 */
public class HosEvent extends MBaseEvent {
    public int type;
    public String deptId;
    public String deptName;
    public String hisksid;
    public String docId;
    public String docName;
    public String hisysid;
}
