/*
 * A horizontal row of equal-width text tabs built from an array of titles, with one tab shown as
 * selected by color and selected state. setTabTitle must run first; before it runs, the tab array
 * is empty and the other calls change no tab.
 */
package dranodor.ui.view.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one selected; a tab may be hidden, or marked with a dot after its title.
 */
public class TabLayoutView extends LinearLayout {
    private TextView[] tabs = new TextView[0];
    private String[] titles;
    private OnTabOptionListener listener;

    public TabLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabTitle(String[] titles) {
        this.titles = titles;
        removeAllViews();
        // Rebuilds from scratch: the old tabs are removed, so calling this again replaces the tabs
        // instead of adding to them.
        tabs = new TextView[titles.length];
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabOption(index, true);
                }
            });
            // Zero width with weight 1 splits the row evenly, and a tab set to GONE gives up its
            // share to the rest.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            tabs[i] = tab;
        }
        // Selects the first tab without telling the listener; with no titles, nothing is selected.
        onTabOption(0, false);
    }

    /**
     * Selects a tab; the listener hears it only when notify is true.
     */
    public void onTabOption(int index, boolean notify) {
        for (int i = 0; i < tabs.length; i++) {
            // An index out of range, such as 5 with 3 tabs, leaves every tab unselected but still
            // notifies the listener.
            tabs[i].setSelected(i == index);
            tabs[i].setTextColor(i == index ? 0xFF0893FF : 0xFF333333);
        }
        if (notify && listener != null) {
            listener.onTabOption(index);
        }
    }

    public void setOnTabShow(int index, boolean show) {
        if (index < tabs.length) {
            tabs[index].setVisibility(show ? VISIBLE : GONE);
        }
    }

    public void setOnTagShow(int index, boolean show) {
        if (index < tabs.length) {
            // The text is built from the stored title each time, so repeated calls never stack
            // dots: "消息" gives "消息 ●".
            tabs[index].setText(show ? titles[index] + " ●" : titles[index]);
        }
    }

    public void setOnTabOptionListener(OnTabOptionListener listener) {
        this.listener = listener;
    }

    public interface OnTabOptionListener {
        void onTabOption(int index);
    }
}
