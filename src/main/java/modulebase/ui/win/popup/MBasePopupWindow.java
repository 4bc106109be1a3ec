/*
 * Builds a popup window from a layout that a subclass supplies in its onCreate hook, and dims the
 * host activity's window while the popup is open. The constructor stores the activity and then
 * calls onCreate, which is expected to call setPopupWindowView. That call installs the view,
 * sizing, animation, focus, a transparent background and this class as its own dismiss listener.
 * Each show method drops the window alpha to 0.5, and onDismiss restores it to 1.
 */
package modulebase.ui.win.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import basemodule.R;

/**
 * 弹出框基类
 */
public abstract class MBasePopupWindow extends PopupWindow implements PopupWindow.OnDismissListener, View.OnClickListener {

    /**
     * Subclasses decide what the three values mean; PopupChooseCallType passes its chosen style as
     * both popupType and position, with a null object.
     */
    public interface OnPopupBackListener {
        void onPopupBack(int popupType, int position, Object object);
    }

    /**
     * 图片选择
     */
    public static final int POPUP_TYPE_PHOTO = 1;

    protected OnPopupBackListener onPopupBackListener;
    protected Activity activity;
    protected View contextView;

    /**
     * onCreate runs inside this constructor, before any subclass field initializer or constructor
     * body, so fields it assigns must not have initializers that would overwrite them afterwards.
     */
    public MBasePopupWindow(Activity activity) {
        this.activity = activity;
        onCreate();
    }

    protected abstract void onCreate();

    /**
     * Inflating with a null parent discards the layout root's own size attributes, so the size
     * comes from setLayoutParams instead.
     */
    protected void setPopupWindowView(int resId) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contextView = inflater.inflate(resId, null);
        setPopupWindowView(contextView);
    }

    protected void setPopupWindowView(View contextView) {
        setView(contextView);
    }

    /**
     * Setting a background drawable together with focusable lets the popup receive key events and
     * be dismissed by an outside touch; registering itself as dismiss listener is what undims the
     * activity.
     */
    private void setView(View contextView) {
        this.contextView = contextView;
        this.setContentView(contextView);
        setLayoutParams();
        setaAnimation();
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        this.setOnDismissListener(this);
    }

    protected void setLayoutParams() {
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    protected void setaAnimation() {
        this.setAnimationStyle(R.style.PopupAnimation);
    }

    /**
     * Works only after setPopupWindowView has run; before that contextView is null.
     */
    protected <T extends View> T findViewById(int id) {
        return contextView.findViewById(id);
    }

    /**
     * 默认点击控件下面出现
     */
    public void showDown(View v) {
        this.showAsDropDown(v);
        backgroundAlpha(activity, 0.5f);
    }

    /**
     * @param gravity Gravity.BOTTOM :PopupWindow创建在布局文件底部
     *                Gravity.TOP :PopupWindow创建在布局文件顶部
     */
    public void showLocation(View id, int gravity) {
        this.showAtLocation(id, gravity, 0, 0);
        backgroundAlpha(activity, 0.5f);
        onShow();
    }

    public void showLocation(int gravity) {
        this.showLocation(activity.findViewById(android.R.id.content), gravity);
    }

    /**
     * Changes the alpha of the whole activity window, not the popup; 0.5 dims it and 1 restores
     * it.
     */
    private void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().setAttributes(lp);
    }

    /**
     * On API 24+ the height is fixed to the space below the anchor, for example a 1920 px display
     * with the anchor bottom at 400 gives 1520.
     */
    @Override
    public void showAsDropDown(View anchor) {
        //android 7.0以上的设备，将弹出框的高度设置为全屏减去该控件全局位置的底部位置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

    @Override
    public void onDismiss() {
        backgroundAlpha(activity, 1f);
    }

    public void setOnPopupBackListener(OnPopupBackListener onPopupBackListener) {
        this.onPopupBackListener = onPopupBackListener;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Hook that showLocation runs after dimming; empty by default.
     */
    protected void onShow() {

    }
}
