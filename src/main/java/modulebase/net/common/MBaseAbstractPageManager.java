package modulebase.net.common;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.req.MBasePageReq;
import modulebase.net.res.MBaseResult;

/**
 * A manager for a list asked for page by page: each request asks for the page after the last one
 * answered, setPagerRest() starts again at the first.
 */
public abstract class MBaseAbstractPageManager extends MBaseAbstractManager {
    private MBasePageReq pageReq;
    private MBaseResult.Paginator paginator;

    public MBaseAbstractPageManager(RequestBack requestBack) {
        super(requestBack);
    }

    protected void setBasePager(MBasePageReq req) {
        pageReq = req;
        setBaseReq(req);
    }

    @Override
    public void doRequest(String tag) {
        if (pageReq != null) {
            pageReq.pageNo = paginator == null ? 1 : paginator.pageNo + 1;
        }
        super.doRequest(tag);
    }

    protected void setPaginator(MBaseResult.Paginator paginator) {
        this.paginator = paginator;
    }

    public void setPagerRest() {
        paginator = null;
    }

    public boolean isFirstPage() {
        return paginator == null || paginator.pageNo <= 1;
    }

    public boolean isHavePageNext() {
        return paginator != null && paginator.pageNo < paginator.totalPage;
    }
}
