package brirolin.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import brirolin.R;
import brirolin.net.manager.HospitalsManager;
import brirolin.net.res.YyghYyxx;
import brirolin.ui.adapter.HosOptionAdapter;
import brirolin.ui.event.HospitalizedEvent;

import modulebase.ui.action.MBaseNormalBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择医院: the chosen hospital goes back to the report query as a HospitalizedEvent.
 */
public class HospitaOptionlActivity extends MBaseNormalBar implements AdapterView.OnItemClickListener {
    private HosOptionAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_option, true);
        setBarBack();
        setBarColor();
        setBarTvText(1, "选择医院");
        ListView lv = findViewById(R.id.list_lv);
        adapter = new HosOptionAdapter(this);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        new HospitalsManager(this).doRequest();
    }

    @Override
    public void OnBack(int what, Object obj, String msg, String other) {
        if (what == HospitalsManager.HOSPITALS_WHAT_SUCCESS) {
            adapter.setData((List<YyghYyxx>) obj);
            loadingSucceed();
        } else if (what == HospitalsManager.HOSPITALS_WHAT_FAILED) {
            loadingFailed();
        }
        super.OnBack(what, obj, msg, other);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HospitalizedEvent event = new HospitalizedEvent();
        event.hospital = adapter.getList().get(position);
        event.setClsName(MDocQueryActivity.class);
        EventBus.getDefault().post(event);
        finish();
    }
}
