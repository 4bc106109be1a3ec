/*
 * Previews pictures that are handed over through static fields rather than the Intent: the caller
 * fills images and selectedEntities before starting it, and reads resultEntities after it returns.
 * SelectedPagerAdapter pages through them and keeps the selection. The tick button toggles the
 * current page within maxCount and canDelete, and updateViews redraws counts, label and tick after
 * each change. When the adapter exists, finish leaves its selection in resultEntities unless the
 * finish action already stored it, and it clears the two inputs.
 */
package com.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.app.config.entity.ImageEntity;
import com.app.imageselect.R;
import com.app.ui.preview.ImageTapListener;
import com.app.ui.preview.SelectedPagerAdapter;
import com.app.ui.view.ActionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen preview while choosing: pages through the album (DEFAULT_MODE) or the chosen
 * pictures (UPDATE_MODE), each can be ticked or unticked. The choice is left in resultEntities;
 * RESULT_OK means 完成 was pressed.
 */
public class ImagePreviewActivity extends AppCompatActivity implements View.OnClickListener {

    //进入前由选择页设置
    static List<ImageEntity> images;
    /**
     * The selection at entry, passed to the adapter as its starting selection.
     */
    static ArrayList<ImageEntity> selectedEntities;
    //返回选择页的选中结果
    static ArrayList<ImageEntity> resultEntities;

    private SelectedPagerAdapter adapter;
    private ViewPager viewPager;
    private ActionBar actionBar;
    private TextView indexTv;
    private TextView checkTv;
    private View bottomView;
    /**
     * The limit shown in the finish label and enforced by the tick button; it is read from the
     * Intent and is 9 when absent.
     */
    private int maxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_preview_activity);
        // Without the static lists there is nothing to show, so the screen closes at once and
        // leaves resultEntities untouched.
        if (images == null || selectedEntities == null) {
            finish();
            return;
        }
        // These extras are written by ImageSelectActivity.startPreview.
        int mode = getIntent().getIntExtra("mode", SelectedPagerAdapter.DEFAULT_MODE);
        int index = getIntent().getIntExtra("index", 0);
        maxCount = getIntent().getIntExtra("maxCount", 9);
        viewPager = (ViewPager) findViewById(R.id.image_preview_vp);
        actionBar = (ActionBar) findViewById(R.id.image_action_bar);
        indexTv = (TextView) findViewById(R.id.image_index_tv);
        checkTv = (TextView) findViewById(R.id.image_check_tv);
        bottomView = findViewById(R.id.image_bottom_rl);
        actionBar.setOnBackClickListener(this);
        actionBar.setOnOptionClickListener(this);
        checkTv.setOnClickListener(this);

        adapter = new SelectedPagerAdapter(this, mode, images, selectedEntities);
        adapter.setListener(new TapListener());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateViews();
            }
        });
        // Page 0 is the default, so only a later, in-range index is set; false skips the scroll
        // animation.
        if (index > 0 && index < adapter.getCount()) {
            viewPager.setCurrentItem(index, false);
        }
        updateViews();
    }

    private void updateViews() {
        int index = viewPager.getCurrentItem();
        int count = adapter.getCount();
        actionBar.setTitle(count == 0 ? "" : (index + 1) + "/" + count);
        // Selected count over the limit, e.g. two of nine gives "( 2/9 )".
        actionBar.setOptionText(getString(R.string.image_select_finish) + " ( " + adapter.getSelectedCount() + "/" + maxCount + " ) ");
        indexTv.setText(count == 0 ? "" : (index + 1) + "/" + count);
        // The count > 0 check keeps isSelected from being asked about an empty adapter.
        boolean selected = count > 0 && adapter.isSelected(index);
        checkTv.setText(selected ? "✔ 已选" : "选择");
    }

    @Override
    public void onClick(View v) {
        if (v == actionBar.getOptionView()) {
            // Stored before finish, so finish does not replace it; RESULT_OK tells the caller to
            // complete with this selection.
            resultEntities = adapter.getSelectedEntities();
            setResult(RESULT_OK);
            finish();
            return;
        }
        if (v.getId() == R.id.image_check_tv) {
            int index = viewPager.getCurrentItem();
            if (adapter.getCount() == 0) {
                return;
            }
            // Ticking is refused at the limit: with maxCount 9 and 9 ticked, an unticked page
            // shows the max error. Unticking is never limited by the count.
            if (!adapter.isSelected(index) && adapter.getSelectedCount() >= maxCount) {
                Toast.makeText(this, R.string.image_select_max_error, Toast.LENGTH_LONG).show();
                return;
            }
            // Unticking a picture that canDelete rejects does nothing and shows no message.
            if (adapter.isSelected(index) && !adapter.canDelete(index)) {
                return;
            }
            adapter.toggleSelected(index);
            updateViews();
            return;
        }
        // The back button goes through onBackPressed, which ends in finish, so the selection is
        // still handed back, but without RESULT_OK.
        onBackPressed();
    }

    @Override
    public void finish() {
        // Back also leaves the selection here, so the caller keeps ticks changed in the preview; a
        // value already stored by the finish action is not replaced.
        if (adapter != null && resultEntities == null) {
            resultEntities = adapter.getSelectedEntities();
        }
        // Cleared so the lists are not held after closing; the next start must set them again.
        images = null;
        selectedEntities = null;
        super.finish();
    }

    class TapListener implements ImageTapListener {

        @Override
        public void onPhotoTap(View v, float x, float y) {
            //点击图片显示或隐藏工具条
            int visibility = actionBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
            // The toolbar and the bottom bar always share one visibility, taken from the toolbar.
            actionBar.setVisibility(visibility);
            bottomView.setVisibility(visibility);
        }
    }
}
