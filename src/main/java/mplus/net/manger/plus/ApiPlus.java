/*
 * A Retrofit interface for the appointment calls. All six methods POST to "./", resolved against
 * the Retrofit base URL. They differ only in body and response types, so the header map and the
 * body decide which operation the server performs. Each returns an unexecuted Call that wraps an
 * MBaseResultObject. The managers in this package create the interface from Retrofit and enqueue
 * the call.
 */
package mplus.net.manger.plus;

import java.util.Map;

import modulebase.net.res.MBaseResultObject;

import mplus.net.req.plus.PlusAgreeReq;
import mplus.net.req.plus.PlusAgreeTimeReq;
import mplus.net.req.plus.PlusDetailReq;
import mplus.net.req.plus.PlusListReq;
import mplus.net.req.plus.PlusRefuseReasonReq;
import mplus.net.req.plus.PlusRefuseReq;
import mplus.net.res.plus.AgreeTime;
import mplus.net.res.plus.AppointmentOutpatientDTO;
import mplus.net.res.plus.PlusRefuseReason;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface ApiPlus {

    /**
     * Used by PlussManager, which reads the list field of the result rather than obj.
     */
    @POST("./")
    Call<MBaseResultObject<AppointmentOutpatientDTO>> pluss(@HeaderMap Map<String, String> userContacts,
                                                            @Body PlusListReq baseReq);
    @POST("./")
    Call<MBaseResultObject<AppointmentOutpatientDTO>> plusDetail(@HeaderMap Map<String, String> userContacts,
                                                                 @Body PlusDetailReq baseReq);
    @POST("./")
    Call<MBaseResultObject<AppointmentOutpatientDTO>> plusAgree(@HeaderMap Map<String, String> userContacts,
                                                                @Body PlusAgreeReq baseReq);

    /**
     * The response type here is PlusRefuseReason; its manager returns the result's list.
     */
    @POST("./")
    Call<MBaseResultObject<PlusRefuseReason>> plusRefuseReason(@HeaderMap Map<String, String> userContacts,
                                                         @Body PlusRefuseReasonReq baseReq);
    @POST("./")
    Call<MBaseResultObject<AppointmentOutpatientDTO>> plusRefuse(@HeaderMap Map<String, String> userContacts,
                                                                 @Body PlusRefuseReq baseReq);

    /**
     * Fetches AgreeTime entries; PlusAgreeTimeManager reads list from the result.
     */
    @POST("./")
    Call<MBaseResultObject<AgreeTime>> plusAgreeTime(@HeaderMap Map<String, String> userContacts,
                                                                 @Body PlusAgreeTimeReq baseReq);
}
