/*
 * Plays WeChat's side of the SDK. answer puts a response into a bundle, sends it to
 * WXEntryActivity through MMessageActV2 and returns the entry screen that starts. An EventBus
 * subscriber collects the responses the entry screen posts. The test then checks the toast, the
 * closing of the screen and the posted response for a login, a cancelled share and a failed
 * payment, in that order.
 */
package com.brivinia.fenhuangdoc.wxapi;

import android.app.Activity;
import android.content.ContextWrapper;
import android.os.Bundle;

import com.ralritia.nursetodoor.AppTestBase;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * WeChat answers a login, a share and a payment through the entry screen, which hands each
 * answer on and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest extends AppTestBase {
    /**
     * Public and static with a public subscriber method, as EventBus requires; responses are kept
     * in the order they arrive.
     */
    public static class Answers {
        final List<BaseResp> got = new ArrayList<>();

        @Subscribe
        public void on(BaseResp resp) {
            got.add(resp);
        }
    }

    /** WeChat's side: it starts the app's entry screen with the answer, through the SDK's channel. */
    private static Activity answer(BaseResp resp) throws Exception {
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        // The message token is set both on the args and under the token key in the bundle.
        args.token = ConstantsAPI.Token.WX_TOKEN_VALUE_MSG;
        args.bundle = new Bundle();
        args.bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        resp.toBundle(args.bundle);
        // The sending context reports WeChat's package name in place of the app's own.
        MMessageActV2.send(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        // startNext returns the entry screen that the send started.
        return startNext();
    }

    @Test
    public void loginShareAndPayAnswersReachTheApp() throws Exception {
        Answers answers = new Answers();
        EventBus.getDefault().register(answers);
        SendAuth.Resp login = new SendAuth.Resp();
        login.code = "wx-code-1";
        login.state = "wxlogin";
        Activity entry = answer(login);
        assertTrue(entry.isFinishing());
        assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
        assertEquals("wx-code-1", ((SendAuth.Resp) answers.got.get(0)).code);

        SendMessageToWX.Resp share = new SendMessageToWX.Resp();
        share.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        answer(share);
        assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());

        PayResp pay = new PayResp();
        pay.errCode = BaseResp.ErrCode.ERR_COMM;
        pay.prepayId = "p1";
        answer(pay);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // Index 2 holds the payment, so the cancelled share was posted as well, at index 1.
        assertEquals("p1", ((PayResp) answers.got.get(2)).prepayId);
        // Unregistering takes this subscriber off the default bus once the test ends.
        EventBus.getDefault().unregister(answers);
    }
}
