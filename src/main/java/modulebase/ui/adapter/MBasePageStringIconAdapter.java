/*
 * PagerAdapter built from three parallel lists: page objects whose views fill the pager, titles
 * returned per index, and icon values kept in step with them. addItem appends to all three at
 * once, so index i of each list describes the same page. The setters replace one list at a time
 * and leave the others unchanged.
 */
package modulebase.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

import modulebase.ui.pages.MBaseViewPage;

/**
 * viewpage adapter
 *
 */
public class MBasePageStringIconAdapter extends PagerAdapter {
    private ArrayList<MBaseViewPage> listPager = new ArrayList<>();
    private ArrayList<String> titls = new ArrayList<>();
    private ArrayList<Integer> icons = new ArrayList<>();

    public ArrayList<MBaseViewPage> getListPager() {
        return listPager;
    }

    public void setListPager(ArrayList<MBaseViewPage> listPager) {
        this.listPager = listPager;
    }

    public ArrayList<Integer> getIcons() {
        return icons;
    }

    public void setIcons(ArrayList<Integer> icons) {
        this.icons = icons;
    }

    public ArrayList<String> getTitls() {
        return titls;
    }

    public void setTitls(ArrayList<String> titls) {
        this.titls = titls;
    }

    public MBasePageStringIconAdapter(ArrayList<MBaseViewPage> listPager,
                                      ArrayList<String> titls, ArrayList<Integer> icons) {
        super();
        this.listPager = listPager;
        this.titls = titls;
        this.icons = icons;
    }

    public MBasePageStringIconAdapter() {
        super();
    }

    @Override
    public int getCount() {
        return listPager.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view removed is the one belonging to the page now at this position in listPager, not
        // the object passed in.
        container.removeView(listPager.get(position).getView());
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        View view = listPager.get(position).getView();
        container.addView(view);
        return view;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titls.get(position);
    }

    public void addItem(MBaseViewPage listPager, String titls, int icons) {

        // Nothing here calls notifyDataSetChanged, so the pager does not see the new page until it
        // is notified.
        this.listPager.add(listPager);
        this.titls.add(titls);
        this.icons.add(icons);

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
