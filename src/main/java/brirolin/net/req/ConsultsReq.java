package brirolin.net.req;

import java.util.ArrayList;
import java.util.List;

import modulebase.net.req.MBasePageReq;

/**
 * One page of the doctor's consults.
 */
public class ConsultsReq extends MBasePageReq {
    public String deptId;
    public List<String> consultStatusList = new ArrayList<>();
}
