package modulebase.ui.event;

/**
 * Asks the lists showing it to load again; a push may carry its type, order id and the new
 * interval of location uploads.
 */
public class RefreshListEvent extends MBaseEvent {
    public int type;
    public String consultId;
    public String consultType;
    public int uploadDataInterval;
}
