/*
 * Groups the app's custom permission names as string constants, so code can check or request them
 * by field instead of repeating the literals. Five share the app package prefix followed by
 * ".permission."; the last uses a different prefix.
 */
package com.ralritia.nursetodoor;

public final class Manifest {

    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.ralritia.nursetodoor.permission.MIPUSH_RECEIVE";
        public static final String PROCESS_PUSH_MSG = "com.ralritia.nursetodoor.permission.PROCESS_PUSH_MSG";
        public static final String PUSH_PROVIDER = "com.ralritia.nursetodoor.permission.PUSH_PROVIDER";
        public static final String PUSH_WRITE_PROVIDER = "com.ralritia.nursetodoor.permission.PUSH_WRITE_PROVIDER";
        public static final String XGPUSH_RECEIVE = "com.ralritia.nursetodoor.permission.XGPUSH_RECEIVE";
        /**
         * Unlike the other constants, this field name is lowercase and its value does not start
         * with the app package.
         */
        public static final String nursetodoor = "getui.permission.GetuiService.com.doc.nursetodoor";
    }
}
