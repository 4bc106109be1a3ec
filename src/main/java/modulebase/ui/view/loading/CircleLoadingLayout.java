/*
 * Shows one of three overlapping, centred states over a light grey background: a spinner with a
 * loading caption, a failure image, or an empty-content text with an optional icon above it. The
 * public init builds all three children. setLoadingState makes one of them visible, and the
 * loading flag records whether a load is in progress. Depending on the inherited clickType, a
 * click on the failure image or the empty text either restarts loading or only passes the click
 * type to the reset listener. init must run before any state method, because the constructors
 * create no children.
 */
package modulebase.ui.view.loading;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import basemodule.R;

import com.library.baseui.view.loading.BaseLoadingLayout;

public class CircleLoadingLayout extends BaseLoadingLayout {

    /**
     * Guards startRest and clicks, so a repeated tap during a load neither restarts it nor
     * notifies the listener again.
     */
    private boolean isloading;      //是否在加载状态中
    private LinearLayout lodingLl;
    private ImageView loagdingFailureIv;
    private TextView loagdingEmptyTv;
    private int backgColor=0xfff1f1f1;
    private int failureImgId;
    private final int IDEL=-1;

    public CircleLoadingLayout(Context context) {
        super(context);

    }

    public CircleLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public CircleLoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * Stores failureImgId before calling the private init, because that method reads the field
     * when it builds the failure image.
     */
    public void init(Context context, int loadingIconId, int emptyIconId, int failureImgId){
        this.failureImgId=failureImgId;
        init(context);
    }

    //初始化布局里的控件
    private void init(Context context) {
        setBackgroundColor(backgColor);

        //加载中布局
        lodingLl = new LinearLayout(getContext());
        lodingLl.setOrientation(LinearLayout.VERTICAL);
        lodingLl.setGravity(Gravity.CENTER);

        //进度条
        ProgressBar ivProgress = new ProgressBar(getContext());
        ivProgress.setIndeterminateDrawable(getResources().getDrawable(R.drawable.base_loading_progress));
        lodingLl.addView(ivProgress);

        //加载中。。
        TextView tvLoadingTip = new TextView(getContext());
        tvLoadingTip.setText("正在加载...");
        tvLoadingTip.setTextSize(14);
        tvLoadingTip.setTextColor(0xff666666);
        // A top padding of 40 pixels separates the caption from the spinner above it.
        tvLoadingTip.setPadding(0,40,0,0);
        lodingLl.addView(tvLoadingTip);

        RelativeLayout.LayoutParams layoutParams =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(lodingLl, layoutParams);


        // All three children are centred in this RelativeLayout and overlap, so setLoadingState
        // has to keep only one of them visible.
        loagdingFailureIv = new ImageView(context);
        loagdingFailureIv.setImageResource(failureImgId);
        loagdingFailureIv.setBackgroundColor(backgColor);
        RelativeLayout.LayoutParams layoutParams1 =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(loagdingFailureIv, layoutParams1);
        loagdingFailureIv.setOnClickListener(new OnClick());

        loagdingEmptyTv = new TextView(context);
        RelativeLayout.LayoutParams layoutParams2 =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
        loagdingEmptyTv.setGravity(Gravity.CENTER);
        loagdingEmptyTv.setTextColor(0xff999999);
        loagdingEmptyTv.setTextSize(14);
        loagdingEmptyTv.setCompoundDrawablePadding(10);
        loagdingEmptyTv.setOnClickListener(new OnClick());
        addView(loagdingEmptyTv, layoutParams2);
    }

    @Override
    public void startLoading() {
        isloading = true;
        setLoadingState(1);
    }

    @Override
    public void setLoadingSucceed() {
        // Only clears the flag; the visible child stays whatever the last state set.
        isloading = false;
    }

    @Override
    public void setLoadingFailed() {
        isloading = false;
        setLoadingState(2);
    }

    @Override
    public void startRest() {
        // Unlike startLoading, this does nothing while a load is running, so repeated retry taps
        // start at most one reload.
        if (isloading)return;
        isloading = true;
        setLoadingState(1);
    }

    @Override
    public void setLoadingEmpty(int type) {
        super.setLoadingEmpty(type);
        isloading = false;
        // State 4 matches no case in setLoadingState, so the children keep their current
        // visibility and only the flag is cleared.
        setLoadingState(4);
    }

    @Override
    public void setEmptyContent(int imageResId, String text, int extra) {
        super.setEmptyContent(imageResId, text, extra);
        // A zero id keeps whatever icon the empty text already had. The bounds must be set
        // explicitly because setCompoundDrawables, unlike its WithIntrinsicBounds variant, uses
        // the drawable's existing bounds.
        if (imageResId!=0){
            Drawable drawable = getContext().getResources().getDrawable(imageResId);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            loagdingEmptyTv.setCompoundDrawables(null,drawable,null,null);
        }
        loagdingEmptyTv.setText(text);
        isloading = false;
        setLoadingState(3);
    }

    //1:加载中 2:加载失败 3:空内容
    private void setLoadingState(int state){
        // Each case hides the other two children, so only one state is drawn at a time.
        switch (state){
            case 1:
                loagdingEmptyTv.setVisibility(GONE);
                loagdingFailureIv.setVisibility(GONE);
                lodingLl.setVisibility(VISIBLE);
                break;
            case 2:
                loagdingEmptyTv.setVisibility(GONE);
                loagdingFailureIv.setVisibility(VISIBLE);
                lodingLl.setVisibility(GONE);
                break;
            case 3:
                loagdingEmptyTv.setVisibility(VISIBLE);
                loagdingFailureIv.setVisibility(GONE);
                lodingLl.setVisibility(GONE);
                break;
        }
    }

    class OnClick implements OnClickListener{
        @Override
        public void onClick(View v) {
            // With clickType 0, a tap on the empty text is ignored, while a tap on the failure
            // image still retries.
            if (v==loagdingEmptyTv&&clickType==0){
                return;
            }
            if (isloading)return;
            // For example, clickType 2 forwards 2 to the listener and leaves the current state on
            // screen. clickType 0 or 1 first shows the spinner through startRest, then notifies
            // the listener with that value.
            if (clickType>1){
                if (onResetLoagding!=null)
                    onResetLoagding.onWarningClick(clickType);
                return;
            }
            startRest();
            if (onResetLoagding==null)
                return;
            onResetLoagding.onWarningClick(clickType);
        }
    }

}
