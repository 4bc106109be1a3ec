/*
 * Base activity that subclasses extend to read intent extras, show or hide the soft keyboard, and
 * receive Handler messages and text-editing events through overridable hooks. onCreate builds a
 * Handler whose messages reach handleMessage. The inner TextChangeListener and
 * EditorActionListener forward their callbacks to the activity's hook methods, which do nothing
 * until overridden. The intent and its extras bundle are cached in fields, filled lazily from
 * getIntent or replaced through refreshIntent.
 */
package modulebase.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.Serializable;

public class MyBaseCompatActivity extends AppCompatActivity {
    /**
     * Cached intent read by the extra getters; once it is set, a later setIntent on the activity
     * is not seen until refreshIntent is called.
     */
    private Intent it;
    private Bundle bundle;
    private Handler uiHandler;
    private InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initHandler();
    }


    /**
     * 传入新的intent
     */
    protected void refreshIntent(Intent it) {
        // Both fields are replaced together so getObjectExtra reads the new intent's extras rather
        // than a bundle cached from the old one.
        this.it = it;
        bundle = it.getExtras();
    }

    /**
     * 获取String类型 intent传递参数
     */
    protected String getStringExtra(String name) {
        if (it == null)
            it = getIntent();
        return it.getStringExtra(name);
    }

    /**
     * 获取任意类型对象
     */
    protected Serializable getObjectExtra(String name) {
        if (it == null)
            it = getIntent();
        // The bundle is cached in its own field; getExtras can return null when the intent carries
        // no extras, and then null is returned for every name.
        if (bundle == null)
            bundle = it.getExtras();
        if (bundle == null)
            return null;
        else
            return bundle.getSerializable(name);
    }

    /**
     * 打开隐藏键盘
     */
    protected void setInputMethod(boolean isopen, View contentView) {
        if (imm == null)
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isopen) {
            imm.showSoftInput(contentView, 0);
        }
        if (!isopen) {
            imm.hideSoftInputFromWindow(contentView.getWindowToken(), 0);
        }
    }

    class UiHandler extends Handler {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MyBaseCompatActivity.this.handleMessage(msg);
        }
    }

    protected void handleMessage(Message msg) {
    }

    protected Handler getHandler() {
        if (uiHandler == null)
            initHandler();
        return uiHandler;
    }

    /**
     * The no-argument Handler binds to the calling thread's Looper, which is the main thread when
     * called from onCreate, so handleMessage runs on the UI thread.
     */
    private void initHandler() {
        uiHandler = new UiHandler();
    }


    public class TextChangeListener implements TextWatcher {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            MyBaseCompatActivity.this.beforeTextChanged(s, start, count, after);
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            MyBaseCompatActivity.this.onTextChanged(s, start, before, count);
        }

        public void afterTextChanged(Editable s) {
            MyBaseCompatActivity.this.afterTextChanged(s);
        }
    }

    protected void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    protected void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    protected void afterTextChanged(Editable s) {
    }

    /**
     * Returning false reports the action as not handled, so the default IME behaviour still
     * applies.
     */
    protected boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    public class EditorActionListener implements TextView.OnEditorActionListener {
        /**
         * The constructor only sets the field to plain text with a Send action key; the caller
         * still has to register this listener with setOnEditorActionListener.
         */
        public EditorActionListener(EditText edText) {
            edText.setInputType(InputType.TYPE_CLASS_TEXT);
            edText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        }

        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            return MyBaseCompatActivity.this.onEditorAction(v, actionId, event);
        }
    }

}
