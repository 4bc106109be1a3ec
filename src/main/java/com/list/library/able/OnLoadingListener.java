/*
 * Callback that receives a flag telling whether loading is in progress.
 */
package com.list.library.able;

public interface OnLoadingListener {
    void onLoading(boolean isLoading);
}
