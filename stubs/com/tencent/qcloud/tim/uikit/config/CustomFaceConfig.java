// Stand-in for TUIKit's CustomFaceConfig: an empty settings holder, no custom faces here.
package com.tencent.qcloud.tim.uikit.config;

public class CustomFaceConfig {
}
