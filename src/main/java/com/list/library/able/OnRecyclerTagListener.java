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
     * Returns whether the click at rawY was handled for this index.
     */
    boolean onClick(int index, int rawY);
    void setClickRect(Rect tagRect, int top);//点击范围
}
