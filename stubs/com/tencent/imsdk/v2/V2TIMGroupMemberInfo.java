// Stand-in for the Tencent IM SDK's V2TIMGroupMemberInfo: a group member, with nothing in it here.
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberInfo {
}
