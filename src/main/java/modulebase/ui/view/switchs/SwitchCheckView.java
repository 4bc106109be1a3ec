/*
 * Gives the kyleduo SwitchButton its own type; each constructor only passes its arguments on to
 * the library's.
 */
package modulebase.ui.view.switchs;

import android.content.Context;
import android.util.AttributeSet;

import com.kyleduo.switchbutton.SwitchButton;

/**
 * The on/off switch of settings rows.
 */
public class SwitchCheckView extends SwitchButton {

    public SwitchCheckView(Context context) {
        super(context);
    }

    public SwitchCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchCheckView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
