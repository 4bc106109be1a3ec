/*
 * Declares the Retrofit calls for a doctor's photo album. All three POST to the base URL itself
 * and send caller-built headers plus a request body. Each returns an MBaseResultObject wrapping
 * MDocPhotosRes, and the body type separates listing, adding and updating.
 */
package dranodor.net.manager.photos;

import java.util.Map;

import modulebase.net.req.MBasePageReq;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.photos.MDocPhotoAddReq;
import dranodor.net.req.photos.MDocPhotoUpdateReq;
import dranodor.net.res.photos.MDocPhotosRes;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface ApiPhotos {

    /**
     * "./" resolves to the Retrofit base URL, so the endpoint is the same for every call here and
     * only the body differs.
     */
    @POST("./")
    Call<MBaseResultObject<MDocPhotosRes>> photos(@HeaderMap Map<String, String> map,
                                                  @Body MBasePageReq req);

    @POST("./")
    Call<MBaseResultObject<MDocPhotosRes>> photosAdd(@HeaderMap Map<String, String> map,
                                                     @Body MDocPhotoAddReq req);

    @POST("./")
    Call<MBaseResultObject<MDocPhotosRes>> photosUpdate(@HeaderMap Map<String, String> map,
                                                        @Body MDocPhotoUpdateReq req);


}
