/*
 * Shows the report lookup screen for one patient, whose id card, name, patient id and medical card
 * number arrive as intent extras arg0 to arg3. A hospital list request starts during creation, and
 * the first hospital returned becomes the selected one. A HospitalizedEvent whose tag matches this
 * class name replaces that selection. The two check buttons open the activity registered as
 * "ChecksActivity" with the selected hospital and the patient fields. The EventBus registration
 * made in onCreate is undone in onDestroy.
 */
package brirolin.ui.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import brirolin.R;
import brirolin.net.manager.HospitalsManager;
import brirolin.net.res.YyghYyxx;
import brirolin.ui.event.HospitalizedEvent;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ActivityUtile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 查报告单页面
 */
public class MDocQueryActivity extends MBaseNormalBar {


    LinearLayout hospitalNameLl;
    TextView hospitalNameTv, patNameTv, checkTestTv, checkReportTv;
    private HospitalsManager hospitalsManager;
    /**
     * Filled from extras arg0 (idcard), arg1 (name), arg2 (patId) and arg3 (patMedcardno), and
     * passed on to ChecksActivity in the order patId, idcard, patMedcardno.
     */
    private String idcard, patId, patMedcardno, name;
    /**
     * Selected hospital. It stays null until the request returns a non-empty list or a matching
     * event arrives, and onClick reads its yyid and yymc.
     */
    YyghYyxx hospital;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_mdoc_query, true);

        setBarBack();
        setBarTvText(1, "查报告单");
        setBarColor();

        idcard = getStringExtra("arg0");
        name = getStringExtra("arg1");
        patId = getStringExtra("arg2");
        patMedcardno = getStringExtra("arg3");

        hospitalNameLl = findViewById(R.id.hospital_name_ll);
        hospitalNameTv = findViewById(R.id.hospital_name_tv);
        patNameTv = findViewById(R.id.pat_name_tv);
        checkTestTv = findViewById(R.id.check_test_tv);
        checkReportTv = findViewById(R.id.check_report_tv);

        hospitalNameLl.setOnClickListener(this);
        checkTestTv.setOnClickListener(this);
        checkReportTv.setOnClickListener(this);

        hospitalsManager = new HospitalsManager(this);
        // The answer comes back through OnBack with HOSPITALS_WHAT_SUCCESS or
        // HOSPITALS_WHAT_FAILED.
        hospitalsManager.doRequest();
        patNameTv.setText(name);

        EventBus.getDefault().register(this);
    }

    @Override
    public void OnBack(int id, Object data, String error, String code) {
        switch (id) {
            case HospitalsManager.HOSPITALS_WHAT_SUCCESS:
                List<YyghYyxx> list = (List<YyghYyxx>) data;
                // Null data is treated as an empty list. An empty result leaves the hospital
                // selection and its label unchanged but still marks loading as succeeded.
                list = (list == null) ? new ArrayList<>() : list;
                if (!list.isEmpty()) {
                    hospital = list.get(0);
                    hospitalNameTv.setText(hospital.yymc);
                }
                loadingSucceed();
                break;
            case HospitalsManager.HOSPITALS_WHAT_FAILED:
                loadingFailed();
                break;
        }
        // The base handler runs after this switch for every id, including ids this screen ignores.
        super.OnBack(id, data, error, code);
    }

    @Override
    protected void onClick(int viewId) {
        if (viewId == R.id.hospital_name_ll) {
            ActivityUtile.startActivity(HospitaOptionlActivity.class);
        } else if (viewId == R.id.check_report_tv) {
            // Type "1" is sent for the report button. The rest of the arguments follow the
            // hospital id, hospital name, patId, idcard, patMedcardno order.
            ActivityUtile.startActivity(application.getActivityClass("ChecksActivity"), "1", hospital.yyid, hospital.yymc, patId, idcard,patMedcardno);
        } else if (viewId == R.id.check_test_tv) {
            // The test button sends type "2" with the same arguments as the report button.
            ActivityUtile.startActivity(application.getActivityClass("ChecksActivity"), "2", hospital.yyid, hospital.yymc, patId, idcard,patMedcardno);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(HospitalizedEvent event) {
        // Events whose tag does not match this class's full name are dropped, so selections made
        // for other screens do not change this one.
        if (!event.toCompareTag(getClass().getName())) return;
        hospital = event.hospital;
        hospitalNameTv.setText(hospital.yymc);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this call the bus would keep a reference to the destroyed activity and keep
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }
}
