/*
 * Pages a copy of the request's pictures in a ViewPager with a DeletablePagerAdapter, starting at
 * previewIndex. The adapter owns the working list: deletions go through canDelete and removeAt.
 * updateViews redraws the "n/count" title and the delete action after each page change or
 * deletion. isChanged records that something was removed, and the overridden finish turns that
 * into the result, so every exit (back, the bar's back, deleting the last picture) answers the
 * same way.
 */
package com.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.app.config.ConfigBuild;
import com.app.config.entity.ImageEntity;
import com.app.imageselect.R;
import com.app.ui.preview.DeletablePagerAdapter;
import com.app.ui.preview.ImageTapListener;
import com.app.ui.view.ActionBar;

import java.util.ArrayList;

/**
 * Full-screen view of ConfigBuild.getBuild().images from previewIndex; with isDelete the shown
 * picture can be deleted, and the pictures left are answered (RESULT_OK, "result") on leaving.
 */
public class ImageDeleteActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The shared request from ConfigBuild.getBuild(); images, previewIndex and isDelete are read
     * from it.
     */
    private ConfigBuild config;
    private DeletablePagerAdapter adapter;
    private ViewPager viewPager;
    private ActionBar actionBar;
    /**
     * Set by the first successful deletion. While it is false, finish sets no result, so the
     * caller gets the default RESULT_CANCELED and no list.
     */
    private boolean isChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_preview_activity);
        config = ConfigBuild.getBuild();
        viewPager = (ViewPager) findViewById(R.id.image_preview_vp);
        actionBar = (ActionBar) findViewById(R.id.image_action_bar);
        // The layout is shared with the choosing preview; its bottom bar with the tick button has
        // no use here.
        findViewById(R.id.image_bottom_rl).setVisibility(View.GONE);
        actionBar.setOnBackClickListener(this);
        actionBar.setOnOptionClickListener(this);

        // A new list, so deletions change only the adapter's list and config.images is not
        // modified here.
        adapter = new DeletablePagerAdapter(this, new ArrayList<>(config.images));
        adapter.setListener(new ImageTapListener() {
            @Override
            public void onPhotoTap(View v, float x, float y) {
                // Tapping a picture toggles the action bar.
                actionBar.setVisibility(actionBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateViews();
            }
        });
        int index = config.previewIndex;
        // Page 0 is the ViewPager's default, so only a later, in-range index is set; for example,
        // previewIndex 5 with 3 pictures opens the first picture. false skips the scroll
        // animation.
        if (index > 0 && index < adapter.getCount()) {
            viewPager.setCurrentItem(index, false);
        }
        // Also covers a start at page 0, where no page change is reported.
        updateViews();
    }

    private void updateViews() {
        int count = adapter.getCount();
        // Position over count, e.g. the third of five shows 3/5; empty once nothing is left.
        actionBar.setTitle(count == 0 ? "" : (viewPager.getCurrentItem() + 1) + "/" + count);
        // The delete action has text only when the request allows deleting and a picture is left.
        actionBar.setOptionText(config.isDelete && count > 0 ? "删除" : "");
    }

    @Override
    public void onClick(View v) {
        // The option view is the delete action; any other click (the back button) leaves the
        // screen.
        if (v == actionBar.getOptionView()) {
            int index = viewPager.getCurrentItem();
            // canDelete decides for each picture; a refused picture stays and nothing changes.
            if (!adapter.canDelete(index)) {
                return;
            }
            adapter.removeAt(index);
            isChanged = true;
            // Deleting the last picture leaves nothing to show, so the screen closes and finish
            // answers with the empty list.
            if (adapter.getCount() == 0) {
                finish();
                return;
            }
            updateViews();
            return;
        }
        finish();
    }

    @Override
    public void finish() {
        if (isChanged) {
            Intent it = new Intent();
            // The list after deletions, under the same key ImageSelectActivity answers with.
            it.putExtra(ImageSelectActivity.RESULT_KEY, adapter.getImages());
            setResult(RESULT_OK, it);
        }
        super.finish();
    }
}
