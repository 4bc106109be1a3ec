package modulebase.ui.event;

/**
 * The liveness step's result: status 0 with the picture (base64) in bestImage, 1 failed.
 */
public class FaceEvent extends MBaseEvent {
    public int status;
    public String bestImage;
}
