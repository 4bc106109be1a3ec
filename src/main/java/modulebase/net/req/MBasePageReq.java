package modulebase.net.req;

/**
 * A request for one page of a list.
 */
public class MBasePageReq extends MBaseReq {
    public int pageNo = 1;
    public int pageSize = 10;

    //每页条数
    public void setLimit(String limit) {
        pageSize = Integer.parseInt(limit);
    }
}
