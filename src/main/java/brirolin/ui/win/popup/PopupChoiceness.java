/*
 * Shows the popup_choiceness layout and closes on either of its two buttons; if the inherited
 * onPopupBackListener is set, it then receives P_W_T, 1 and an empty string, the same for both
 * buttons.
 */
package brirolin.ui.win.popup;

import android.app.Activity;
import android.view.View;

import brirolin.R;

import modulebase.ui.win.popup.MBasePopupWindow;

public class PopupChoiceness  extends MBasePopupWindow implements View.OnClickListener {
    public static final int P_W_T = 1;

    public PopupChoiceness(Activity context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        this.setPopupWindowView(R.layout.popup_choiceness);
        findViewById(R.id.cancel_choiceness_tv).setOnClickListener(this);
        findViewById(R.id.cancel_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if(onPopupBackListener==null){
            return;
        }
        onPopupBackListener.onPopupBack(P_W_T, 1, "");

    }
}
