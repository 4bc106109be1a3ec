package mvideo.net.req.video;

import modulebase.net.req.MBaseReq;

/**
 * Enters the video room of a consult or an online outpatient visit.
 */
public class EnterVideoReq extends MBaseReq {
    public String id;
    public String consultId;
}
