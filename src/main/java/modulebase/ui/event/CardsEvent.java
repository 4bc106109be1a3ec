package modulebase.ui.event;

/**
 * A scanned card or code: result is its text; type 3 is a scan for the patient search.
 */
public class CardsEvent extends MBaseEvent {
    public int type;
    public String result;
}
