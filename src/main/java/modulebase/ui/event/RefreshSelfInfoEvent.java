package modulebase.ui.event;

/**
 * The user's own data changed: screens showing it load it again.
 */
public class RefreshSelfInfoEvent extends MBaseEvent {
}
