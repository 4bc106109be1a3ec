/*
 * Shows one PDF form for a care order and leads on to VarifyIdentityActivity. The form is either
 * the unsigned file, found by requesting the form list through NurseValuationPdfListManager and
 * picking the item matching mVarifyType, or the signed file, when the intent already carries a
 * serializable bean. onCreate chooses between these two paths. Both end in downloadPdf once
 * storage write access is granted, either at once or later through onRequestPermissionsResult.
 * downloadPdf fetches the chosen path on a worker thread and hands the local file to the PDFView
 * on the UI thread. mBean and mIsShowBefore are the shared state that decide which file is
 * fetched, and any RefreshListEvent closes the screen.
 */
package com.example.mnurse.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.mnurse.R;
import com.example.mnurse.net.manager.nurse.NurseValuationPdfListManager;
import com.example.mnurse.net.req.nurse.ValuationPdfListReq;
import com.example.mnurse.net.res.nurse.ValuationPdfListRes;
import com.example.mnurse.utils.DownloadPictureUtil;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.event.RefreshListEvent;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the three PDFView listener interfaces so that displayFromFile can pass this activity
 * as its page-change, load and draw callback.
 */
public class VarifyFileDetailsActivity extends MBaseNormalBar implements OnPageChangeListener, OnLoadCompleteListener,
        OnDrawListener
{
    private WebView mWebview;
    private PDFView mPdfview;
    /**
     * Bottom action that opens VarifyIdentityActivity; it is hidden when the signed copy is being
     * viewed.
     */
    private View          mRvBottom;
    /**
     * The form being shown; it stays null until the intent supplies it or the list request finds a
     * match, and every call site of downloadPdf sets it first.
     */
    private ValuationPdfListRes.ValuationPdfList mBean;
    /**
     * From the arg0, arg1 and arg2 extras: the order detail id, the survey id used both in the
     * request and to pick the form, and a value passed through untouched to
     * VarifyIdentityActivity.
     */
    private String mOrderId, mVarifyType, mRealNameAuth;
    private NurseValuationPdfListManager mManager;
    /**
     * true selects getSignBeforePath and false selects getSignAfterPath; it is cleared only when
     * the intent carries a bean, so the list-request path always shows the unsigned file.
     */
    private boolean mIsShowBefore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_varify_file_details);

        setBarColor();
        setBarBack();
        setBarTvText(1, "待签名文件");
        mOrderId = getStringExtra("arg0");
        mVarifyType = getStringExtra("arg1");
        mRealNameAuth = getStringExtra("arg2");
        mBean = (ValuationPdfListRes.ValuationPdfList) getIntent().getSerializableExtra("bean");
        // Registered here and unregistered in onDestroy so that onBack can close this screen when
        // a RefreshListEvent arrives.
        EventBus.getDefault().register(this);
        mWebview = findViewById(R.id.web_view);
        mPdfview = findViewById(R.id.pdfView);
        mRvBottom = findViewById(R.id.rv_bottom);
        // The activity itself is the click listener: onClick handles rv_bottom and passes any
        // other view to the base class.
        mRvBottom.setOnClickListener(this);


        // A bean in the intent means the signed copy is to be viewed, so no list request is made
        // and the bottom action is hidden.
        if (mBean != null)//签名后查看PDF
        {
            setBarTvText(1, "签名文件");
            mIsShowBefore = false;
            mRvBottom.setVisibility(View.GONE);
            Log.e("mBean ", mBean.toString());
            // Runtime permissions exist only from API 23; below that the manifest grant is enough
            // and the download starts at once. Request code 222 links the answer to
            // onRequestPermissionsResult, which resumes with downloadPdf.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA},
                            222);
                } else
                {
                    downloadPdf();
                }
            } else
            {
                downloadPdf();
            }
        } else//签名前查看PDF
        {
            // onCreate runs once per instance, so mManager is still null here; the request carries
            // the order detail id and the survey id.
            if (mManager == null)
                mManager = new NurseValuationPdfListManager(this);
            ValuationPdfListReq req = mManager.getReq();
            req.setOrderDetailId(mOrderId);
            req.setSurveyId(mVarifyType);
            mManager.setOnResultBackListener(new NurseValuationPdfListManager.OnResultBackListener()
            {
                @Override
                public void onSuccessed(Object data)
                {
                    dialogDismiss();
                    ValuationPdfListRes res = (ValuationPdfListRes) data;
                    // Code 0 means success; any other code only shows the response message and
                    // leaves mBean null, so a tap on the bottom action then does nothing.
                    if (res.getCode() == 0)
                    {
                        ArrayList<ValuationPdfListRes.ValuationPdfList> list = res.getList();
                        if (list != null && list.size() > 0)
                        {
                            for (int i = 0; i < list.size(); i++)
                            {
                                ValuationPdfListRes.ValuationPdfList subBean = list.get(i);
                                // Each list item whose survey id equals mVarifyType becomes mBean,
                                // its name replaces the title, and its unsigned file is fetched;
                                // if no item matches, nothing is displayed and mBean stays null.
                                if (TextUtils.equals(subBean.getSurveyId(), mVarifyType))
                                {
                                    mBean = subBean;
                                    if (mBean != null)
                                    {
                                        setBarTvText(1, mBean.getName());
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                        {
                                            if (ContextCompat.checkSelfPermission(VarifyFileDetailsActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                    != PackageManager.PERMISSION_GRANTED)
                                            {
                                                ActivityCompat.requestPermissions(VarifyFileDetailsActivity.this,
                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                                                Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA},
                                                        222);
                                                // Leaves the callback while the permission dialog is
                                                // up; the download continues from
                                                // onRequestPermissionsResult once write access is
                                                // granted.
                                                return;
                                            } else
                                            {
                                                downloadPdf();
                                            }
                                        } else
                                        {
                                            downloadPdf();
                                        }
                                    }
                                }
                            }
                        }
                    } else
                    {
                        ToastUtile.showToast(res.getMsg());
                    }
                }

                @Override
                public void onFailed(String error)
                {
                    // The progress dialog opened before doRequest is closed on failure as well as
                    // on success.
                    dialogDismiss();
                    ToastUtile.showToast(error);
                }
            });
            dialogShow();
            mManager.doRequest();
        }
    }

    //文件下载
    private void downloadPdf()
    {
        // saveImages runs on a new thread so the UI thread is not blocked; it needs mBean to be
        // non-null, which every caller ensures.
        new Thread(new Runnable()
        {
            private String path;
            @Override
            public void run()
            {
              if (mIsShowBefore)
              {
                  Log.e("BeforePath()" , mBean.getSignBeforePath());
                  path = DownloadPictureUtil.getInstence().saveImages(mBean.getSignBeforePath() , VarifyFileDetailsActivity.this);
              }else {
                  Log.e("getSignAfterPath()" , mBean.getSignAfterPath());
                  path = DownloadPictureUtil.getInstence().saveImages(mBean.getSignAfterPath() , VarifyFileDetailsActivity.this);
              }
                // PDFView is a view and must be touched on the UI thread, so loading is posted
                // back there; the path field carries the result from the worker runnable to this
                // one.
                VarifyFileDetailsActivity.this.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // saveImages gives null when the download failed.
                        if (path != null) {
                            displayFromFile(new File(path));
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 222 is handled here. grantResults[0] is the answer for
        // WRITE_EXTERNAL_STORAGE because that permission is first in both request arrays, so the
        // other three answers don't affect the download. A denial shows a toast and nothing is
        // displayed.
        switch (requestCode) {
            case 222:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    downloadPdf();
                } else {
                    Toast.makeText(this, "很遗憾你把读写权限禁用了。请务必开启读写权限享受我们提供的服务吧。", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    @Override
    public void onClick(View v)
    {
        // rv_bottom forwards the order id, survey id, bean id and mRealNameAuth; it needs mBean,
        // so a tap before the list request has matched does nothing. ""+mOrderId turns an absent
        // id into the text "null".
        if (v.getId() == R.id.rv_bottom)
        {
            if (mBean == null)
            {
                return;
            }
            ActivityUtile.startActivity(VarifyIdentityActivity.class, "" + mOrderId , mVarifyType , mBean.getId() , mRealNameAuth);
        } else
        {
            super.onClick(v);
        }
    }


    private String downFile(String urlString)
    {
        try
        {

            URL url = new URL(urlString);//创建url对象
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();//打开连接
            conn.setRequestMethod("GET");//设置请求的类型
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.connect();
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK)//判断请求是否成功
            {
                InputStream is = conn.getInputStream();//获取输入流
                byte[] buffer = new byte[1];
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                BufferedOutputStream bs = new BufferedOutputStream(bos);
                int read = is.read(buffer);
                while (read > 0)
                {
                    bs.write(buffer);
                    read = is.read(buffer);
                }
                bs.close();
                String baseDir = Environment.getExternalStorageDirectory() + "/download/";
                String[] split = urlString.split("/");
                String fileName = baseDir + split[split.length - 1];
                File file = new File(fileName);

                FileOutputStream fos = new FileOutputStream(file);
                fos.write(bos.toByteArray());
                fos.close();
                conn.disconnect();//断开连接
                Log.d("下载完成", "下载完成");
                openPDF(file);//打开PDF

                return file.getAbsolutePath();//返回文件绝对路径
            }
        } catch (Exception e)
        {
            System.out.println(e.getMessage());
        }

        return "";
    }

    private void openPDF(File file)
    {
        if (file.exists())
        {
            Log.d("打开", "打开");
            Uri path = Uri.fromFile(file);
            // 打开pdf文件
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(path, "application/pdf");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            try
            {
                startActivity(intent);
            } catch (Exception e)
            {
                Log.d("打开失败", "打开失败");
            }
        }
    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Pairs with the register call in onCreate; EventBus keeps hold of its subscribers, so
        // without this a destroyed activity would stay referenced and would still receive events.
        EventBus.getDefault().unregister(this);
    }

    // 主线程回调该方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(RefreshListEvent event)
    {
        // Any RefreshListEvent closes this screen; the event's contents are not read.
        finish();
    }

    private void displayFromFile(File file)
    {
        // Opens the file at its first page, index 0, with this activity receiving the page-change,
        // load and draw callbacks.
        mPdfview.fromFile(file)
                .defaultPage(0)
                .onPageChange(this)
                .onLoad(this)
                .onDraw(this)
                .enableSwipe(false) // allows to block changing pages using swipe
                .enableAnnotationRendering(true) // render annotations (such as comments, colors or forms)
                .load();
    }

    @Override
    public void onPageChanged(int page, int pageCount)
    {
        Toast.makeText(this, "page= " + page + " pageCount= " + pageCount, Toast.LENGTH_SHORT).show();
    }

    /**
     * Empty override of the Activity callback; this screen does not use pointer capture.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture)
    {

    }

    @Override
    public void loadComplete(int nbPages)
    {
        // nbPages is the page count of the loaded document, shown once for each load.
        Toast.makeText(this, "加载完成" + nbPages, Toast.LENGTH_SHORT).show();
    }

    /**
     * Required by OnDrawListener; nothing extra is drawn over the pages.
     */
    @Override
    public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage)
    {

    }
}
