// Stand-in for Tencent push's XGPushRegisterResult: no push service here registers, so there is no token.
package com.tencent.android.tpush;

public class XGPushRegisterResult {
    public String getToken() {
        return null;
    }
}
