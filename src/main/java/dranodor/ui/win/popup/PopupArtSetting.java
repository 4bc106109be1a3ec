package dranodor.ui.win.popup;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.library.baseui.view.text.TextViewManager;

import modulebase.ui.win.popup.MBasePopupWindow;

import dranodor.R;

/**
 * 文章设置
 */
public class PopupArtSetting extends MBasePopupWindow {

    TextView artRecommandTv;
    TextView artCompileTv;
    TextView artDeteleTv;
    /**
     * The value 100 is shared with PopupArtAdd and PopupArtSave.
     */
    public static final int POPUP_TYPE = 100;

    public PopupArtSetting(Activity context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        setPopupWindowView(R.layout.popup_art_setting);
        artRecommandTv = getContentView().findViewById(R.id.art_recommand_tv);
        artCompileTv = getContentView().findViewById(R.id.art_compile_tv);
        artDeteleTv = getContentView().findViewById(R.id.art_detele_tv);

        artRecommandTv.setOnClickListener(this);
        artCompileTv.setOnClickListener(this);
        artDeteleTv.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // These are separate ifs, not else-if, but the ids differ, so at most one callback fires
        // per tap.
        dismiss();
        int id = v.getId();
        if (id == R.id.art_recommand_tv) {
            onPopupBackListener.onPopupBack(POPUP_TYPE, 1, "");
        }
        if (id == R.id.art_compile_tv) {
            onPopupBackListener.onPopupBack(POPUP_TYPE, 2, "");
        }
        if (id == R.id.art_detele_tv) {
            onPopupBackListener.onPopupBack(POPUP_TYPE, 3, "");
        }
    }

    /**
     * Call this only after onCreate. True shows the cancel text with the "on" icon. False offers
     * recommending with the "off" icon.
     */
    public void setIsRecommand(boolean isRecommend) {
        String text = isRecommend ? "取消推荐" : "推荐文章";
        int icon = isRecommend ? R.mipmap.art_recomand_on : R.mipmap.art_command_off;
        TextViewManager.setText(activity, artRecommandTv, icon, text, 0);
    }

    // 不使用弹出动画
    @Override
    protected void setaAnimation() {
    }

}
