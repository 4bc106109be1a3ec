/*
 * A ViewFlipper that cycles vertically through notice pages, each page showing up to two news
 * titles with their dates. setData inflates one row layout per pair of notices and hands the list
 * to setViews. setViews replaces the flipper's children and flips only when there is more than one
 * page. The TextView fields are overwritten page by page, so afterwards they point at the last
 * page built, and setNoticeTxtColor works on that page.
 */
package dranodor.ui.view.MarqueeView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.library.baseui.utile.time.DateUtile;

import java.util.ArrayList;
import java.util.List;

import dranodor.R;
import dranodor.net.res.InformationNews;

/**
 * 垂直循环滚动广告条
 */

public class UPMarqueeView extends ViewFlipper {
    /**
     * When true, init replaces the loaded duration of both animations with animDuration (800 ms);
     * otherwise each animation keeps the duration from its resource.
     */
    private boolean isSetAnimDuration = false;
    private int interval = 2000;
    private int animDuration = 800;
    private OnItemClickListener onItemClickListener;
    private Context mContext;

    public UPMarqueeView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public UPMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    /**
     * Runs from both constructors. It sets a 2000 ms flip interval and loads the in and out
     * animations.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        mContext = context;
        setFlipInterval(interval);
        Animation animIn = AnimationUtils.loadAnimation(mContext, R.anim.anim_marquee_in);
        if (isSetAnimDuration) animIn.setDuration(animDuration);
        setInAnimation(animIn);
        Animation animOut = AnimationUtils.loadAnimation(mContext, R.anim.anim_marquee_out);
        if (isSetAnimDuration) animOut.setDuration(animDuration);
        setOutAnimation(animOut);
    }

    /**
     * 设置垂直滚动公告text字体颜色
     */
    public void setNoticeTxtColor(){
        // contentTv is null until setData has built a page; after that it is the first title of
        // the last page built, so only that one view gets the color.
        if(contentTv==null){
            return;
        }
        contentTv.setTextColor(getResources().getColor(R.color.notice_txt));
    }


    /**
     * 设置循环滚动的数据源
     *
     * @param notices
     */

    private TextView contentTv;
    /**
     * These views are reassigned for every page in the loop below, so they keep no reference to
     * earlier pages.
     */
    private TextView contentTv2;
    private TextView dateTv,dateTv2;
    public void setData(List<InformationNews> notices) {
        if (notices == null) {
            return;
        }

        List<View> views=new ArrayList<>();
        // Steps by two because each page holds two notices; five notices give pages for indexes
        // 0-1, 2-3 and 4.
        for (int i = 0; i < notices.size(); i=i+2) {
            LinearLayout layout= (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_hos_notice,null);
            contentTv= (TextView) layout.findViewById(R.id.content_date_tv);
            contentTv2= (TextView) layout.findViewById(R.id.content_2_date_tv);
            dateTv= (TextView) layout.findViewById(R.id.date_tv);
            dateTv2= (TextView) layout.findViewById(R.id.date_2_tv);

            // True only for the odd leftover: with five notices, i reaches 4, which equals size-1,
            // so the page shows one notice instead of reading index 5.
            if(notices.size()%2!=0&&i==notices.size()-1){
               /*最后一条*/
                InformationNews notice=notices.get(i);
                contentTv.setText(notice.title);
                // A notice without createTime leaves the date view with whatever text the layout
                // gives it.
                if(notice.createTime!=null){
                    dateTv.setText(DateUtile.getDateFormat(notice.createTime,DateUtile.DATA_FORMAT_YMD));
                }
                // INVISIBLE rather than GONE keeps the second row's space in the layout on this
                // single-notice page.
                contentTv2.setVisibility(View.INVISIBLE);
                dateTv2.setVisibility(View.INVISIBLE);
            }else {
                InformationNews notice=notices.get(i);
                contentTv.setText(notice.title);
                if(notice.createTime!=null){
                    dateTv.setText(DateUtile.getDateFormat(notice.createTime,DateUtile.DATA_FORMAT_YMD));
                }
                InformationNews notice2=notices.get(i+1);
                contentTv2.setText(notice2.title);
                if(notice2.createTime!=null){
                    dateTv2.setText(DateUtile.getDateFormat(notice2.createTime,DateUtile.DATA_FORMAT_YMD));
                }
            }
            views.add(layout);
        }
        // An empty list produces no pages, and setViews then just clears the flipper and stops
        // flipping.
        setViews(views);
    }

    /**
     * 设置循环滚动的View数组
     *
     * @param views
     */
    public void setViews(List<View> views) {
        removeAllViews();
        for (int i = 0; i < views.size(); i++) {
            //添加之前先删除parent,否者会crash
            ViewGroup p = (ViewGroup) views.get(i).getParent();
            // A view that already has a parent cannot be added again. Emptying that parent removes
            // all of its children, not just this one.
            if (p != null) p.removeAllViews();
            addView(views.get(i));
        }
        // Flipping starts with two or more pages. A single page stays put.
        if (views.size() > 1) {
            startFlipping();
        } else {
            stopFlipping();
        }
    }

    /**
     * Item点击事件
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    /**
     * 设置Item点击事件
     *
     * @param onItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
