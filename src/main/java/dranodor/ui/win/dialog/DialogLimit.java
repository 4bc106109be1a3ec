/*
 * Lets the user pick one of three preset counts (15, 20 or 30) or ask for a custom count, and
 * reports the choice through OnNumberLimitListener. Clicking a preset marks its view selected and
 * stores the value in limitNum. Confirm passes limitNum on only after a preset has been chosen,
 * while the custom and cancel buttons notify the listener and dismiss. Nothing resets limitNum or
 * the selection, so a previous choice is still in place when the dialog is shown again.
 */
package dranodor.ui.win.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import modulebase.ui.win.dialog.MBaseDialog;
import modulebase.utile.other.ToastUtile;

import dranodor.R;

/**
 * 选择数量
 */
public class DialogLimit extends MBaseDialog {


    private TextView dialogTitleTv;
    private TextView addLimitItemTv;
    private TextView dialogCancelTv;
    private TextView dialogPovitiveTv;

    /**
     * Indexes 0, 1 and 2 hold the views for 15, 20 and 30, matching the mapping in setItemSelect.
     */
    TextView[] limitItemTvs = new TextView[3];

    private int resultCode;

    /**
     * -1 means no preset has been chosen yet.
     */
    int limitNum = -1;

    private OnNumberLimitListener listener;


    public DialogLimit(Context context) {
        super(context, R.style.WaitingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_limit_dialog);
        dialogTitleTv = (TextView) findViewById(R.id.dialog_title_tv);
        limitItemTvs[0] = (TextView) findViewById(R.id.limit_item_3_tv);
        limitItemTvs[1] = (TextView) findViewById(R.id.limit_item_5_tv);
        limitItemTvs[2] = (TextView) findViewById(R.id.limit_item_10_tv);
        addLimitItemTv = (TextView) findViewById(R.id.add_limit_item_tv);
        dialogCancelTv = (TextView) findViewById(R.id.dialog_cancel_tv);
        dialogPovitiveTv = (TextView) findViewById(R.id.dialog_povitive_tv);
        limitItemTvs[0].setOnClickListener(this);
        limitItemTvs[1].setOnClickListener(this);
        limitItemTvs[2].setOnClickListener(this);
        addLimitItemTv.setOnClickListener(this);
        dialogCancelTv.setOnClickListener(this);
        dialogPovitiveTv.setOnClickListener(this);
    }

    @Override
    protected void onWindowCancel() {
        listener.onNumCancel();
    }

    /**
     * Needs onCreate to have run, since the title view is looked up there. An empty title leaves
     * the layout's title as it is.
     */
    public void setData(String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        dialogTitleTv.setText(title);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.limit_item_3_tv) {
            setItemSelect(15);

        } else if (view.getId() == R.id.limit_item_5_tv) {
            setItemSelect(20);

        } else if (view.getId() == R.id.limit_item_10_tv) {
            setItemSelect(30);

        } else if (view.getId() == R.id.dialog_cancel_tv) {
            // Cancel dismisses before notifying the listener, while confirm and custom notify
            // first and then dismiss.
            dismiss();
            listener.onNumCancel();

        } else if (view.getId() == R.id.dialog_povitive_tv) {
            // The initial -1 fails this check and all three presets pass it, so confirm without a
            // choice only shows a toast.
            if (limitNum < 10) {
                ToastUtile.showToast("请选择条数");
                return;
            }
            listener.onNumOption(limitNum);
            dismiss();

        } else if (view.getId() == R.id.add_limit_item_tv) {
            listener.onNumCustom();
            dismiss();

        }
    }

    /**
     * Clears every preset's selected state, then selects the view that matches num. For example,
     * 20 maps to index 1. Any other value would select index 0 but still store num.
     */
    private void setItemSelect(int num) {
        int type = 0;
        for (int i = 0; i < limitItemTvs.length; i++) {
            limitItemTvs[i].setSelected(false);
        }
        switch (num) {
            case 15:
                type = 0;
                break;
            case 20:
                type = 1;
                break;
            case 30:
                type = 2;
                break;
        }
        limitItemTvs[type].setSelected(true);
        limitNum = num;
    }

    public interface OnNumberLimitListener {
        void onNumOption(int limitNum);

        void onNumCustom();

        void onNumCancel();
    }

    public void setOnNumberLimitListener(OnNumberLimitListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
