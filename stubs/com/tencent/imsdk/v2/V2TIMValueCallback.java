// Stand-in for the Tencent IM SDK's V2TIMValueCallback: the result callback of an IM call with a value.
package com.tencent.imsdk.v2;

public interface V2TIMValueCallback<T> {
    void onSuccess(T t);

    void onError(int code, String desc);
}
