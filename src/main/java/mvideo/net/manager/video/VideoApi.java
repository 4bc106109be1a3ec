/*
 * A Retrofit interface with a single POST to the base URL. It sends the given header map and the
 * request object as the body, and returns the wrapped VideoInfo.
 */
package mvideo.net.manager.video;

import java.util.Map;

import modulebase.net.res.MBaseResultObject;

import mvideo.net.req.video.EnterVideoReq;
import mvideo.net.res.video.VideoInfo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface VideoApi {

    @POST("./")
    Call<MBaseResultObject<VideoInfo>> enterVideo(@HeaderMap Map<String, String> head,@Body EnterVideoReq req);
}
