/*
 * Shows a confirm/cancel popup offering two radio choices that map to a style value, 0 for rb_self
 * and 1 for rb_hide. The rb_self option stays hidden until setPhoneVisi is called. Confirm
 * dismisses the popup and reports the chosen style through the base listener, while cancel only
 * dismisses.
 */
package modulebase.ui.win.popup;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import basemodule.R;

/**
 * 呼叫类型选择
 */
public class PopupChooseCallType extends MBasePopupWindow implements View.OnClickListener {

    public static final int POP_SEX_AGE = 1111;
    public static final int POP_HOPITAL = 1112;
    public static final int POP_DEPARTMENT = 1113;
    public static final int POP_TITLE = 1114;
    public static final int POP_POST = 1115;

    /**
     * Its initializer runs after the base constructor, and therefore after onCreate, so the style
     * always starts at 1.
     */
    private int mStyle = 1;
    private Context mContext;
    private RadioButton mRbHide;
    private RadioButton mRbSelf;
    private TextView mTvTitle;
    private TextView mTvTips;

    public PopupChooseCallType(Activity activity) {
        super(activity);
        // Assigned only after onCreate has finished, so it is still null inside onCreate.
        this.mContext = activity;
    }

    /**
     * Callable only once construction is done, because onCreate binds mTvTips.
     */
    public void setTips(String tips) {
        mTvTips.setText(tips);
    }

    @Override
    protected void onCreate() {
        setPopupWindowView(R.layout.popup_choose_call_type);
        findViewById(R.id.bt_cancel).setOnClickListener(this);
        findViewById(R.id.bt_confirm).setOnClickListener(this);

        mRbSelf = (RadioButton) findViewById(R.id.rb_self);
        mRbSelf.setVisibility(View.GONE);
        mRbHide = (RadioButton) findViewById(R.id.rb_hide);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTips = (TextView) findViewById(R.id.tv_tips);

        mRbSelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The style changes only when the click leaves the button checked.
                if (mRbSelf.isChecked()) {
                    mStyle = 0;
                }
            }
        });

        mRbHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRbHide.isChecked()) {
                    mStyle = 1;
                }
            }
        });
    }

    public void setPhoneVisi() {
        mRbSelf.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Dismissing first restores the activity's alpha before the listener runs; a listener must
        // already be set, or confirm throws.
        dismiss();
        if (v.getId() == R.id.bt_confirm) {
            onPopupBackListener.onPopupBack(mStyle, mStyle, null);
        }
    }
}
