/*
 * Popup for an image captcha. setDes stores the captcha object and the phone number and shows the
 * decoded image. On confirm, the typed text, the phone number and the captcha's business id are
 * sent through a NurseGetVerifyCodeManager request. A reply with code 0 closes the popup and
 * notifies the listener; any other reply, or a failure, shows its message as a toast and leaves
 * the popup open for another try.
 */
package com.example.mnurse.ui.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.mnurse.net.manager.nurse.NurseGetVerifyCodeManager;
import com.example.mnurse.net.req.nurse.NurseGetOrderListReq;
import com.example.mnurse.net.res.nurse.GetOrderListRes;
import com.example.mnurse.net.res.nurse.GetPicCodeRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.ui.win.popup.MBasePopupWindow;
import modulebase.utile.other.ToastUtile;

/**
 * 图形验证码: 输入图中的字符后发送短信验证码, 发出后回调 (1243, 0, null)
 */
public class PopupImageCode223 extends MBasePopupWindow {
    public static final int POP_IMAGE_CODE = 1243;
    private ImageView mIvCode;
    private EditText mEtCode;
    private GetPicCodeRes.GetPicCodeObj mCode;
    private String mPhone;

    public PopupImageCode223(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate() {
        LinearLayout ll = new LinearLayout(activity);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setBackgroundColor(Color.WHITE);
        ll.setPadding(30, 30, 30, 30);
        mIvCode = new ImageView(activity);
        ll.addView(mIvCode, new LinearLayout.LayoutParams(300, 100));
        mEtCode = new EditText(activity);
        mEtCode.setHint("请输入图中的字符");
        ll.addView(mEtCode);
        TextView tvSure = new TextView(activity);
        tvSure.setText("确定");
        tvSure.setPadding(20, 30, 20, 30);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
        ll.addView(tvSure);
        setPopupWindowView(ll);
    }

    public void setDes(GetPicCodeRes.GetPicCodeObj code, String phone) {
        mCode = code;
        mPhone = phone;
        if (code != null && !TextUtils.isEmpty(code.base64Url)) {
            // Keeps only the part after the first comma, which drops a prefix such as
            // "data:image/png;base64,". With no comma, indexOf returns -1 and the whole string is
            // used.
            String data = code.base64Url.substring(code.base64Url.indexOf(',') + 1);
            // Base64.decode throws IllegalArgumentException on malformed input, and nothing here
            // catches it.
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            // decodeByteArray returns null for bytes that are not an image, and
            // setImageBitmap(null) then clears the view.
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            mIvCode.setImageBitmap(bitmap);
        }
    }

    private void sendCode() {
        String text = mEtCode.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtile.showToast("请输入图中的字符");
            return;
        }
        NurseGetVerifyCodeManager manager = new NurseGetVerifyCodeManager(null);
        NurseGetOrderListReq req = manager.getReq();
        req.setPhone(mPhone);
        req.setCaptchaCode(text);
        // Without a captcha object, the business id is sent as null.
        req.businessId = mCode == null ? null : mCode.businessId;
        manager.setOnResultBackListener(new MBaseAbstractManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object object) {
                // The manager must deliver a GetOrderListRes, or this cast throws
                // ClassCastException.
                GetOrderListRes res = (GetOrderListRes) object;
                if (res.getCode() == 0) {
                    dismiss();
                    onPopupBackListener.onPopupBack(POP_IMAGE_CODE, 0, null);
                } else {
                    ToastUtile.showToast(res.getMsg());
                }
            }

            @Override
            public void onFailed(String msg) {
                ToastUtile.showToast(msg);
            }
        });
        manager.doRequest();
    }
}
