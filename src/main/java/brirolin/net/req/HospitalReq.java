package brirolin.net.req;

import modulebase.net.req.MBaseReq;

/**
 * The hospitals a patient has reports at.
 */
public class HospitalReq extends MBaseReq {
}
