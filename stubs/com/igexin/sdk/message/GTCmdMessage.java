// Stand-in for the Getui push SDK's GTCmdMessage: no push service here sends command results.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
