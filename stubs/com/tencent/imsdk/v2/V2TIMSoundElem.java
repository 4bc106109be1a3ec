// Stand-in for the Tencent IM SDK's V2TIMSoundElem: a recorded sound kept as a local file.
package com.tencent.imsdk.v2;

public class V2TIMSoundElem {
    private final String path;
    private final int dataSize;

    V2TIMSoundElem(String path, int dataSize) {
        this.path = path;
        this.dataSize = dataSize;
    }

    public int getDataSize() {
        return dataSize;
    }

    public void getUrl(V2TIMValueCallback<String> callback) {
        callback.onSuccess(path);
    }
}
