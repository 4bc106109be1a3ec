/*
 * Upload progress dialog that shows a name, a bar and a percentage, and switches to a success
 * panel when setUploadComplete is called. show() resets the bar to 0% and displays the stored
 * name. dismiss() restores the progress panel at zero so the dialog can be reused. The stop button
 * reports DAILOG_TYPE with code 2 through the base listener without dismissing, and the dialog
 * cannot be cancelled by the user.
 */
package dranodor.ui.win.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.library.baseui.utile.other.NumberUtile;

import java.text.DecimalFormat;

import modulebase.ui.win.dialog.MBaseDialog;
import modulebase.utile.other.DLog;

import dranodor.R;

/**
 * 上传进度
 */
public class DialogUploadProgress extends MBaseDialog {

    TextView uploadTitleTv;
    TextView uploadProgressTv;
    ProgressBar uploadPb;
    TextView uploadSucceedTitleTv;
    TextView uploadSucceedTv;
    LinearLayout progressLl;
    LinearLayout succeedLl;


    private String name;


    public DialogUploadProgress(@NonNull Context context) {
        super(context, R.style.WaitingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_upload_progress);
        progressLl = (LinearLayout) findViewById(R.id.progress_ll);
        uploadTitleTv = (TextView) findViewById(R.id.upload_title_tv);
        uploadProgressTv = (TextView) findViewById(R.id.upload_progress_tv);
        uploadPb = (ProgressBar) findViewById(R.id.upload_pb);
        succeedLl = (LinearLayout) findViewById(R.id.succeed_ll);
        uploadSucceedTitleTv = (TextView) findViewById(R.id.upload_succeed_title_tv);
        uploadSucceedTv = (TextView) findViewById(R.id.upload_succeed_tv);
        findViewById(R.id.upload_stop_tv).setOnClickListener(this);
        setCancelable(false);
        succeedLl.setVisibility(View.GONE);
    }

    public void setUploadName(String name) {
        this.name = name;
    }

    public void setUploadComplete() {
        setUploadComplete("您可以返回文章编辑页面查看或继续上传");
    }

    /**
     * The progress panel is made INVISIBLE rather than GONE, so it keeps its space while the
     * success panel is shown.
     */
    public void setUploadComplete(String msg) {
        uploadSucceedTitleTv.setText("上传成功");
        uploadSucceedTv.setText(msg);
        progressLl.setVisibility(View.INVISIBLE);
        succeedLl.setVisibility(View.VISIBLE);
    }

    /**
     * The percentage uses double division truncated to an int, so 3 of 8 gives 37.5, which becomes
     * 37%. With a total of 0, a progress of 0 yields NaN, which casts to 0%, and a positive
     * progress yields Infinity, which casts to Integer.MAX_VALUE.
     */
    public void setProgress(int progress, int total) {
        uploadPb.setMax(total);
        uploadPb.setProgress(progress);

        uploadProgressTv.setText((int) ((double) progress / total * 100) + "%");
    }

    /**
     * Takes a fraction, rounds it to two decimals through DecimalFormat, parses it back (falling
     * back to 0.00) and scales it to a rounded percentage. For example, 0.456 becomes "0.46" and
     * then 46%.
     */
    public void setProgress(double progress) {
        DecimalFormat df = new DecimalFormat("0.00");//格式化处理小数点后位数
        String number = df.format(progress);
        double value = NumberUtile.getStringToDouble(number, 0.00);
        int percent = (int) Math.round(value * 100);
        DLog.e("DialogUploadProgress", "上传进度：" + "progress：" + value + " p:" + percent + " number:" + number);
        uploadPb.setMax(100);
        uploadPb.setProgress(percent);
        uploadProgressTv.setText(percent + "%");
    }

    private void setData() {
        setProgress(0.00);
        uploadTitleTv.setText(name);
    }

    /**
     * Identifies this dialog in onDialogBack callbacks.
     */
    public static final int DAILOG_TYPE = 200;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.upload_stop_tv) {
            onDialogBackListener.onDialogBack(DAILOG_TYPE, 2, "");
        }
    }

    @Override
    public void show() {
        super.show();
        setData();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Resets the panels and the bar after closing so a later show starts from the progress
        // view.
        progressLl.setVisibility(View.VISIBLE);
        succeedLl.setVisibility(View.GONE);
        setProgress(0.00);
    }
}
