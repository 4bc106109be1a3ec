/*
 * Lets the user add, rename, delete and reorder the doctor's patient groups. The list is filled
 * from the local group table. Pull-to-refresh asks the shared PatGroupListManager to fetch again,
 * and a PatGroupEvent addressed to this class ends the refresh and reloads from the table. Add and
 * rename use DialogGroupAdd, and delete uses DialogHint. dialogType and groupId hold the pending
 * action until onDialogBack sends it through GroupUpdateManager with a tag of the form
 * "type-=-value". OnBack splits that tag to apply the server result to the adapter and to the
 * local tables.
 */
package mpat.ui.activity.pats.group;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.list.library.able.OnItemClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import modulebase.db.bean.TabPatGroup;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.view.listview.MyLayoutRefreshLayout;
import modulebase.ui.win.dialog.DialogHint;
import modulebase.utile.other.DLog;
import modulebase.utile.other.ToastUtile;

import mpat.R;
import mpat.db.PatDBManager;
import mpat.db.PatGroupDBManager;
import mpat.db.read.DBReadMnager;
import mpat.net.manage.pat.group.GroupUpdateManager;
import mpat.net.manage.pat.group.PatGroupListManager;
import mpat.net.res.pat.group.DocPatGroup;
import mpat.ui.adapter.pat.group.GroupManagerAdapter;
import mpat.ui.event.PatGroupEvent;
import mpat.ui.win.dialog.DialogGroupAdd;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupManagerActivity extends MBaseNormalBar implements SwipeRefreshLayout.OnRefreshListener {

    MyLayoutRefreshLayout refreshLayout;
    RecyclerView lv;

    private GroupManagerAdapter adapter;
    private GroupUpdateManager manager;
    private DialogGroupAdd dialogGroupAdd;
    private DialogHint dialogHint;
    private int dialogType;
    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_manager1, true);
        setBarColor();
        setBarTvText(0, 0xff999999, "取消");
        setBarTvText(1, "编辑分组");
        setBarTvText(2, 0xff0893ff, "保存");

        refreshLayout = (MyLayoutRefreshLayout) findViewById(R.id.refresh_layout);
        lv = (RecyclerView) findViewById(R.id.lv);
        findViewById(R.id.add_group_tv).setOnClickListener(this);

        manager = new GroupUpdateManager(this);
        refreshLayout.setOnRefreshListener(this);
        setLayoutRefresh(refreshLayout);
        adapter = new GroupManagerAdapter(this, lv);
        adapter.setRecyclerView(lv);
        adapter.setRecyclerViewType(this, 1);
        lv.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClick());
        // The list is shown from the local table right away, without waiting for the network.
        loadingData();

        EventBus.getDefault().register(this);
    }

    @Override
    protected void option() {
        // An empty order string closes the screen with nothing sent.
        String idsSortNew = adapter.getGroupIdsSortNew();
        if (TextUtils.isEmpty(idsSortNew)) {
            finish();
            return;
        }
        // Fewer than three pieces returns silently with nothing sent. Empty pieces and "-100" are
        // dropped only from the list sent to the server. The full string stays in the tag for
        // OnBack. Example: "-100&-&12&-&15" sends [12, 15] with the tag "4-=--100&-&12&-&15".
        String[] split = idsSortNew.split("&-&");
        if (split == null || split.length < 3) return;

        List<String> list = new ArrayList<>();
        for (int i = 0; i < split.length; i++) {
            String s = split[i];
            if (TextUtils.isEmpty(s)) continue;
            if ("-100".equals(s)) continue;
            list.add(s);
        }
        manager.setGroupSort(list);
        dialogShow();
        manager.doRequest("4-=-" + idsSortNew);
    }

    @Override
    public void doRequest() {
        // The refresh is sent through the shared group list manager, not through this activity's
        // GroupUpdateManager. Its outcome is handled in onBack(PatGroupEvent), not in OnBack.
        PatGroupListManager.getInstance().setUpdate().doRequest();
    }

    @Override
    public void onRefresh() {
        doRequest();
    }

    private void loadingData() {
        DLog.e("loadingData", "去数据库获取");
        List<TabPatGroup> group = PatGroupDBManager.getGroup();
        // When the table is null or empty, the method returns before loadingSucceed, so the
        // loading state is left as it was.
        if (group == null || group.size() == 0) return;
        setGroupData(group);
        loadingSucceed();
    }

    /**
     * annotation:来自列表内button是否在移动
     */
    public void onMoveGroup(boolean isMove) {
        if (refreshLayout == null) return;
        if (isMove) {
            // Pull-to-refresh is turned off while a row is being moved, so dragging a row does not
            // start a refresh.
            refreshLayout.setEnabled(false);
        } else {
            refreshLayout.setEnabled(true);
        }
    }

    /**
     * desc:分组数据填充
     */
    private void setGroupData(List<TabPatGroup> tabGroups) {
        List<DocPatGroup> groups = new ArrayList<>();
        // Each stored row is converted to a DocPatGroup. A null table gives an empty list.
        if (tabGroups == null) tabGroups = new ArrayList<>();
        for (int i = 0; i < tabGroups.size(); i++) {
            groups.add(DBReadMnager.getGroup(tabGroups.get(i)));
        }
        adapter.setData(groups);
    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.add_group_tv) {
            dialogType = 1;
            if (dialogGroupAdd == null) {
                // One DialogGroupAdd instance serves both add and rename. setData resets its title
                // and button on every show.
                dialogGroupAdd = new DialogGroupAdd(this);
                dialogGroupAdd.setOnDialogBackListener(this);
            }
            dialogGroupAdd.setData("添加分组", "添加");
            dialogGroupAdd.show();
        }
    }

    public void groupDelete(DocPatGroup groups) {
        String id = groups.id;
        // Groups with an empty id or the id "-100" cannot be deleted. Rename applies the same
        // rule.
        if (TextUtils.isEmpty(id) || "-100".equals(id)) {
            ToastUtile.showToast("该组不能删除");
            return;
        }
        groupId = id;
        dialogType = 3;
        if (dialogHint == null) {
            // The hint dialog is built once with fixed text. Only groupId changes between
            // deletions.
            dialogHint = new DialogHint(this);
            dialogHint.setMsgGravity(Gravity.CENTER);
            dialogHint.setOnDialogBackListener(this);
            dialogHint.setTxtMsg("", "确定删除分组？", "取消", "确定删除");
            dialogHint.setBtnColours(0xff999999, 0xfff85555);
        }
        dialogHint.show();
    }

    public void groupUpdateName(DocPatGroup groups) {
        String id = groups.id;
        String name = groups.groupName;
        if (TextUtils.isEmpty(id) || "-100".equals(id)) {
            ToastUtile.showToast("该组不能修改");
            return;
        }
        groupId = id;
        dialogType = 2;
        if (dialogGroupAdd == null) {
            dialogGroupAdd = new DialogGroupAdd(this);
            dialogGroupAdd.setOnDialogBackListener(this);
        }
        // The rename dialog opens with the group's current name already filled in.
        dialogGroupAdd.setData("编辑分组名", "保存", name);
        dialogGroupAdd.show();
    }

    @Override
    public void onDialogBack(int rqCode, int result, String... rsString) {
        // Result 1 closes the dialog with no request. Result 2 picks the payload from dialogType.
        if (result == 1) return;
        if (result == 2 && dialogType == 1) {//添加分组
            manager.setGroupAdd(rsString[0]);
        }
        if (result == 2 && dialogType == 2) {//编辑分组名
            manager.setGroupUpdate(rsString[0], groupId);
        }
        if (result == 2 && dialogType == 3) {//删除分组
            manager.setGroupDelete(groupId);
        }
        dialogShow();
        // The tag joins the type and groupId, for example "3-=-42". For an add, groupId may still
        // hold an earlier group's id, but OnBack ignores the second part for type 1.
        manager.doRequest(dialogType + "-=-" + groupId);
    }

    @Override
    public void OnBack(int what, Object data, String message, String stag) {
        if (what == GroupUpdateManager.GROUP_UPDATE_SUCCESS) {
            // The type and the value are recovered from the tag built when the request was sent.
            // For type 4 the value is the full "&-&" order string.
            String[] split = stag.split("-=-");
            String type = split[0];
            if ("1".equals(type)) {//添加分组
                DocPatGroup docPatGroup = (DocPatGroup) data;
                // The new group returned by the server is added to both the list and the table.
                adapter.addData(docPatGroup);
                //添加到数据库
                PatGroupDBManager.groupAdd(docPatGroup);
                message = "添加成功";
            }
            if ("2".equals(type)) {//编辑分组名
                DocPatGroup docPatGroup = (DocPatGroup) data;
                adapter.onGroupUpdateName(docPatGroup);
                PatGroupDBManager.groupUpdate(docPatGroup);
                message = "修改成功";
            }
            if ("3".equals(type)) {//删除分组
                String id = split[1];
                adapter.onGroupDelete(id);
                //分组表删除
                PatGroupDBManager.groupDelete(id);
                //病人中分组字段删除
                PatDBManager.patGroupDalete(id);
                message = "删除分组成功";
            }
            if ("4".equals(type)) {//分组排序
                String split1 = split[1];
                adapter.onSortComplete();
                //分组表中排序
                PatGroupDBManager.groupSort(Arrays.asList(split1.split("&-&")));
                // Saving the order closes the screen. The success text is still passed to the base
                // class below.
                finish();
                message = "排序成功";
            }
        }
        dialogDismiss();
        // On success, the server's message is replaced by a local success text. The tag is always
        // blanked before reaching the base class.
        super.OnBack(what, data, message, "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PatGroupEvent event) {
        boolean compareTag = event.toCompareTag(this.getClass().getName());
        if (!compareTag) return;
        // Type 0 ends the refresh spinner and rereads the table. Type -1 ends the spinner and
        // reports to loadingSucceed whether the list is empty.
        switch (event.type) {
            case 0://加载数据
                if (refreshLayout.isRefreshing())
                    refreshLayout.setRefreshing(false);
                loadingData();
                break;
            case -1://加载失败
                if (refreshLayout.isRefreshing())
                    refreshLayout.setRefreshing(false);
                this.loadingSucceed(adapter.getChildCount() == 0, true);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * annotation: item点击
     */
    class OnItemClick implements OnItemClickListener {
        @Override
        public void onItemClickListener(View view, int position) {
            // Tapping a row opens the rename dialog for that group.
            DocPatGroup item = adapter.getItem(position);
            groupUpdateName(item);
        }
    }
}
