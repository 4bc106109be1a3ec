package brirolin.net.req.service;

import java.util.List;

import modulebase.net.req.MBasePageReq;

/**
 * A request of the online service.
 */
public class ServiceReq extends MBasePageReq {
    public String consultId;
    public List<String> statusList;
}
