/*
 * Runs three album operations through one reusable request posted to ApiPhotos.photosUpdate:
 * fetching one photo's details, deleting photos, and modifying a photo. Each setter writes its own
 * fields and a service name into the shared req, and a later request sends whatever req holds at
 * that moment. Fields that a setter does not touch keep earlier values; for example,
 * setPhotoDetails leaves any albumList from an earlier delete in place. On success the service
 * name is matched to one of the what codes below. Any failure is reported as PHOTO_WHAT_FAILED.
 */
package dranodor.net.manager.photos;

import com.jalvalio.net.common.RequestBack;

import java.util.ArrayList;
import java.util.List;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.photos.MDocPhotoUpdateReq;
import dranodor.net.req.photos.PhotoDeleteBean;
import dranodor.net.res.photos.MDocPhotosRes;

import retrofit2.Response;
import retrofit2.Retrofit;

public class MDocPhotosUpdateManager extends MBaseAbstractManager {

    /**
     * Success codes that onDealSucceed picks from the service name currently in req.
     */
    public final static int PHOTO_WHAT_DETAILS = 1;
    public final static int PHOTO_WHAT_DELETE = 2;
    public final static int PHOTO_WHAT_UPDATE = 3;

    /**
     * Reported for every failure, whatever code the listener received.
     */
    public final static int PHOTO_WHAT_FAILED = 4;

    private MDocPhotoUpdateReq req;

    public MDocPhotosUpdateManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new MDocPhotoUpdateReq();
        setBaseReq(req);
    }

    public void setPhotoDetails(String id) {
        req.id = id;
        req.service = "smarthos.user.doc.album.info";
    }

    /**
     * Wraps a single id in a one-element list so it goes through the same path as a batch delete.
     */
    public void setPhotosDelete(String id) {
        List<String> list = new ArrayList<>();
        list.add(id);
        setPhotosDelete(list);
    }


    /**
     * Turns each id into a PhotoDeleteBean in the same order; an empty list produces an empty
     * albumList.
     */
    public void setPhotosDelete(List<String> list) {
        List<PhotoDeleteBean> listBean = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            PhotoDeleteBean bean = new PhotoDeleteBean();
            bean.id = list.get(i);
            listBean.add(bean);
        }
        req.albumList = listBean;
        req.service = "smarthos.user.doc.album.delete";
    }

    /**
     * Copies id, url, description and sort from the given photo into the request.
     */
    public void setPhotosUpdate(MDocPhotosRes bean) {
        req.id = bean.id;
        req.url = bean.url;
        req.description = bean.description;
        req.sort = bean.sort;
        req.service = "smarthos.user.doc.album.modify";
    }

    @Override
    protected void request(Retrofit retrofit, final String tag) {
        retrofit.create(ApiPhotos.class).photosUpdate(getHeadMap(), req).enqueue(new MBaseResultListener<MBaseResultObject<MDocPhotosRes>>(this, req,tag) {
            @Override
            public Object getObject(Response<MBaseResultObject<MDocPhotosRes>> response) {
                MBaseResultObject<MDocPhotosRes> res = response.body();
                // The result is the single obj from the body.
                return res.obj;
            }

            @Override
            public int onDealSucceed(int what) {
                // The checks run one after another, so a later match would override an earlier
                // one; each service string set above contains only one keyword. For example,
                // "smarthos.user.doc.album.delete" gives 2. If none match, the incoming what is
                // passed on unchanged.
                String service = req.service;
                if (service.contains("info")) {
                    what = PHOTO_WHAT_DETAILS;
                }
                if (service.contains("delete")) {
                    what = PHOTO_WHAT_DELETE;
                }
                if (service.contains("modify")) {
                    what = PHOTO_WHAT_UPDATE;
                }
                return super.onDealSucceed(what);
            }

            @Override
            public int onDealFailed(int what, String info) {
                // Replaces the incoming what with PHOTO_WHAT_FAILED and keeps the info text.
                return super.onDealFailed(PHOTO_WHAT_FAILED, info);
            }
        });
    }
}
