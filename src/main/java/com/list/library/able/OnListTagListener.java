/*
 * Lets a list ask which rows are expanded groups and refresh tag views.
 */
package com.list.library.able;

import android.view.View;

public interface OnListTagListener {
    boolean isGroup(int index);
    boolean isGroupExpansion(int index);
    void onUpdateTagData(int index, View view);
}
