package modulebase.ui.event;

/**
 * Something new for the "mine" page; type 3: the doctor's card changed.
 */
public class MsgNewEvent extends MBaseEvent {
    public int type;
}
