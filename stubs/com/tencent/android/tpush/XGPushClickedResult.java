// Stand-in for Tencent push's XGPushClickedResult: a notice's click, of which the app reads nothing.
package com.tencent.android.tpush;

public class XGPushClickedResult {
}
