package modulebase.ui.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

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
                int keyHeight = root.getRootView().getHeight() - rect.bottom;
                boolean isOpen = keyHeight > root.getRootView().getHeight() / 4;
                if (isOpen == opened) {
                    return;
                }
                opened = isOpen;
                if (onKeyboardStateListener != null) {
                    onKeyboardStateListener.onVisibilityChanged(isOpen, isOpen ? keyHeight : 0);
                }
            }
        });
    }

    public void setOnKeyboardStateListener(OnKeyboardStateListener onKeyboardStateListener) {
        this.onKeyboardStateListener = onKeyboardStateListener;
    }

    public static void HideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public interface OnKeyboardStateListener {
        void onVisibilityChanged(boolean opened, int keyheight);
    }
}
