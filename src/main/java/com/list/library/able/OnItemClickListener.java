/*
 * Callback that receives the clicked view and its list index.
 */
package com.list.library.able;

import android.view.View;

public interface OnItemClickListener {
    void onItemClickListener(View view, int index);
}
