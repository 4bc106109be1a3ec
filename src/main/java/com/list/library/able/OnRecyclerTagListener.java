package com.list.library.able;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

public interface OnRecyclerTagListener {
    boolean isTag(int index);
    boolean isActivate(int index);

    View getTagView(Context context);

    void onUpdateTagData(int index, View view);
    /**
     * Returns whether the click at x, y was handled.
     */
    boolean onClick(int x, int y);
    void setClickRect(Rect tagRect, int itemIndex);//点击范围
}
