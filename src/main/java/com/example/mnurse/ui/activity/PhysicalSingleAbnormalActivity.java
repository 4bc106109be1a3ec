/*
 * Shows the abnormal indexes of one physical-examination record as a swipeable pager with one
 * fragment per abnormal index. onCreate reads the serialized details and the string extras, then
 * initViews creates an empty fragment for each abnormal entry, attaches the adapter and zoom
 * transformer, and opens the page named by "arg0". changeData copies the list entry at a position
 * into the fragment at the same position, so mFragmentList and the abnormal index list must keep
 * the same length and order. A click other than back stores the current page's entry as the chosen
 * abnormal before the base class handles it, and any RefreshListEvent closes the screen.
 */
package com.example.mnurse.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.mnurse.R;
import com.example.mnurse.net.res.nurse.PhysicalExaminationRes;
import com.example.mnurse.ui.fragment.PhysicalDetailsSingleFragment;

import java.util.ArrayList;
import java.util.List;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.event.RefreshListEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 显示单个体征的异常情况；
 */
public class PhysicalSingleAbnormalActivity extends MBaseNormalBar implements PhysicalDetailsSingleFragment.OnFragmentInteractionListener {
    private PhysicalExaminationRes.PhysicalExaminationDetails mAllDetails;//护士下的个人代办任务体征详情
    private PhysicalExaminationRes.AllRecommend mAllRecomend;//护士体征详情中的推荐项目
    private ViewPager mViewPager;
    private List<PhysicalDetailsSingleFragment> mFragmentList = new ArrayList<>();
    private String mPosition, mPhysicalId, mIdcardNumber;//体征点击项的位置,体征id，身份证号


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_physical_single_abnormal);
        // Only the recommend lookup below is guarded against a missing "bean" extra; initViews
        // reads mAllDetails directly.
        mAllDetails = (PhysicalExaminationRes.PhysicalExaminationDetails) getIntent().getSerializableExtra("bean");

        if (mAllDetails != null) {
            mAllRecomend = mAllDetails.getRecommend();
        }
        // "arg0" is the starting page index as text; initViews parses it with Integer.parseInt, so
        // it must be a decimal number inside the list range.
        mPosition = getStringExtra("arg0");
        mPhysicalId = getStringExtra("arg1");
        mIdcardNumber = getStringExtra("arg2");

        barViewGone();
        initViews();
        // Registration is paired with unregister in onDestroy and is what lets onBack receive
        // RefreshListEvent.
        EventBus.getDefault().register(this);
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);

        // A fragment is created for each abnormal entry but gets no data here; changeData fills it
        // later. A null or empty list leaves mFragmentList empty and the adapter count at zero.
        ArrayList<PhysicalExaminationRes.AbnormalIndexsDetails> abnormalIndexList = mAllDetails.getAbnormalIndexs().getAbnormalIndexList();
        if (abnormalIndexList != null && abnormalIndexList.size() > 0) {
            for (int i = 0; i < abnormalIndexList.size(); i++) {
                PhysicalDetailsSingleFragment fragment = new PhysicalDetailsSingleFragment();
                mFragmentList.add(fragment);
            }
        }

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mViewPager.setOffscreenPageLimit(3);//三个页面
        mViewPager.setPageMargin(1);
        mViewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                changeData(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // ViewPager only reports onPageSelected when the target differs from the current item, so
        // for a starting position of 0 this direct call is what fills the first page.
        changeData(Integer.parseInt(mPosition));
        mViewPager.setCurrentItem(Integer.parseInt(mPosition));//位置
    }

    private void changeData(int position) {
        // Index-for-index pairing: position 2 puts list entry 2 into fragment 2; a position past
        // either list throws IndexOutOfBoundsException.
        PhysicalDetailsSingleFragment physicalDetailsSingleFragment = mFragmentList.get(position);
        physicalDetailsSingleFragment.setData(mAllDetails.getAbnormalIndexs().getAbnormalIndexList().get(position));
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else {
            int currentItem = mViewPager.getCurrentItem();
            // The entry is taken from the page currently shown, so the action applies to whichever
            // abnormal index the user swiped to.
            PhysicalExaminationRes.AbnormalIndexsDetails abnormalIndexsDetails = mAllDetails.getAbnormalIndexs().getAbnormalIndexList().get(currentItem);//体征类型
            mAllDetails.setChoosedAbnormal(abnormalIndexsDetails);//点到哪个救治发送那个
            // The chosen entry is stored on mAllDetails before the base class handles the click,
            // so that handling sees the current page's entry.
            super.onClick(v);
        }
    }

    /*左右滑动适配器*/
    class ViewPagerAdapter extends FragmentPagerAdapter {
        public ViewPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Filling data here as well means a fragment the adapter creates for any position gets
            // its entry even without a page-selected callback.
            changeData(position);
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            // The count follows the fragment list, which is built once in initViews and not
            // changed afterwards.
            return mFragmentList.size();
        }
    }

    //设置滑动viewpage缩放
    class ZoomOutPageTransformer implements ViewPager.PageTransformer {
        //最小缩放率
        private static final float MIN_SCALE = 0.8f;
        //最大缩放率
        private static final float MAX_SCALE = 1f;

        @Override
        public void transformPage(@NonNull View page, float position) {
            // position is the page's offset from the current page in page widths; pages more than
            // one width away are held at MIN_SCALE.
            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                page.setScaleX(MIN_SCALE);
                page.setScaleY(MIN_SCALE);
            } else if (position <= 1) { //
                // Linear between neighbours: position 0 gives 1.0, ±0.5 gives 0.5*0.2+0.8 = 0.9,
                // ±1 gives 0.8.
                float scale = (1 - Math.abs(position)) * (MAX_SCALE - MIN_SCALE) + MIN_SCALE;
                page.setScaleX(scale);
                if (position > 0) {
                    // Pages to the right shift left and pages to the left shift right by twice the
                    // scale in pixels (scale 0.9 moves 1.8 px), nudging neighbours toward the
                    // centre; at position 0 no translation is set.
                    page.setTranslationX(-scale * 2);
                } else if (position < 0) {
                    page.setTranslationX(scale * 2);
                }
                page.setScaleY(scale);

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                page.setScaleX(MIN_SCALE);
                page.setScaleY(MIN_SCALE);
            }

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(RefreshListEvent event) {
        // Any RefreshListEvent closes this screen; it is delivered on the main thread so finish()
        // runs there.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Required by the fragment's listener interface; this screen takes no action on it.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {

    }
}
