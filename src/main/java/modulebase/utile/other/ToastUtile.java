/*
 * Shows toasts through one shared Toast, so each new message cancels the one on screen before
 * showing.
 */
package modulebase.utile.other;

import android.view.Gravity;
import android.widget.Toast;

import modulebase.ui.activity.MBaseApplication;

/**
 * toast 工具
 * */
public class ToastUtile {
    private static Toast toast;

    public static void showToast(int str) {
        showToast(str,Gravity.BOTTOM);
    }
    public static void showToast(String str) {
        showToast(str,Gravity.BOTTOM);
    }

    public static void showToast(int str, int gravity) {
        showToast(MBaseApplication.context.getString(str), gravity);
    }
    /**
     *  gravity = Gravity.BOTTOM;Gravity.CENTER;
     *
     * */
    public static void showToast(String str, int gravity) {
        if (toast == null) {
            try {
                toast = Toast.makeText(MBaseApplication.context, str, Toast.LENGTH_SHORT);
                // Bottom toasts are lifted 100 pixels; any other gravity gets no offset.
                if(gravity== Gravity.BOTTOM)
                toast.setGravity(gravity,0,100);
                else
                toast.setGravity(gravity,0,0);
                toast.show();
            } catch (Exception e) {
            }
        } else {
            // Cancels the showing toast and recurses once, now taking the create branch.
            toast.cancel();
            toast = null;
            showToast(str, gravity);
        }
    }
}
