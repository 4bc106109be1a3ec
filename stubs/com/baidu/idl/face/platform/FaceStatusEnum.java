// Stand-in for the Baidu face SDK's FaceStatusEnum (the SDK can't be had): the liveness results the app checks.
package com.baidu.idl.face.platform;

public enum FaceStatusEnum {
    OK,
    Error_DetectTimeout,
    Error_LivenessTimeout,
    Error_Timeout
}
