/*
 * A verification-code view that, whenever timeRest runs, replaces the inherited reset text with a
 * two-colour prompt (blue and red) offering a free voice code.
 */
package modulebase.ui.view.down;

import android.content.Context;
import android.util.AttributeSet;

import com.library.baseui.utile.other.StringUtile;

public class VerificationCodeVoiceView extends VerificationCodeView {

    public VerificationCodeVoiceView(Context context) {
        super(context);
    }

    public VerificationCodeVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void timeRest() {
        super.timeRest();
        CharSequence hint = StringUtile.getHtmlColor(new String[]{"#0893FF","#ff0000"}, new String[]{"收不到验正码,", "免费获取语音验证码"});
        setText(hint);
    }
}
