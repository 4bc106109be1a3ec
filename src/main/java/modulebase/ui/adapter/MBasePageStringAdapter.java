/*
 * PagerAdapter whose pages are the views of MBaseViewPage objects and whose tab titles come from a
 * parallel list holding one title per page index.
 */
package modulebase.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

import modulebase.ui.pages.MBaseViewPage;

public class MBasePageStringAdapter extends PagerAdapter {
    public MBasePageStringAdapter(ArrayList<MBaseViewPage> pagers,
                                  ArrayList<String> titls) {
        super();
        this.pagers = pagers;
        this.titls = titls;
    }

    public MBasePageStringAdapter() {
    }

    public ArrayList<MBaseViewPage> pagers = new ArrayList<>();
    public ArrayList<String> titls = new ArrayList<>();


    /**
     * Unlike setPages, this does not call notifyDataSetChanged, so the pager is not refreshed
     * here.
     */
    public void setPagesTitle(ArrayList<String> titls) {
        this.titls = titls;
    }

    /**
     * Both lists are swapped before notifyDataSetChanged, and because getItemPosition returns
     * POSITION_NONE, every existing page is destroyed and rebuilt from the new lists.
     */
    public void setPages(ArrayList<MBaseViewPage> pagers, ArrayList<String> titls) {
        this.pagers = pagers;
        this.titls = titls;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pagers.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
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
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titls must have at least getCount entries, or this throws IndexOutOfBoundsException for
        // the missing index.
        return titls.get(position);
    }

}
