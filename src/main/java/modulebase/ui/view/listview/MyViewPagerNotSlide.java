package modulebase.ui.view.listview;

import android.content.Context;
import android.util.AttributeSet;

import com.library.baseui.view.page.ViewPagerNotSlide;

/**
 * ViewPager the finger can't swipe: pages change only through setCurrentItem (e.g. from tabs).
 */
public class MyViewPagerNotSlide extends ViewPagerNotSlide {

    public MyViewPagerNotSlide(Context context) {
        super(context);
    }

    public MyViewPagerNotSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item) {
        //不滑动切换，直接显示
        super.setCurrentItem(item, false);
    }
}
