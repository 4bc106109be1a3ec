package brirolin.ui.win.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import brirolin.R;

import modulebase.ui.win.dialog.MBaseDialog;

/**
 * A number to type in: the title, the field with its hint, and the unit after it. The type given
 * to show comes back with every callback.
 */
public class SetPriceDialog extends MBaseDialog {
    private TextView titleTv;
    private EditText priceEt;
    private TextView unitTv;
    private String title, hint, unit;
    private int type;
    private TextInputLlistenr textInputLlistenr;

    public SetPriceDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_set_price);
        titleTv = findViewById(R.id.price_title_tv);
        priceEt = findViewById(R.id.price_et);
        unitTv = findViewById(R.id.price_unit_tv);
        findViewById(R.id.price_cancel_tv).setOnClickListener(this);
        findViewById(R.id.price_sure_tv).setOnClickListener(this);
        priceEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (textInputLlistenr != null) {
                    textInputLlistenr.afterPriceChanged(s, type);
                }
            }
        });
    }

    public void setData(String title, String hint, String unit) {
        this.title = title;
        this.hint = hint;
        this.unit = unit;
    }

    public void show(int type) {
        this.type = type;
        show();
        titleTv.setText(title);
        priceEt.setText("");
        priceEt.setHint(hint);
        unitTv.setText(unit);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.price_sure_tv) {
            String text = priceEt.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                return;
            }
            dismiss();
            if (textInputLlistenr != null) {
                textInputLlistenr.onInputText(text, type);
            }
        } else if (v.getId() == R.id.price_cancel_tv) {
            dismiss();
            if (textInputLlistenr != null) {
                textInputLlistenr.onCancel(type);
            }
        }
    }

    public void setTextInputLlistenr(TextInputLlistenr textInputLlistenr) {
        this.textInputLlistenr = textInputLlistenr;
    }

    public interface TextInputLlistenr {
        void onInputText(String massg, int type);

        void onCancel(int type);

        void afterPriceChanged(Editable editable, int type);
    }
}
