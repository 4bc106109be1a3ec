// Stand-in for the Getui push SDK's GTNotificationMessage: no push service here shows its notifications.
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
