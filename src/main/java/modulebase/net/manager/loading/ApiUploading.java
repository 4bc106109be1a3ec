/*
 * Retrofit declaration of the upload call: posts an UploadingReq with the given headers to the
 * base URL and is answered with one AttaRes in obj.
 */
package modulebase.net.manager.loading;

import java.util.Map;

import modulebase.net.req.loading.UploadingReq;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.loading.AttaRes;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface ApiUploading {

    //上传文件
    @POST("./")
    Call<MBaseResultObject<AttaRes>> uploading(@HeaderMap Map<String, String> headerMap, @Body UploadingReq req);
}
