// Stand-in for the aigestudio WheelPicker (not served here): a plain list of rows that scrolls; tapping a row selects it.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

public class WheelPicker extends ScrollView {

    private final LinearLayout rows;

    private int selected;
    private int textColor = 0xff333333;
    private int selectedTextColor = 0xff333333;
    private int textSize;

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
    }

    public void setData(List data) {
        rows.removeAllViews();
        selected = 0;
        for (int i = 0; i < data.size(); i++) {
            final int position = i;
            TextView row = new TextView(getContext());
            row.setText(String.valueOf(data.get(i)));
            row.setGravity(Gravity.CENTER);
            row.setPadding(0, 16, 0, 16);
            if (textSize > 0) {
                row.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            row.setOnClickListener(v -> select(position));
            rows.addView(row);
        }
        select(0);
    }

    private void select(int position) {
        selected = position;
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView row = (TextView) rows.getChildAt(i);
            row.setTextColor(i == position ? selectedTextColor : textColor);
            row.setBackgroundColor(i == position ? 0xffdddddd : 0);
        }
    }

    public int getCurrentItemPosition() {
        return selected;
    }

    /**
     * Does nothing in this stub, while the library's wheel shows that many rows.
     */
    public void setVisibleItemCount(int count) {
    }

    /**
     * Does nothing here, while the library's wheel wraps around its ends when cyclic.
     */
    public void setCyclic(boolean cyclic) {
    }

    public void setSelectedItemTextColor(int color) {
        selectedTextColor = color;
    }

    public void setItemTextColor(int color) {
        textColor = color;
    }

    public void setItemTextSize(int size) {
        textSize = size;
    }

    public void setAtmospheric(boolean atmospheric) {
    }

    /**
     * Ignored here, while the library draws the rows curved.
     */
    public void setCurved(boolean curved) {
    }
}
