/*
 * Lets the user pick one audio module tag. KnowsModuleManager loads the module list, and the
 * adapter receives it together with the current module name from arg0. On confirm, the chosen
 * module's id and name go to KnowUpdateActivity in a type-6 KnowEvent, and the screen closes.
 */
package dranodor.ui.activity.know;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ToastUtile;

import dranodor.R;
import dranodor.net.manager.Knowledge.KnowsModuleManager;
import dranodor.net.res.know.DocKnowPlateRes;
import dranodor.ui.adapter.know.KnowTagSelectAdapter;
import dranodor.ui.event.KnowEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 音频标签选择
 */
public class KnowTagSelectActivity extends MBaseNormalBar {
    RecyclerView rv;
    private KnowTagSelectAdapter adapter;

    private KnowsModuleManager manager;

    private String moduleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_know_tag_select, true);

        setBarBack();
        setBarColor();
        setBarTvText(1, "请选择音频标签");
        rv = findViewById(R.id.rv);
        findViewById(R.id.confirm_tv).setOnClickListener(this);

        // arg0 is the module name currently set on the item being edited, and the adapter receives
        // it with the list.
        moduleName=getStringExtra("arg0");
        rv.setLayoutManager(new LinearLayoutManager(this));

        adapter = new KnowTagSelectAdapter();
        adapter.setOnItemClickListener(true);
        rv.setAdapter(adapter);

        manager= new KnowsModuleManager(this);
        doRequest();
    }

    @Override
    protected void doRequest() {
        manager.doRequest();
    }

    @Override
    public void OnBack(int tag, Object object, String msg, String code) {
        switch (tag){
            // Tag WHAT_DEAL_SUCCEED delivers the module list. Any other tag is treated as a load
            // failure.
            case MBaseAbstractManager.WHAT_DEAL_SUCCEED:
                // The success result is cast without a check to the list of modules.
                List<DocKnowPlateRes> list= (List<DocKnowPlateRes>) object;
                adapter.setData(list,moduleName);
                loadingSucceed();
                break;
            default:
                loadingFailed();
                break;
        }
        super.OnBack(tag, object, msg, code);
    }

    @Override
    protected void onClick(int id) {
        if (id== R.id.confirm_tv){
            // A null result means no module is selected, so the screen stays open and shows a
            // prompt.
            DocKnowPlateRes plateRes=adapter.getOptionModule();
            if (plateRes==null){
                ToastUtile.showToast("请选择标签");
                return;
            }
            KnowEvent event=new KnowEvent();
            event.type=6;
            event.moduleNameId=plateRes.id;
            event.moduleName=plateRes.moduleName;
            // Setting cls addresses the event to KnowUpdateActivity, which stores this id and name
            // when it receives type 6.
            event.cls=KnowUpdateActivity.class;
            EventBus.getDefault().post(event);
            finish();
        }

    }
}
