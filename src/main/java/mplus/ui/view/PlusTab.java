/*
 * Extends TabLayout so that each tab shows a custom view holding a text label and a numeric badge.
 * setTabTxt stores the labels, and setTextTab attaches an inflated mplus_tab view to the tab at
 * each label's index. Every count method ends in setCount, which looks up tab_count_tv inside that
 * custom view, so setTextTab must run before any count call. The String overloads parse the count
 * through NumberUtile and then pass it on to the int versions.
 */
package mplus.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.library.baseui.utile.other.NumberUtile;

import java.util.ArrayList;

import mplus.R;

public class PlusTab extends TabLayout {
    private ArrayList<Integer> icons;
    private String[] tabTxts;

    public PlusTab(Context context) {
        super(context);
    }


    public PlusTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public PlusTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIcon(ArrayList<Integer> icons) {
        this.icons = icons;
    }

    public void setTabTxt(String[] tabTxts) {
        this.tabTxts = tabTxts;
    }


    /**
     * Adds exactly one to the badge of the tab at index.
     */
    public void countAdd(int index) {
        countAdd(index, 1);
    }

    public void countAdd(int index, String count) {
        countAdd(index, NumberUtile.getStringToInt(count));
    }

    public void countAdd(int index, int count) {
        setCount(index, 1, count);
    }


    public void countDelecte(int index) {
        countDelecteNumber(index, 1);
    }

    public void countDelecteNumber(int index, String count) {
        countDelecteNumber(index, NumberUtile.getStringToInt(count));
    }

    public void countDelecteNumber(int index, int count) {
        setCount(index, 2, count);
    }

    public void countRest(int index, String count) {
        countRest(index, NumberUtile.getStringToInt(count));
    }

    public void countRest(int index, int count) {
        setCount(index, 3, count);
    }

    // type: 1 增加，2 减少，3 重置为给定值
    private void setCount(int index, int type, int count) {
        // An index past the last tab is ignored. Otherwise the badge's current text is parsed,
        // with 0 as the fallback, and combined with count according to type. For example, a badge
        // showing "3" with type 2 and count 5 gives -2, which is clamped to 0, so the badge reads
        // "0" and is hidden. The same badge with type 1 and count 2 gives "5" and is shown.
        if (index >= getTabCount()) {
            return;
        }
        TextView tabCountTv = getTabAt(index).getCustomView().findViewById(R.id.tab_count_tv);
        int visibility = View.GONE;

        String text = tabCountTv.getText().toString();
        int oldCount = NumberUtile.getStringToInt(text, 0);
        switch (type) {
            case 1:
                count = count + oldCount;
                break;
            case 2:
                count = oldCount - count;
                break;
            case 3:
                break;
            default:
                count = oldCount;
                break;
        }

        if (count <= 0) {
            count = 0;
        }

        if (count != 0) {
            visibility = View.VISIBLE;
        }
        tabCountTv.setText(String.valueOf(count));
        tabCountTv.setVisibility(visibility);
    }

    public void setTextTab() {
        // Does nothing when there are no labels. A tab must already exist at every label's index,
        // because the label view is attached to getTabAt(i).
        if (tabTxts == null || tabTxts.length < 1) {
            return;
        }
        for (int i = 0; i < tabTxts.length; i++) {
            Tab tabAt = null;
            newTab();
            tabAt = getTabAt(i);
            View customTabView = LayoutInflater.from(getContext()).inflate(R.layout.mplus_tab, null);
            TextView textView = customTabView.findViewById(R.id.tad_tv);
            // The badge view inside this same layout is what setCount later reads and updates.
            textView.setText(tabTxts[i]);

            tabAt.setCustomView(customTabView);
        }
    }
}
