/*
 * Loads the doctor's album page by page through ApiPhotos.photos. init builds one page request
 * with the album-list service and a fixed page size, and registers it as the base pager. On each
 * response the paging info is handed back to the base class before the photo list is returned as
 * the result.
 */
package dranodor.net.manager.photos;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractPageManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.req.MBasePageReq;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.res.photos.MDocPhotosRes;

import retrofit2.Response;
import retrofit2.Retrofit;

public class MDocPhotosManager extends MBaseAbstractPageManager {

    /**
     * Page size; sent as the string "43" through setLimit.
     */
    private final static int photoSize = 43;

    private MBasePageReq req;

    public MDocPhotosManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void request(Retrofit retrofit,String tag) {
        retrofit.create(ApiPhotos.class).photos(getHeadMap(), req).enqueue(new MBaseResultListener<MBaseResultObject<MDocPhotosRes>>(this, req) {
            @Override
            public Object getObject(Response<MBaseResultObject<MDocPhotosRes>> response) {
                MBaseResultObject<MDocPhotosRes> res = response.body();
                // Updates the pager from the response's page data before returning the list, so
                // that later page requests can use it.
                setPaginator(res.page);
                return res.list;
            }
        });
    }

    @Override
    protected void init() {
        req = new MBasePageReq();
        req.service = "smarthos.user.doc.album.list";
        req.setLimit(String.valueOf(photoSize));
        setBasePager(req);
    }
}
