package mpat.ui.page.home;

import android.content.Context;
import android.view.View;

import java.util.List;

import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

import mpat.R;
import mpat.db.PatDBManager;
import mpat.db.PatGroupDBManager;
import mpat.net.manage.pat.group.GroupUpdateManager;
import mpat.net.res.pat.group.DocPatGroup;
import mpat.net.res.pat.group.FollowDocpatVoResult;
import mpat.ui.activity.pats.group.GroupManagerActivity;
import mpat.ui.adapter.pat.group.GroupsAdapter;
import mpat.ui.bean.DataTree;
import mpat.ui.event.PatGroupEvent;
import mpat.ui.page.pat.BasePatGroupPager;
import mpat.ui.win.dialog.DialogGroupAdd;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PatGroupPager extends BasePatGroupPager implements View.OnClickListener {

    private GroupsAdapter adapter;
    private DialogGroupAdd dialogGroupAdd;
    private GroupUpdateManager manager;

    public PatGroupPager(Context context) {
        super(context);
    }

    /**
     * Stored groups are shown before the request returns; events are accepted only after
     * registration.
     */
    @Override
    public void onInitData() {
        findViewById(R.id.edit_group_rl).setOnClickListener(this);
        findViewById(R.id.add_group_rl).setOnClickListener(this);
        adapter = new GroupsAdapter(context);
        rv.setAdapter(adapter);
        loadingData();
        doRequest();
        EventBus.getDefault().register(this);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.edit_group_rl) {
            //分组管理
            ActivityUtile.startActivity(GroupManagerActivity.class);
        } else if (id == R.id.add_group_rl) {
            //添加分组
            if (dialogGroupAdd == null) {
                dialogGroupAdd = new DialogGroupAdd(context);
                dialogGroupAdd.setOnDialogBackListener(this);
            }
            dialogGroupAdd.setData("添加分组", "添加");
            dialogGroupAdd.show();
        }
    }

    @Override
    public void OnBack(int types, Object result, String resultCode, String message) {
        // Only type GROUP_UPDATE_SUCCESS carries a new group, which is saved to the local DB.
        if (types == GroupUpdateManager.GROUP_UPDATE_SUCCESS) {
            DocPatGroup group = (DocPatGroup) result;
            PatGroupDBManager.groupAdd(group);
            ToastUtile.showToast("添加成功");
        }
        // The dialog is closed for every result type, and the base class always gets an empty
        // message.
        dialogDismiss();
        super.OnBack(types, result, resultCode, "");
    }


    //分组数据回调
    @Override
    protected void onGroupData(List<DataTree<DocPatGroup, FollowDocpatVoResult>> list) {
        adapter.setData(list);
    }

    @Override
    public void onDialogBack(int dialogTag, int positionAfter, String... contents) {
        // Only positionAfter 2 submits; contents[0] is the entered group name. The manager is
        // reused across adds.
        if (positionAfter == 2) {
            if (manager == null) {
                manager = new GroupUpdateManager(this);
            }
            manager.setGroupAdd(contents[0]);
            dialogShow();
            manager.doRequest();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PatGroupEvent event) {
        // Matches on the class name, so every PatGroupPager instance receives the same events.
        if (!event.toCompareTag(getClass().getName())) return;
        switch (event.type) {
            case 0:
                if (patRefreshlayout.isRefreshing())
                    patRefreshlayout.setRefreshing(false);
                loadingData();
                break;
            case -1:
                if (patRefreshlayout.isRefreshing())
                    patRefreshlayout.setRefreshing(false);
                // After a failure, stored data is reloaded only when the list is empty, so rows
                // already shown are kept.
                if (adapter.getItemCount() == 0) loadingData();
                break;
            case 1://添加分组
                adapter.setGroupAdd(event.group);
                break;
            case 2://删除分组
                DocPatGroup docPatGroup = event.group;
                adapter.setGroupDelete(docPatGroup);
                // Deleting a group with members leaves them ungrouped, so that list is reread.
                // Empty groups skip the query.
                if (docPatGroup.memberCount != 0) {
                    //查询未分组
                    List<FollowDocpatVoResult> nogroup = PatDBManager.getGroupPat("-100");
                    adapter.setGroupUpdate("-100", nogroup);
                }
                break;
            case 3://修改分组
                adapter.setGroupUpdate(event.group);
                break;
            case 4://修改分组顺序
                adapter.setGroupSort(event.sorts);
                break;
        }
    }

    @Override
    public void onDestory() {
        super.onDestory();
        EventBus.getDefault().unregister(this);
    }
}
