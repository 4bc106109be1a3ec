package modulebase.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

import modulebase.ui.pages.MBaseViewPage;

/**
 * ViewPage adapter
 *
 */
public class MBasePageAdapter extends PagerAdapter {


    public MBasePageAdapter(ArrayList<MBaseViewPage> pagers) {
        this.pagers = pagers;
    }

    public MBasePageAdapter() {

    }

    public ArrayList<MBaseViewPage> pagers = new ArrayList<>();


    public void setData(ArrayList<MBaseViewPage> pagers) {
        this.pagers = pagers;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pagers.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The list may have changed through setData before the old page is destroyed, so the
        // view passed in as the key is removed rather than one looked up by position.
        container.removeView((View) object);
    }


    @Override
    public View instantiateItem(ViewGroup container, int position) {
        View view = pagers.get(position).getView();
        container.addView(view);
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and rebuild every page on notifyDataSetChanged, so
        // setData shows the new pages.
        return POSITION_NONE;
    }

}
