/*
 * Watches the window's visible frame to tell when the soft keyboard opens or closes, and reports
 * each change with the keyboard's height to one listener; two static helpers hide or show it.
 * setEventListener needs the activity's window to exist, and the listener can be set before or
 * after it. opened keeps the last state seen, so only changes are reported.
 */
package modulebase.ui.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import modulebase.utile.other.CommonUtils;

/**
 * Tells when the soft keyboard opens or closes over an activity, and its height.
 */
public class KeyboardManager {
    private OnKeyboardStateListener onKeyboardStateListener;
    private boolean opened;

    public void setEventListener(Activity activity) {
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                root.getWindowVisibleDisplayFrame(rect);
                // The keyboard's height is whatever the visible frame leaves uncovered below it: a
                // root 2000 px tall with a frame bottom of 1200 gives 800.
                int keyHeight = root.getRootView().getHeight() - rect.bottom;
                // Only a gap of more than a quarter of the root's height counts as an open
                // keyboard: 800 against 2000 / 4 = 500 is open.
                boolean isOpen = keyHeight > root.getRootView().getHeight() / 4;
                // Layout passes that keep the same state report nothing.
                if (isOpen == opened) {
                    return;
                }
                opened = isOpen;
                if (onKeyboardStateListener != null) {
                    // A closing keyboard is reported with height 0.
                    onKeyboardStateListener.onVisibilityChanged(isOpen, isOpen ? keyHeight : 0);
                }
            }
        });
    }

    /**
     * Whether the keyboard is open now.
     */
    public boolean getKeyboardState() {
        return opened;
    }

    public void setOnKeyboardStateListener(OnKeyboardStateListener onKeyboardStateListener) {
        this.onKeyboardStateListener = onKeyboardStateListener;
    }

    public static void HideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Puts the cursor in the edit text and opens the keyboard for it.
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        CommonUtils.showSoftInputFromWindow(activity, editText);
    }

    public interface OnKeyboardStateListener {
        void onVisibilityChanged(boolean opened, int keyheight);
    }
}
