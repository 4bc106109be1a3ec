/*
 * Base dialog that sends cancellation to an overridable onWindowCancel hook and can block the back
 * key. The cancel listener is installed in onCreate, so a subclass must call super.onCreate for
 * the hook to run.
 */
package modulebase.ui.win.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

/**
 * use to dialog base
 */

public class MBaseDialog extends Dialog implements View.OnClickListener {

    /**
     * Stored for subclasses to report a choice back; this class never calls it.
     */
    protected OnDialogBackListener onDialogBackListener;

    /**
     * True by default; when false, onBackPressed returns without closing the dialog.
     */
    protected boolean isAvailable = true;

    public MBaseDialog(@NonNull Context context) {
        super(context);
    }

    public MBaseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected MBaseDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onWindowCancel();
            }
        });
    }

    /**
     * 设置返回键是否可用，并禁止点击外部取消
     *
     * @param isAvailable 返回键是否可用
     */
    public void setBackPressedAvailable(boolean isAvailable) {
        this.isAvailable = isAvailable;
        // Outside touches are disabled whatever the argument is.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onBackPressed() {
        if (!isAvailable) {
            return;
        }
        super.onBackPressed();
    }

    public void setOnDialogBackListener(OnDialogBackListener onDailogBackListener) {
        this.onDialogBackListener = onDailogBackListener;
    }

    protected void onWindowCancel() {

    }

    /**
     * Empty default, so subclasses can pass this as a click listener and override only what they
     * use.
     */
    @Override
    public void onClick(View v) {

    }

    public interface OnDialogBackListener {
        void onDialogBack(int position, int positionSon, String... msg);
    }
}
