package brirolin.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * Tabs of a consult list: each tab shows its title, and its count in brackets while the count is
 * above 0.
 */
public class ConsultTabLayout extends TabLayout {
    private String[] titles;

    public ConsultTabLayout(Context context) {
        super(context);
    }

    public ConsultTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabTxt(String[] titles) {
        this.titles = titles;
        for (int i = 0; i < titles.length && i < getTabCount(); i++) {
            getTabAt(i).setText(titles[i]);
        }
    }

    public void countRest(int index, int count) {
        if (titles == null || index >= titles.length || index >= getTabCount()) {
            return;
        }
        getTabAt(index).setText(count > 0 ? titles[index] + "(" + count + ")" : titles[index]);
    }
}
