/*
 * Sends a batch of photos to the album through ApiPhotos.photosAdd. init creates the one request
 * object and registers it with the base manager, setData fills its album list, and request posts
 * it. The response's list field is passed on as the result.
 */
package dranodor.net.manager.photos;

import com.jalvalio.net.common.RequestBack;

import java.util.List;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.photos.MDocPhotoAddReq;
import dranodor.net.req.photos.PhotoBean;
import dranodor.net.res.photos.MDocPhotosRes;

import retrofit2.Response;
import retrofit2.Retrofit;

public class MDocPhotosAddManager extends MBaseAbstractManager {

    private MDocPhotoAddReq req;


    public MDocPhotosAddManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new MDocPhotoAddReq();
        setBaseReq(req);
    }

    /**
     * Writes into the request built by init, so init must have run before this is called.
     */
    public void setData(List<PhotoBean> list) {
        req.albumList = list;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        retrofit.create(ApiPhotos.class).photosAdd(getHeadMap(), req).enqueue(new MBaseResultListener<MBaseResultObject<MDocPhotosRes>>(this, req) {
            @Override
            public Object getObject(Response<MBaseResultObject<MDocPhotosRes>> response) {
                // The result is the list field of the response body, not obj as in the update
                // manager.
                return response.body().list;
            }
        });
    }
}
