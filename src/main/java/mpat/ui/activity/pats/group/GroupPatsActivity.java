/*
 * Shows and edits the members of one patient group. The group arrives as the "bean" extra, and its
 * members are read from the local patient database into the list. The list reloads when a
 * PatGroupEvent tagged with this class and of type 0 arrives. Removing a member runs in order: the
 * adapter calls onPatDelete with a row position, the confirm dialog reports back through
 * onDialogBack, which sends the request, and OnBack updates the local tables once the server
 * reports success.
 */
package mpat.ui.activity.pats.group;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.win.dialog.DialogHint;
import modulebase.utile.other.ActivityUtile;

import mpat.R;
import mpat.db.PatDBManager;
import mpat.db.PatGroupDBManager;
import mpat.net.manage.pat.group.GroupMemberManager;
import mpat.net.res.pat.details.PatDetails;
import mpat.net.res.pat.group.DocPatGroup;
import mpat.ui.adapter.pat.group.GroupPatsAdapter;
import mpat.ui.event.PatGroupEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * describe:分组成员管理
 */

public class GroupPatsActivity extends MBaseNormalBar {

    TextView emptyIv;
    RecyclerView rv;

    private DocPatGroup group;
    private GroupPatsAdapter adapter;
    private GroupMemberManager manager;
    private DialogHint dialogHint;
    /**
     * Row chosen for removal, kept between onPatDelete and the dialog callback; it stays -1 until
     * a row is picked.
     */
    private int patIndex=-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_pats);
        setBarBack();
        setBarColor();
        emptyIv=findViewById(R.id.empty_iv);
        rv=findViewById(R.id.rv);

        findViewById(R.id.add_number_tv).setOnClickListener(this);

        // The group extra must be present, because its name builds the title and its id drives
        // every query and request here.
        group=(DocPatGroup) getObjectExtra("bean");
        setBarTvText(1,"“"+group.groupName+"”成员管理");
        adapter=new GroupPatsAdapter(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        manager=new GroupMemberManager(this);

        loadingData();
        // This registration pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    private void loadingData(){
        // Members are read from the local database by group id, so rows removed in OnBack are gone
        // on the next reload; the empty view shows only when the resulting list is empty.
        List<PatDetails> listData=PatDBManager.getGroupPat2(group.getId());
        adapter.setData(listData);
        emptyIv.setVisibility(adapter.getItemCount()==0?View.VISIBLE:View.GONE);
    }

    @Override
    protected void onClick(int id) {
        if (id==R.id.add_number_tv){
            ActivityUtile.startActivity(GroupOptionPatActivity.class,group);//添加分组成员
            return;
        }
        if (id==R.id.bar_left_tv){
            onBackPressed();
        }
    }

    /**
     * 患者删除
     * @param position
     */
    public void onPatDelete(int position){
        patIndex=position;
        // The dialog is built once and reused, so later removals only update patIndex before
        // showing it again.
        if (dialogHint==null){
            dialogHint=new DialogHint(this);
            dialogHint.setMsgGravity(Gravity.CENTER);
            dialogHint.setOnDialogBackListener(this);
            dialogHint.setTxtMsg("","确定将该患者移出分组？","取消","移出");
            dialogHint.setBtnColours(0xff999999,0xfff85555);
        }
        dialogHint.show();
    }

    @Override
    public void onDialogBack(int tag, int index, String... strings) {
        // Index 2 is handled as the confirm choice; any other index leaves the member in place.
        if (index==2){
            String patId=adapter.getItem(patIndex).getUserPat().id;
            manager.setGroupPatDelete(group.id,patId);
            dialogShow();
            // The patient id is passed as the request tag, and OnBack reads its to argument as the
            // id of the row to drop locally.
            manager.doRequest(patId);
        }
    }

    @Override
    public void OnBack(int requestCode, Object result, String error, String to) {
        // The local tables change only on GROUP_PAT_SUCCESS; the group's member count is lowered by
        // one.
        if (requestCode==GroupMemberManager.GROUP_PAT_SUCCESS){
            // The value returned by the removal is handed to the count update together with the
            // change of -1.
            int indexs= PatDBManager.patGroupRemove(group.id,to);
            PatGroupDBManager.groupUpdatePatSize(group.id,-1,indexs);
        }
        dialogDismiss();
        // An empty string replaces to, so the patient id is not passed on to the base handler.
        super.OnBack(requestCode, result, error, "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PatGroupEvent event) {
        // Only events tagged with this class name are handled, and of those only type 0 reloads
        // the list.
        if (!event.toCompareTag(getClass().getName())){
            return;
        }else {
            if (event.type==0){
                loadingData();
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
