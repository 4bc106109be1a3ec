// Stand-in for the Tencent IM SDK's V2TIMMessageReceipt: a read receipt, with nothing in it here.
package com.tencent.imsdk.v2;

public class V2TIMMessageReceipt {
}
