package brirolin.net.req;

import modulebase.net.req.MBaseReq;

/**
 * Mixes the IM video streams of a consult's room.
 */
public class ImVideoMixReq extends MBaseReq {
    public String businessType;
    public String sdkAppId;
    public String streamId;
    public String tencentDocId;
    public String tencentUserId;
    public String roomId;
}
