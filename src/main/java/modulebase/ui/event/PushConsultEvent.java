package modulebase.ui.event;

/**
 * A push about a consultation: type tells what happened (12345: refresh the counts); isEnd, the
 * consultation ended; notifactionId, the notice to clear.
 */
public class PushConsultEvent extends MBaseEvent {
    public int type;
    public String consultId;
    public String consultType;
    public boolean isEnd;
    public int notifactionId;
}
