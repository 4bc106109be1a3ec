/*
 * Builds a dialog shown after a face is not recognised. onCreate loads the layout, sets the dialog
 * as click listener for the retry and cancel views, and fills the hint view with HTML-styled text
 * from StringUtile. Any click runs the base handling and then closes the dialog. Only the retry
 * view also reports back, calling onDialogBackListener with 0 and 1 when a listener is set.
 */
package maccount.ui.win.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.library.baseui.utile.other.StringUtile;

import maccount.R;

import modulebase.ui.win.dialog.MBaseDialog;

public class FaceErrorDialog extends MBaseDialog {
    private TextView dialogFaceHintTv, dialogFaceAgainTv, dialogFaceCancelTv;

    public FaceErrorDialog(@NonNull Context context) {
        super(context, R.style.CommonDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maccount_dialog_face_error);
        dialogFaceHintTv = (TextView) findViewById(R.id.dialog_face_hint_tv);
        dialogFaceAgainTv = (TextView) findViewById(R.id.dialog_face_again_tv);
        dialogFaceCancelTv = (TextView) findViewById(R.id.dialog_face_cancel_tv);
        dialogFaceAgainTv.setOnClickListener(this);
        dialogFaceCancelTv.setOnClickListener(this);
        // The two arrays are handed to StringUtile.getHtmlSmall, and the second piece starts with
        // a line break so the retry prompt sits on its own line.
        Spanned text = StringUtile.getHtmlSmall(new String[] {"未能识别面孔"}, new String[]{"<br>再试一次"});
        dialogFaceHintTv.setText(text);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The dialog is dismissed before the listener check, so it closes even when no listener is
        // set.
        dismiss();
        if (onDialogBackListener == null) {
            return;
        }
        // The cancel view only closes the dialog, and the listener hears only about retry.
        if (v.getId() == R.id.dialog_face_again_tv) {
            onDialogBackListener.onDialogBack(0, 1);
        }
    }
}
