// Stand-in for TUIKit's GeneralConfig: an empty settings holder.
package com.tencent.qcloud.tim.uikit.config;

public class GeneralConfig {
}
