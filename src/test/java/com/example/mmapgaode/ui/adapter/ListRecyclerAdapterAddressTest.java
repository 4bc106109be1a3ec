/*
 * Binds two PoiItem places through ListRecyclerAdapterAddress in a real RecyclerView, then reads
 * back each row's name and detail texts. The list gets a fixed 800 by 1600 size and an explicit
 * measure and layout, so that the rows exist as children before the assertions read them.
 */
package com.example.mmapgaode.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.example.mmapgaode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

/**
 * The address rows name a city once where it is its own province.
 */
@RunWith(RobolectricTestRunner.class)
public class ListRecyclerAdapterAddressTest {

    @Test
    public void namesTheProvinceOnlyWhereItDiffersFromTheCity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<PoiItem> places = new ArrayList<>();
        places.add(new PoiItem("天安门", "东长安街", "北京市", "北京市"));
        places.add(new PoiItem("西湖", "龙井路1号", "浙江省", "杭州市"));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new ListRecyclerAdapterAddress(places, activity.getResources(), activity, list));
        activity.setContentView(list, new FrameLayout.LayoutParams(800, 1600));
        // Until the list is measured and laid out it has no child rows, so getChildAt(0) below
        // would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1600);

        assertEquals("天安门", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // The third and fourth values are equal here, so the detail names 北京市 once, before the
        // street: 北京市东长安街.
        assertEquals("北京市东长安街", ((TextView) list.getChildAt(0).findViewById(R.id.tv_details11)).getText().toString());
        // The values differ here, so both lead the street in order: 浙江省 + 杭州市 + 龙井路1号.
        assertEquals("浙江省杭州市龙井路1号", ((TextView) list.getChildAt(1).findViewById(R.id.tv_details11)).getText().toString());
    }
}
