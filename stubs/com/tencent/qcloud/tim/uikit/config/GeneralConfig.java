// Stand-in for TUIKit's GeneralConfig: holds whether audio and video calls are offered.
package com.tencent.qcloud.tim.uikit.config;

public class GeneralConfig {
    public boolean isSupportAVCall;
}
