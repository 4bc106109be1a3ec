/*
 * Stores the doctor's patient groups in a local greenDAO table, holding each group's display order
 * and patient count, and reports every change through a PatGroupEvent on EventBus. insertGroups
 * rebuilds the table from the server list, and the other writes add, rename, delete, reorder or
 * adjust counts of single groups. PatDBManager calls the count methods after moving patients
 * between groups so the counts shown stay in step with the patient rows. Event types used here are
 * 0 for refresh, 1 add, 2 delete, 3 rename and 4 reorder.
 */
package mpat.db;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import modulebase.db.BaseDBManager;
import modulebase.db.bean.TabPatGroup;
import modulebase.db.dao.TabPatGroupDao;

import mpat.db.read.DBReadMnager;
import mpat.net.res.pat.group.DocPatGroup;
import mpat.net.res.pat.group.DocPatGroupVo;
import mpat.ui.activity.pats.details.PatGroupOptionActivity;
import mpat.ui.activity.pats.group.GroupManagerActivity;
import mpat.ui.activity.pats.group.GroupPatsActivity;
import mpat.ui.event.PatGroupEvent;
import mpat.ui.page.home.PatGroupPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;

public class PatGroupDBManager extends BaseDBManager {

    /**
     * Shared DAO, created on first use by getInstance from a new session and reused afterwards.
     */
    private static TabPatGroupDao dao;

    private static TabPatGroupDao getInstance() {
        if (dao == null) {
            dao = getDM().newSession().getTabPatGroupDao();
        }
        return dao;
    }

    /**
     * 分组保存
     */
    public static void insertGroups(List<DocPatGroupVo> pats) {

        // The table is cleared first; an empty or null server list is replaced by a single 未分组
        // group at index 0.
        deleteAll();

        if (pats == null || pats.size() == 0) {
            DocPatGroup docPatGroup = new DocPatGroup();
            docPatGroup.groupName = "未分组";
            TabPatGroup group = DBReadMnager.setGroup(docPatGroup, 0, docPatGroup.memberCount);
            getInstance().insert(group);
            onEvent(true);
            return;
        }

        List<TabPatGroup> patGroups = new ArrayList<>();

        for (int i = 0; i < pats.size(); i++) {

            DocPatGroupVo vo = pats.get(i);
            // 分组数量
            patGroups.add(DBReadMnager.setGroup(vo.docPatGroup, i, vo.memberCount));
        }
        getInstance().insertOrReplaceInTx(patGroups);// 按组ID变化 覆盖掉
        onEvent(true);
    }

    /**
     * 所有分组
     */
    public static List<TabPatGroup> getGroup() {

        QueryBuilder<TabPatGroup> builder = getInstance().queryBuilder();
        // Ordered by the stored index, which insertGroups, groupAdd and groupSort maintain.
        builder.orderAsc(TabPatGroupDao.Properties.GroupIndex);
        List<TabPatGroup> data = builder.list();

        return data;
    }

    public static TabPatGroup getGroupForId(String groupId) {

        QueryBuilder<TabPatGroup> builder = getInstance().queryBuilder();
        builder.where(TabPatGroupDao.Properties.GroupId.eq(groupId));
        List<TabPatGroup> data = builder.list();
        if (data.size() > 0) {
            return data.get(0);
        }
        return null;
    }

    /**
     * 分组名称是否存在
     */
    public static boolean isGroupName(String groupName) {
        QueryBuilder<TabPatGroup> builder = getInstance().queryBuilder();
        builder.where(TabPatGroupDao.Properties.GroupName.eq(groupName));
        List<TabPatGroup> list = builder.list();
        if (list == null || list.size() <= 0) {
            return false;
        }
        return true;
    }

    /**
     * 分组添加
     */
    public static void groupAdd(DocPatGroup group) {

        QueryBuilder<TabPatGroup> builder = getInstance().queryBuilder();
        // Sorting descending and reading the first row finds the largest index; the new group goes
        // one past it, or 0 in an empty table. Example: indexes 0, 1, 4 give the new group index
        // 5.
        builder.orderDesc(TabPatGroupDao.Properties.GroupIndex);
        List<TabPatGroup> groups = builder.list();
        int groupIndex = 0;
        if (groups.size() > 0) {
            groupIndex = groups.get(0).groupIndex + 1;
        }

        TabPatGroup patGroup = DBReadMnager.setGroup(group, groupIndex, 0);

        getInstance().insertOrReplaceInTx(patGroup);// 主键不变，替换

        onEvent(1, group);
    }

    /**
     * 分组删除
     */
    public static void groupDelete(String groupId) {

        QueryBuilder<TabPatGroup> builder = getInstance().queryBuilder();
        builder.where(TabPatGroupDao.Properties.GroupId.eq(groupId));
        List<TabPatGroup> data = builder.list();

        TabPatGroup patGroup = null;
        if (data.size() > 0) {
            patGroup = data.get(0);
        }
        if (patGroup == null) {
            return;
        }
        // Only the group row is removed; patient rows are rewritten separately by
        // PatDBManager.patGroupDalete.
        getInstance().delete(patGroup);

        // The deleted row is converted back to a DocPatGroup so listeners learn which group went
        // away.
        onEvent(2, DBReadMnager.getGroup(patGroup));
    }

    /**
     * 分组修改
     */
    public static void groupUpdate(DocPatGroup group) {

        QueryBuilder<TabPatGroup> builder = getInstance().queryBuilder();
        builder.where(TabPatGroupDao.Properties.GroupId.eq(group.id));
        List<TabPatGroup> data = builder.list();

        TabPatGroup patGroup = null;
        if (data.size() > 0) {
            patGroup = data.get(0);
            // Only the name is copied from the incoming group; index and count stay as stored.
            patGroup.setGroupName(group.groupName);
        }
        if (patGroup == null) {
            return;
        }
        getInstance().update(patGroup);

        onEvent(3, group);
    }

    /**
     * 分组数量更新
     * 未分组/ 相关组
     */
    public static void groupUpdatePatSize(String groupId, int addOrSub, int unassignedCount) {

        QueryBuilder<TabPatGroup> builder = getInstance().queryBuilder();
        builder.or(TabPatGroupDao.Properties.GroupId.eq("-100"),
                TabPatGroupDao.Properties.GroupId.eq(groupId));
        List<TabPatGroup> tabPatGroups = builder.list();

        if (tabPatGroups.size() == 0) {
            return;
        }
        for (int i = 0; i < tabPatGroups.size(); i++) {
            TabPatGroup group = tabPatGroups.get(i);
            String id = group.getGroupId();
            if ("-100".equals(id) && unassignedCount != 0) {// 未分组
                group.groupPatCounts = group.groupPatCounts + unassignedCount;
            }
            if (groupId.equals(id)) {
                group.groupPatCounts = group.groupPatCounts + addOrSub;
            }
        }
        getInstance().updateInTx(tabPatGroups);
        onEvent(true);
    }

    /**
     * 分组数量更新
     * 相关组(加)
     * 调用时，要判断组id不能为空
     */
    public static void groupUpdatePatSize(String groupId, int addSize){
        // A zero change writes nothing and posts no event.
        if (addSize == 0 ){return; }

        QueryBuilder<TabPatGroup> builder = getInstance().queryBuilder();
        builder.where(TabPatGroupDao.Properties.GroupId.eq(groupId));
        List<TabPatGroup> tabPatGroups = builder.list();

        if (tabPatGroups.size()==0){return;}

        for (int i = 0; i < tabPatGroups.size(); i++) {
            TabPatGroup group = tabPatGroups.get(i);
            String tableGid = group.getGroupId();
            if (groupId.equals(tableGid)) {
                group.groupPatCounts = group.groupPatCounts + addSize;
            }

        }
        getInstance().updateInTx(tabPatGroups);
        onEvent(true);
    }

    /**
     * 多个分组数量更新
     */
    public static void groupUpdatePatSize(HashMap<String,Integer> hashMap){
        Iterator<String> iterator = hashMap.keySet().iterator();
        List<TabPatGroup> data = new ArrayList<>();
        while (iterator.hasNext()){

            String gid = iterator.next();
            int size = hashMap.get(gid);
            TabPatGroup group = getGroupForId(gid);
            if (group ==null){continue;}
            group.groupPatCounts = group.groupPatCounts+size;
            data.add(group);
        }
        getInstance().updateInTx(data);
        onEvent(true);
    }

    /**
     * 分组排序更新
     */
    public static void groupSort(List<String> ids) {

        // Maps each group id to its position in the new order. Example: ids ["b", "a"] give b
        // index 0 and a index 1; groups not in the list keep their old index.
        HashMap<String, Integer> map = new HashMap<>();
        for (int i = 0; i < ids.size(); i++) {
            map.put(ids.get(i), i);
        }

        // 数据库里所有分组
        List<TabPatGroup> data = getInstance().queryBuilder().list();

        for (int i = 0; i < data.size(); i++) {
            TabPatGroup group = data.get(i);
            Integer index = map.get(group.getGroupId());
            if (index != null) {
                group.groupIndex = index;
            }
        }

        getInstance().updateInTx(data);// 按组ID变化 覆盖掉

        // The id-to-position map travels with the type 4 event so listeners can reorder without
        // reading the table.
        onEvent(4, null, map);
    }

    public static void deleteAll() {

        getInstance().deleteAll();
    }

    /**
     * Maps true to a type 0 refresh and false to -1, with no group attached.
     */
    public static void onEvent(boolean isUpdata) {
        int type = -1;
        if (isUpdata) {
            type = 0;
        }
        onEvent(type, null);
    }

    /**
     * 分组数据变更
     */
    private static void onEvent(int eventType, DocPatGroup group) {
        onEvent(eventType, group, null);
    }

    private static void onEvent(int eventType, DocPatGroup group, HashMap<String, Integer> sorts) {

        PatGroupEvent event = new PatGroupEvent();
        event.setClsName(PatGroupPager.class, GroupPatsActivity.class, PatGroupOptionActivity.class, GroupManagerActivity.class);
        event.type = eventType;
        event.group = group;
        event.sorts = sorts;
        EventBus.getDefault().post(event);
    }

}
