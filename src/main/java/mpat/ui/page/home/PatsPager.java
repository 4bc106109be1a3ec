package mpat.ui.page.home;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import modulebase.utile.other.ActivityUtile;

import mpat.ui.activity.pats.details.PatDetailsActivity;
import mpat.ui.adapter.pat.BasePatsAdapter;
import mpat.ui.event.PatDataChangeEvent;
import mpat.ui.page.pat.BasePatsPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PatsPager extends BasePatsPager{

    private BasePatsAdapter adapter;

    public PatsPager(Context context) {
        super(context);
    }

    @Override
    public void onInitData() {
        // Registered here and unregistered in onDestory.
        EventBus.getDefault().register(this);
        adapter=new BasePatsAdapter();
        setAdapter(adapter);
    }

    @Override
    protected void loadingData() {
        super.loadingData();
        // Set after super.loadingData so the count covers the freshly loaded rows, e.g. 12
        // patients gives "共12位患者".
        patsLayout.setTag("共"+adapter.getPatsSize()+"位患者");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //第一行为表头
        if(position==0)return;
        // Adapter index is one less than the list position, e.g. position 3 opens item 2.
        ActivityUtile.startActivity(PatDetailsActivity.class,
                new String[]{"2", adapter.getItem(position-1).getFollowDocpat().id});
    }

    @Override
    public void onDestory() {
        super.onDestory();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PatDataChangeEvent event) {
        // Events for other pages are ignored; the type goes to the base onBack(int).
        if(!event.toCompareTag(this))return;
        onBack(event.type);
    }

}
