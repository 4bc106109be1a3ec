/*
 * Edits a frequent-location address as free text. The screen opens with the value passed as
 * "arg0", shows a live character count out of 200, and on confirm posts the trimmed text in an
 * AddressEvent and closes. An empty or all-space entry is refused with a toast, and nothing is
 * posted.
 */
package com.example.mnurse.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.example.mnurse.R;
import com.example.mnurse.event.AddressEvent;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;

public class EdittextActivity extends MBaseNormalBar {

    private EditText mEt;
    private String mAddress;
    private TextView countTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edittext);
        mAddress = getStringExtra("arg0");
        setBarColor();
        setBarBack();
        setBarTvText(1, "常在地点");
        setBarTvText(2, "确认");
        initViews();
    }

    private void initViews() {
        mEt = (EditText) findViewById(R.id.et_content);
        countTv = (TextView) findViewById(R.id.tv_count);
        mEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the full untrimmed text, so leading and trailing spaces are included;
                // this code only displays the 200 and does not cut the text.
                String string = mEt.getText().toString();
                if (TextUtils.isEmpty(string)) {
                    countTv.setText(0 + "/200");
                } else {
                    countTv.setText(string.length() + "/200");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Setting the prefilled text fires the watcher, so the counter matches it; the cursor is
        // then placed after the last character.
        if (!TextUtils.isEmpty(mAddress)) {
            mEt.setText(mAddress);
            mEt.setSelection(mAddress.length());
        }
    }

    @Override
    protected void option() {
        String text = mEt.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtile.showToast("请填写地址");
            return;
        }

        AddressEvent event = new AddressEvent();
        event.setContent(text);
        EventBus.getDefault().post(event);
        finish();
    }
}
