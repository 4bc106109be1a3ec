/*
 * Shows one medical-record document as HTML in a WebView, or an empty-state text when there is
 * none. The constructor stores the record bean and a type. onViewCreated replaces a missing or
 * blank bean with a fresh one and lets the type pick the BeanTest string written into it. initData
 * then decodes the bean's content and loads it.
 */
package mdistance.ui.pager.emr;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import java.net.URLDecoder;

import mdistance.R;
import mdistance.net.manager.examine.emr.PatDiseaseListManager;
import mdistance.net.res.examine.emr.BeanTest;
import mdistance.net.res.examine.emr.Emr3VGpBrryjl;

import modulebase.ui.pages.MBaseViewPage;

public class MDistancePatDiseasePager extends MBaseViewPage {
    private WebView wv;
    private TextView emptyView;
    private Emr3VGpBrryjl bean;
    int type;

    public MDistancePatDiseasePager(Context context, Emr3VGpBrryjl bean, int type) {
        super(context);
        this.bean = bean;
        this.type = type;
    }


    @Override
    protected void onViewCreated() {
        setContentView(R.layout.pat_disease_pager_layout);
        wv = (WebView) findViewById(R.id.wv);
        emptyView = (TextView) findViewById(R.id.empty_tv);

        BeanTest beanTest = new BeanTest();
        // A null bean, or one with no rymxnr, is swapped for a new instance so that the
        // assignments below and initData have an object to work on.
        if (bean == null || TextUtils.isEmpty(bean.rymxnr)) {
            bean = new Emr3VGpBrryjl();
        }
        // The four record types overwrite rymxnr with a BeanTest string. Other types keep the
        // bean's own value.
        switch (type) {
            case 0:
                break;
            case PatDiseaseListManager.HOSIN_RECORD:
                bean.rymxnr = beanTest.admissionRecord;
                break;
            case PatDiseaseListManager.DISEASE_RECORD:
                bean.rymxnr = beanTest.courseRecord;
                break;
            case 3:
                break;
            case PatDiseaseListManager.OPTION_RECORD:
                bean.rymxnr = beanTest.surgeryRecord;
                break;
            case PatDiseaseListManager.HOSOUT_RECORD:
                bean.rymxnr = beanTest.dischargeRecord;
                break;
            case 6:
                break;
        }
        initData();

    }

    //初始化布局;
    private void initData() {
        String content = null;
        try {
            // Content is treated as URL-encoded UTF-8, so "%41" becomes "A" and "+" becomes a
            // space. If decoding throws, the raw content is used instead.
            content = URLDecoder.decode(bean.getContent(), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            content = bean.getContent();
        }
        if (TextUtils.isEmpty(content)) {
            //空数据;
            emptyView.setVisibility(View.VISIBLE);
            wv.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            wv.setVisibility(View.VISIBLE);
        }
        WebSettings set = wv.getSettings();
        set.setJavaScriptEnabled(true);
        set.setBlockNetworkImage(false);
        // The prepended style makes img elements fill the view width with no border. It is added
        // even when the content is empty, when the WebView is hidden.
        content = "<style>img{border:0;width:100%;}</style>" + content;
        wv.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);

    }
}
