/*
 * Lets the doctor choose which groups a patient belongs to and saves the choice. The patient is
 * read from the local table by the id passed as "arg0", and its group ids preselect the adapter.
 * The group list is read from the local group table. A pull refresh asks PatGroupListManager for
 * fresh data, and the result comes back as a PatGroupEvent that reloads from the table. New groups
 * are created through DialogGroupAdd and GroupUpdateManager. option() sends the selection through
 * AddGroupForPatManager. On success, OnBack rewrites the patient's group list, adjusts each
 * group's patient count locally, then closes.
 */
package mpat.ui.activity.pats.details;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.list.library.able.OnLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import modulebase.db.bean.TabPatGroup;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.view.listview.MyRefreshList;

import mpat.R;
import mpat.db.PatDBManager;
import mpat.db.PatGroupDBManager;
import mpat.db.read.DBReadMnager;
import mpat.net.manage.pat.group.AddGroupForPatManager;
import mpat.net.manage.pat.group.GroupUpdateManager;
import mpat.net.manage.pat.group.PatGroupListManager;
import mpat.net.res.pat.details.PatDetails;
import mpat.net.res.pat.group.DocPatGroup;
import mpat.ui.adapter.pat.PatOptionGroupAdapter;
import mpat.ui.event.PatGroupEvent;
import mpat.ui.win.dialog.DialogGroupAdd;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//选择分组
public class PatGroupOptionActivity extends MBaseNormalBar implements AdapterView.OnItemClickListener {
    MyRefreshList lv;

    private DialogGroupAdd dialogGroupAdd;
    private PatOptionGroupAdapter adapter;
    private PatDetails pat;
    private AddGroupForPatManager patAddGriupManager;
    private GroupUpdateManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pat_group_option, true);
        setBarColor();
        setBarTvText(0, 0xff999999, "取消");
        setBarTvText(1, "选择分组");
        setBarTvText(2, 0xff0893ff, "保存");
        lv = (MyRefreshList) findViewById(R.id.lv);
        findViewById(R.id.add_group_tv).setOnClickListener(this);

        String followDocpatId = getStringExtra("arg0");
        // pat.getGroupIds() is the baseline for the preselection here and for the before/after
        // diff in OnBack.
        pat = DBReadMnager.getPatDetail(PatDBManager.getPatFormId(followDocpatId));
        manager = new GroupUpdateManager(this);
        patAddGriupManager = new AddGroupForPatManager(this);
        adapter = new PatOptionGroupAdapter();
        adapter.setGroupIds(pat.getGroupIds());
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        lv.setOnLoadingListener(new OnLoading());
        // Cached groups show at once. With an empty table loadingSucceed is not called, and the
        // screen waits for a refresh event.
        loadingData();
        EventBus.getDefault().register(this);
    }

    @Override
    public void doRequest() {
        // setUpdate is applied before the request. The reply arrives as a PatGroupEvent, not
        // through OnBack.
        PatGroupListManager.getInstance().setUpdate().doRequest();
    }

    @Override
    protected void option() {
        List<String> groupIds = adapter.getGroupIds();
        String groupIdsTmp = "";
        String groupIdsS = "";
        // Builds two comma-joined strings in one pass. groupIdsS keeps raw ids for the request,
        // and groupIdsTmp maps "-100" to "0" for local use. Example: ids ["-100","12"] give
        // groupIdsS "-100,12" and groupIdsTmp "0,12".
        for (int i = 0; i < groupIds.size(); i++) {
            String groupIdTmp = groupIds.get(i);
            if (TextUtils.isEmpty(groupIdsS)) {
                groupIdsS = groupIdTmp;
            } else {
                groupIdsS = groupIdsS + "," + groupIdTmp;
            }
            if ("-100".equals(groupIdTmp)) {
                groupIdTmp = "0";
            }
            if (TextUtils.isEmpty(groupIdsTmp)) {
                groupIdsTmp = groupIdTmp;
            } else {
                groupIdsTmp = groupIdsTmp + "," + groupIdTmp;
            }
        }
        patAddGriupManager.setData(pat.getUserPat().id, groupIdsTmp);//用来本地
        dialogShow();
        patAddGriupManager.doRequest(groupIdsS);//用来请求
    }

    private void loadingData() {
        List<TabPatGroup> group = PatGroupDBManager.getGroup();
        // Null or empty tables leave the current list untouched.
        if (group != null && group.size() != 0) {
            setGroupData(group);
            loadingSucceed();
        }
    }

    private void setGroupData(List<TabPatGroup> group) {
        List<DocPatGroup> list = new ArrayList<>();
        // A null list becomes empty, so the adapter is cleared rather than failing.
        if (group == null) group = new ArrayList<>();
        for (int i = 0; i < group.size(); i++) {
            list.add(DBReadMnager.getGroup(group.get(i)));
        }
        adapter.setData(list);
    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.add_group_tv) {
            // The dialog is built once and reused. Its callbacks arrive in onDialogBack.
            if (dialogGroupAdd == null) {
                dialogGroupAdd = new DialogGroupAdd(this);
                dialogGroupAdd.setOnDialogBackListener(this);
            }
            dialogGroupAdd.setData("请输入分组名", "添加");
            dialogGroupAdd.show();
        }
    }

    @Override
    public void onDialogBack(int dialogType, int what, String... contents) {
        // what 2 is the confirm button, and contents[0] is the entered group name.
        if (what == 2) {
            // The new group's result comes back in OnBack as GROUP_UPDATE_SUCCESS.
            manager.setGroupAdd(contents[0]);
            dialogShow();
            manager.doRequest();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DocPatGroup item = adapter.getItem(position);
        // The selection is kept in the adapter, and option() reads it back with getGroupIds().
        adapter.setOptionGroupId(item.id);
    }

    @Override
    public void OnBack(int what, Object object, String msg, String result) {
        if (what == GroupUpdateManager.GROUP_UPDATE_SUCCESS) {//添加分组成功
            DocPatGroup item = (DocPatGroup) object;
            adapter.setAddData(item);
            PatGroupDBManager.groupAdd(item);
            // Replacing msg makes the base OnBack receive the success text.
            msg = "添加成功";
        } else if (what == AddGroupForPatManager.ADD_GROUP_NAME_SUCCESS) {
            // Diffs old against new membership over the groups in the adapter. Example: old
            // ["3","5"] and result "5,7" give group 3 -1 and group 7 +1, leave 5 unchanged, and
            // store ids [5,7] in adapter order.
            List<String> oldIds = pat.getGroupIds();
            //数据库修改
            HashMap<String, Integer> sizeMap = new HashMap<>();
            List<String> ids = new ArrayList<>();
            List<String> names = new ArrayList<>();
            List<DocPatGroup> list = adapter.getList();
            for (int j = 0; j < list.size(); j++) {
                DocPatGroup group = list.get(j);
                String groupId = group.id;
                String groupName = group.getGroupName();
                // Padding both sides with commas keeps id "1" from matching inside "12".
                boolean isnew = ("," + result + ",").contains("," + groupId + ",");  //是否在新的集合里
                boolean isOld = oldIds.contains(groupId);  //是否在老的集合里
                if (!isnew && isOld) {//移除
                    sizeMap.put(groupId, -1);  //到时候拿到数量 -1
                }
                if (isnew && !isOld) {//增加
                    sizeMap.put(groupId, 1);  //到时候拿到数量 +1
                }
                if (isnew) {
                    ids.add(groupId);
                    names.add(groupName);
                }
            }
            // Only groups present in the adapter list are counted or stored.
            PatDBManager.setUpdatePatGroups(pat.getUserPat().id, ids, names);
            PatGroupDBManager.groupUpdatePatSize(sizeMap);
            finish();
        }
        dialogDismiss();
        // The base handler always gets an empty result string.
        super.OnBack(what, object, msg, "");
    }

    class OnLoading implements OnLoadingListener {
        @Override
        public void onLoading(boolean isRefresh) {
            doRequest();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PatGroupEvent event) {
        // The tag compared is this class's name.
        if (!event.toCompareTag(getClass().getName())) return;
        switch (event.type) {
            // Ends the refresh and reports whether the adapter is empty, without rereading the
            // table.
            case -1:
                lv.onRenovationComplete();
                loadingSucceed(adapter.getCount() == 0, true);
                break;
            // Ends the refresh and reloads the groups from the local table.
            case 0:
                lv.onRenovationComplete();
                loadingData();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
