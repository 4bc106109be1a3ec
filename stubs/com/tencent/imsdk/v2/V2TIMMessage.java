// Stand-in for the Tencent IM SDK's V2TIMMessage: a plain message object.
package com.tencent.imsdk.v2;

public class V2TIMMessage {
}
