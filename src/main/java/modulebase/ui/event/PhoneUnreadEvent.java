package modulebase.ui.event;

/**
 * Unread counts of the phone consultations: to handle, going on, ended.
 */
public class PhoneUnreadEvent extends MBaseEvent {
    public int noHandleCount;
    public int goingCount;
    public int endCount;
}
