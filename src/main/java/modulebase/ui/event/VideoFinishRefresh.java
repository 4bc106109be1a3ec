package modulebase.ui.event;

/**
 * The doctor left the video call.
 */
public class VideoFinishRefresh extends MBaseEvent {
}
