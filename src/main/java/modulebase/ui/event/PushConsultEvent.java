package modulebase.ui.event;

/**
 * A push about a consultation: type tells what happened (Constant.MSG_TYPE_REFRESH_MAIN: refresh
 * the counts); isEnd, the consultation ended; notifactionId, the notice to clear.
 */
public class PushConsultEvent extends MBaseEvent {
    public int type;
    public String consultId;
    public String consultType;
    public boolean isEnd;
    public int notifactionId;
}
