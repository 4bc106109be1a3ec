/*
 * Drives managers through Retrofit against the test's server, checking how results reach a
 * RequestBack and how paged requests move on. Back records the last OnBack call. ask() resets what
 * to 0, starts the request, and runs the main thread in 100 ms steps until OnBack sets what again.
 * ListManager follows the paging contract: init() registers its request as the base pager, and
 * each answer's page goes to setPaginator, so the next doRequest asks for the page after it.
 */
package modulebase.net.common;

import com.jalvalio.net.common.RequestBack;
import com.ralritia.nursetodoor.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import modulebase.net.manager.SystemCommentListinfoManager;
import modulebase.net.req.MBasePageReq;
import modulebase.net.res.MBaseResult;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * How answers reach the screens, and how lists are asked for page by page.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestPathsTest extends AppTestBase {

    /** What a screen was told last. */
    static class Back implements RequestBack {
        /**
         * ask() treats any value other than 0 as the callback having arrived.
         */
        int what;
        Object obj;
        String msg;

        @Override
        public void OnBack(int what, Object obj, String msg, String other) {
            this.what = what;
            this.obj = obj;
            this.msg = msg;
        }
    }

    interface ApiList {
        /**
         * Posts to the base address itself; the body names the service, here "test.list".
         */
        @POST("./")
        Call<MBaseResult> list(@HeaderMap Map<String, String> headers, @Body MBasePageReq req);
    }

    /** A list manager as the modules write them: the answer's page is kept. */
    static class ListManager extends MBaseAbstractPageManager {
        private MBasePageReq req;

        ListManager(RequestBack back) {
            super(back);
        }

        @Override
        protected void init() {
            // setBasePager is given this same req, so the page number the manager keeps is the one
            // sent in the body.
            req = new MBasePageReq();
            req.service = "test.list";
            setBasePager(req);
        }

        @Override
        protected void request(Retrofit retrofit, String tag) {
            retrofit.create(ApiList.class).list(getHeadMap(), req).enqueue(new MBaseResultListener<MBaseResult>(this, req) {
                @Override
                public Object getObject(Response<MBaseResult> response) {
                    // Handing back the answer's page is what makes isHavePageNext and the next
                    // request's pageNo follow the server.
                    setPaginator(response.body().page);
                    return response.body();
                }
            });
        }
    }

    /** Runs the request and lets the main thread run until the screen is told. */
    private static void ask(MBaseAbstractManager manager, Back back) throws Exception {
        back.what = 0;
        manager.doRequest();
        // At most 100 rounds of 100 ms, about ten seconds; if no callback arrives, the asserts
        // that follow fail.
        for (int i = 0; i < 100 && back.what == 0; i++) {
            settle(100);
        }
    }

    @Test
    public void answersReachTheScreen() throws Exception {
        Back back = new Back();
        SystemCommentListinfoManager manager = new SystemCommentListinfoManager(back);
        // Chooses the helper-phone query before the request is made.
        manager.setHelperData();
        server.answer("smarthos.system.comment.listinfo", "{\"code\":0,\"msg\":\"成功\",\"list\":"
                + "[{\"commentType\":\"HELPER_PHONE\",\"commentValue\":\"400-100-2000\"}]}");
        ask(manager, back);
        assertEquals(SystemCommentListinfoManager.PHONE_WHAT_SUCCEED, back.what);
        // The first list item's commentValue is what reaches obj.
        assertEquals("400-100-2000", back.obj);

        // A non-zero code takes the failure path, passing the server's msg on as is.
        server.answer("smarthos.system.comment.listinfo", "{\"code\":1001,\"msg\":\"配置不存在\"}");
        ask(manager, back);
        assertEquals(SystemCommentListinfoManager.PHONE_WHAT_FAILED, back.what);
        assertEquals("配置不存在", back.msg);

        // Port 1 on the local host has nothing listening, so the call fails at the connection and
        // the generic network message is reported in place of a server msg.
        System.setProperty("nursetodoor.server", "http://127.0.0.1:1/");
        ask(manager, back);
        assertEquals(SystemCommentListinfoManager.PHONE_WHAT_FAILED, back.what);
        assertEquals("网络连接失败", back.msg);
    }

    @Test
    public void pagesFollowTheAnswers() throws Exception {
        Back back = new Back();
        ListManager manager = new ListManager(back);
        server.answer("test.list", "{\"code\":0,\"page\":{\"pageNo\":1,\"pageSize\":10,\"totalPage\":2}}");
        ask(manager, back);
        assertEquals(1, server.lastRequest("test.list").path("pageNo").asInt());
        // Page 1 of totalPage 2 leaves a next page.
        assertTrue(manager.isHavePageNext());

        server.answer("test.list", "{\"code\":0,\"page\":{\"pageNo\":2,\"pageSize\":10,\"totalPage\":2}}");
        ask(manager, back);
        // The previous answer was page 1, so this request asks for page 2; at 2 of 2 there is no
        // next page.
        assertEquals(2, server.lastRequest("test.list").path("pageNo").asInt());
        assertFalse(manager.isHavePageNext());

        // After the reset the next request goes back to page 1.
        manager.setPagerRest();
        ask(manager, back);
        assertEquals(1, server.lastRequest("test.list").path("pageNo").asInt());
    }
}
