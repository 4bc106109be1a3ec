/*
 * Hosts a refreshable list with a LetterView index strip, both inflated from view_pats_layout, and
 * scrolls the list to the section a touched letter names. The inner TouchingLetter listener asks
 * the adapter given to setAdapter for the first position of that letter and calls setSelection on
 * the list. It adds one to that position when setTag has inserted its header row.
 * setSwipeRefreshLayout passes an outer refresh layout on to the strip, so dragging the strip does
 * not trigger a refresh.
 */
package mpat.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import modulebase.ui.view.listview.MyRefreshList;

import mpat.R;
import mpat.ui.adapter.pat.BasePatsAdapter;

//显示分段的数据
public class PatsLayout extends RelativeLayout {

    private LetterView letterView;
    private MyRefreshList lv;
    private BasePatsAdapter adapter;
    /**
     * Created along with the field, so it already exists when init registers it on the strip.
     */
    private TouchingLetter touchingLetter = new TouchingLetter();

    public PatsLayout(Context context) {
        super(context);
        init(context);
    }

    public PatsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PatsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_pats_layout, this);
        lv = findViewById(R.id.lv);

        letterView = findViewById(R.id.letter_view);
        letterView.setOnTouchingLetterChangedListener(touchingLetter);
        TextView dialogTv = findViewById(R.id.dialog_tv);
        letterView.setTextView(dialogTv);
    }

    public MyRefreshList getListView() {
        return lv;
    }

    public void setAdapter(BasePatsAdapter adapter) {
        this.adapter = adapter;
        lv.setAdapter(adapter);
    }

    /**
     * 标注
     */
    private TextView patTagTv;

    public void setTag(String tagTx) {
        if (null == patTagTv) {
            // Inflated only on the first call; later calls just change the text, so this method
            // adds the header at most once.
            View patView = LayoutInflater.from(getContext()).inflate(R.layout.view_pats_tag, null);
            patTagTv = patView.findViewById(R.id.pat_tag_tv);
            lv.addHeaderView(patView);
        }
        patTagTv.setText(tagTx);
    }

    //字母监听事件
    class TouchingLetter implements LetterView.OnTouchingLetterChangedListener {
        @Override
        public void onTouchingLetterChanged(String letters) {
            if (null == adapter) {
                return;
            }
            // -1 means the adapter has no entry for that letter, and the list is left where it is.
            int position = adapter.getOptionIndex(letters);
            if (position == -1) {
                return;
            }
            if (null != patTagTv) {
                // The tag header added by setTag sits before the adapter rows and shifts each of
                // them down by one.
                position += 1;
            }
            lv.setSelection(position);
        }
    }


    /**
     * 设置下拉刷新
     */
    public void setSwipeRefreshLayout(SwipeRefreshLayout refreshLayout) {
        letterView.setSwipeRefreshLayout(refreshLayout);
    }
}
