// Stand-in for the Tencent IM SDK's V2TIMSDKConfig: an empty settings holder.
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {
}
