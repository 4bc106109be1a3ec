package com.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat's entry screen: WeChat starts it with its answer to a login, share or pay request. The
 * answer (a BaseResp: SendAuth.Resp carries the login's code) is posted on the EventBus, its outcome
 * shown, and the screen closes.
 */
public class WXResultActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    protected void initWx(String appId) {
        api = WXAPIFactory.createWXAPI(this, appId, false);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        String name = resp.getType() == ConstantsAPI.COMMAND_SENDAUTH ? "授权"
                : resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX ? "支付" : "分享";
        String outcome = resp.errCode == BaseResp.ErrCode.ERR_OK ? "成功"
                : resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "已取消" : "失败";
        Toast.makeText(this, name + outcome, Toast.LENGTH_SHORT).show();
        EventBus.getDefault().post(resp);
        finish();
    }
}
