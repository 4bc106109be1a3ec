// Stand-in for Tencent push's XGPushTextMessage: a text message, of which the app reads nothing.
package com.tencent.android.tpush;

public class XGPushTextMessage {
}
