/*
 * Lets the user find a patient for a referral by typing or by scanning a barcode, then passes the
 * chosen patient on through EventBus and closes. Each change to the search text either clears the
 * list (when the text is empty) or sends the whole text as the key of a PatSearchReferralManager
 * request. Results come back in OnBack and fill the adapter. The scan button checks the camera
 * permission, asking for it with code 321 when it is missing, and starts a one-dimensional barcode
 * scan. The scan result, or a matching CardsEvent of type 3, is written into the search box. The
 * activity stays registered on EventBus from onCreate until onDestroy.
 */
package mpat.ui.activity.pats.details;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.ArrayList;
import java.util.List;

import modulebase.ui.action.MBaseNotBar;
import modulebase.ui.activity.MyBaseCompatActivity;
import modulebase.ui.event.CardsEvent;
import modulebase.ui.manager.KeyboardManager;

import mpat.R;
import mpat.net.manage.pat.details.PatSearchReferralManager;
import mpat.net.res.pat.details.PatReferral;
import mpat.ui.activity.referral.ReferralApplyActivity;
import mpat.ui.adapter.pat.PatSerchReferralAdapter;
import mpat.ui.event.PatOptionEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PatSearchReferralActivity extends MBaseNotBar implements AdapterView.OnItemClickListener {

    private EditText patSearchEt;
    ListView lv;
    PatSerchReferralAdapter adapter;
    TextView serachHintTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pat_search);

        lv = (ListView) findViewById(R.id.lv);
        serachHintTv = (TextView) findViewById(R.id.serach_hint_tv);
        patSearchEt = (EditText) findViewById(R.id.pat_search_et);
        lv = (ListView) findViewById(R.id.lv);
        serachHintTv =  (TextView) findViewById(R.id.serach_hint_tv);

        findViewById(R.id.bar_cancle_tv).setOnClickListener(this);
        findViewById(R.id.bar_back_tv).setOnClickListener(this);
        findViewById(R.id.card_scan_iv).setOnClickListener(this);

        // initview uses the views found above, so it must run after them.
        initview();
        // Registration comes after the views exist, because the CardsEvent handler writes into
        // patSearchEt.
        EventBus.getDefault().register(this);
    }

    /**
     * The no-result hint stays hidden until a search returns an empty list. The keyboard is opened
     * on the search box so the user can type at once.
     */
    private void initview() {
        serachHintTv.setVisibility(View.GONE);
        patSearchEt.addTextChangedListener(new MyBaseCompatActivity.TextChangeListener());
        adapter = new PatSerchReferralAdapter();
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        KeyboardManager.showSoftInputFromWindow(this, patSearchEt);
    }

    /**
     * Created on the first search and reused, so each later search only replaces the key and sends
     * again.
     */
    PatSearchReferralManager searchPatManager;

    public void searchForName(String name) {
        if (searchPatManager == null) {
            searchPatManager = new PatSearchReferralManager(this);
        }
        searchPatManager.setDataKey(name);
        searchPatManager.doRequest();
    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.bar_cancle_tv) {
            patSearchEt.setText("");
        }
        if (id == R.id.bar_back_tv) onBackPressed();

        if (id == R.id.card_scan_iv) {
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                scanCode();
            } else { //去请求
                // The request code 321 must match the one checked in onRequestPermissionsResult,
                // or the scan never starts after the user grants access.
                ActivityCompat.requestPermissions(activity, permissions, 321);
            }
        }
    }
    /**
     * Only the camera permission is requested, so onRequestPermissionsResult checks just the first
     * grant result.
     */
    private String[] permissions = new String[]{
            Manifest.permission.CAMERA,//相机权限
    };
    /**
     * The scan is limited to one-dimensional barcodes and uses ScanCodeActivity as the capture
     * screen on camera 0. Its result comes back in onActivityResult.
     */
    private void scanCode() {
        IntentIntegrator integrator = new IntentIntegrator(this);
        integrator.setDesiredBarcodeFormats(IntentIntegrator.ONE_D_CODE_TYPES);
        integrator.setCaptureActivity(ScanCodeActivity.class);
        integrator.setPrompt("请扫描条形码");
        integrator.setCameraId(0);
        integrator.setBeepEnabled(true);
        integrator.setBarcodeImageEnabled(true);
        integrator.initiateScan();
    }

    /**
     * A denial, or any other request code, does nothing, so the user has to tap the scan button
     * again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(requestCode == 321 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            scanCode();
        }
    }

    @Override
    public void OnBack(int what, Object data, String message, String stag) {
        // PAT_LIST_SUCCESS carries the finished search as a list of PatReferral. An empty list
        // shows the no-result hint.
        if (what == PatSearchReferralManager.PAT_LIST_SUCCESS && !TextUtils.isEmpty(patSearchEt.getText())) {
            // Results are applied only while the box still has text. This stops a late reply for a
            // box the user has since cleared from refilling the list that onTextChanged emptied.
            List<PatReferral> ts = (List<PatReferral>) data;
            adapter.setData(ts);
            serachHintTv.setVisibility(ts.size() == 0 ? View.VISIBLE : View.GONE);
        }

        super.OnBack(what, data, message, stag);
    }


    /**
     * There is no delay or merging of requests: typing "abc" one letter at a time sends three
     * searches, for "a", "ab" and "abc", and whichever reply arrives is shown.
     */
    @Override
    protected void onTextChanged(CharSequence s, int start, int before, int count) {
        String hitName = s.toString();
        if (TextUtils.isEmpty(hitName))
            adapter.setData(new ArrayList<>());
        else
            searchForName(hitName);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the adapter directly, because this list has no header rows.
        PatReferral referral = adapter.getItem(position);
        PatOptionEvent event = new PatOptionEvent();
        // The event carries the chosen referral and ReferralApplyActivity as its target class.
        // This screen then finishes, leaving the next step to whoever handles the event.
        event.type = 1;
        event.pat = referral;
        event.cls = ReferralApplyActivity.class;
        EventBus.getDefault().post(event);
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(CardsEvent event) {
        // Only events tagged with this class name are handled. Of those, only type 3 with a
        // non-empty result fills the box, with the cursor placed at the end.
        boolean pass = event.toCompareTag(getClass().getName());
        if (!pass) return;
        if(event.type == 3){
            if(!TextUtils.isEmpty(event.result)){
                patSearchEt.setText(event.result);
                patSearchEt.setSelection(event.result.length());
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // parseActivityResult returns null for results that are not from a scan, so other activity
        // results pass through untouched.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            String contents = result.getContents();
            // A cancelled scan gives empty contents and leaves the box unchanged.
            if(!TextUtils.isEmpty(contents)){
                Log.e("扫描结果: ", contents);
                patSearchEt.setText(contents);
                patSearchEt.setSelection(contents.length());
            }
        }

    }




}
