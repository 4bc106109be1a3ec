package mpat.db;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import modulebase.db.BaseDBManager;
import modulebase.db.bean.TableChatLast;
import modulebase.db.bean.TablePatDetails;
import modulebase.db.dao.TableChatLastDao;

import mpat.db.read.DBReadMnager;
import mpat.net.manage.pat.group.PatGroupListManager;
import mpat.net.res.chat.FollowMessage;
import mpat.net.res.chat.FollowMessageVo;
import mpat.net.res.pat.FollowDocpat;
import mpat.net.res.pat.Pat;
import mpat.ui.activity.chat.ChatActivity;
import mpat.ui.event.PatChatEvent;
import mpat.ui.page.home.PatChatsPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * These are static helpers over the last-chat table, with one row per follow relation. Writes post
 * a PatChatEvent so open chat lists can refresh.
 */
public class ChatLastDBManager extends BaseDBManager {

    private static TableChatLastDao dao;

    /**
     * The DAO is created from a new session on first use and reused afterwards.
     */
    private static TableChatLastDao getInstance() {
        if (dao == null) {
            dao = getDM().newSession().getTableChatLastDao();
        }
        return dao;
    }

    /************************************************************
     * 编辑
     ***********************************************************/
    // 初次插入最后聊天表
    public static void insertChat(List<FollowMessageVo> list) {
        // The table is cleared before the null check, so a null or empty list leaves it empty and
        // posts no event.
        deleteAll();
        if (list == null || list.size() == 0) return;

        List<TableChatLast> lastList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {

            TableChatLast tl = new TableChatLast();
            tl = DBReadMnager.setLastChat(tl, list.get(i));
            // Entries for which setLastChat returns null are skipped.
            if (tl != null) lastList.add(tl);
        }
        TableChatLastDao dao = getInstance();
        dao.insertOrReplaceInTx(lastList);
        // Type 0 is delivered only to PatChatsPager.
        onChatEvent(0);
    }

    // 添加最后聊天表更新
    public static void insertChatUpdata(List<TableChatLast> upDb) {
        if (upDb == null || upDb.size() == 0) return;
        TableChatLastDao dao = getInstance();
        dao.insertOrReplaceInTx(upDb);
        onChatEvent(0);
    }

    public static void insertChat(FollowMessage msg, Pat pat, FollowDocpat follow) {
        // If any argument is null, nothing is written and no event is posted.
        if (msg == null || pat == null || follow == null) return;
        TableChatLast tl = new TableChatLast();
        tl = DBReadMnager.setLastChat(tl, msg, pat, follow);
        TableChatLastDao dao = getInstance();
        dao.insertOrReplaceInTx(tl);
        onChatEvent(0);
    }


    // 收到聊天消息 时通过服务器传过来的 角色id 设置聊天内容
    public static void setChatUpdate(String followDocpatId, String chatMsg) {
        // The row is looked up by followDocpatId. If there is none, the patient table is tried so
        // a new row can be built.
        TableChatLast chat = getChat(followDocpatId);
        TablePatDetails patById = null;
        if (chat == null) {
            patById = PatDBManager.getPatFormFollowId(followDocpatId);
        }
        if (chat == null && patById == null) {// 没有找到相应的 患者
            // 通过请求 更新患者表
            PatGroupListManager.getInstance().setUpdate().doRequest();
            // With no patient known, the group list is requested again and -1 is posted instead of
            // writing a row.
            onChatEvent(-1);
            return;
        }

        if (chat == null) {
            chat = new TableChatLast();
            chat.setFollowDocpatId(followDocpatId);
            chat.setIsVip(patById.getIsVip());
            chat.setPatName(patById.getPatName());
            chat.setPatNickname(patById.getPatNickname());
            chat.setPatAvatar(patById.getPatAvatar());
            chat.setPatGender(patById.getPatGender());
            chat.setPatId(patById.getPatId());
        }
        // Each call adds one unread message. The type is always stored as TEXT, and the time is
        // the device's current time.
        chat.setUnReadCount(chat.getUnReadCount() + 1);
        chat.setChatMsg(chatMsg);
        chat.setChatMsgType("TEXT");
        chat.setChatMsgCreateTime(new Date());

        TableChatLastDao dao = getInstance();
        // 新建的记录尚未入库，需插入而非仅更新
        dao.insertOrReplaceInTx(chat);
        onChatEvent(0);
    }

    // 改变患者是否是会员 [只改变最后聊天表的状态]
    public static void setUpdatePatVip(String patId, boolean isvip) {
        TableChatLast chat = getChatFromPtId(patId);
        if (chat == null) return;
        chat.setIsVip(isvip);
        // Only the first row matching patId is changed. Type 2 goes to both PatChatsPager and
        // ChatActivity.
        getInstance().update(chat);
        onEvent(2);
    }

    // 改变患者的昵称
    public static void setUpdatePatNickname(String patId, String nickname) {
        TableChatLast chat = getChatFromPtId(patId);
        if (chat == null) return;
        chat.setPatNickname(nickname);
        getInstance().update(chat);
        // Type 1 goes to both PatChatsPager and ChatActivity.
        onEvent(1);
    }

    // 删除患者的最后聊天记录
    public static void setDeleteChat(String patid) {
        TableChatLast chat = getChatFromPtId(patid);
        if (chat == null) return;
        // Deleting posts no event, so listeners are not told.
        getInstance().deleteByKey(chat.getId());
    }

    public static void deleteAll() {
        TableChatLastDao dao = getInstance();
        dao.deleteAll();
    }

    /**
     * Returns how many unread messages were cleared. It returns 0 with no write and no event when
     * there is no row or the count is already 0.
     */
    public static int setUpdateRead(String followDocpatId) {
        int unReadCount = 0;
        QueryBuilder<TableChatLast> builder = getInstance().queryBuilder();
        builder.where(TableChatLastDao.Properties.FollowDocpatId.eq(followDocpatId));
        List<TableChatLast> list = builder.list();
        if (list == null || list.size() == 0) {
            return unReadCount;
        }
        TableChatLast last = list.get(0);
        unReadCount = last.getUnReadCount();
        if (unReadCount == 0) {
            return unReadCount;
        }
        last.setUnReadCount(0);
        getInstance().update(last);
        onChatEvent(0);
        return unReadCount;
    }

    /************************************************************
     * 获取
     ***********************************************************/
    // 获取当前最新消息未读条数
    public static int getUnread() {
        int unReadCount = 0;
        QueryBuilder<TableChatLast> builder = getInstance().queryBuilder();
        // Rows with a count of 0 are left out. For example, rows with 3 and 2 unread give 5.
        builder.where(TableChatLastDao.Properties.UnReadCount.ge("1"));
        List<TableChatLast> list = builder.list();
        if (list == null) {
            list = new ArrayList<>();
        }
        for (int i = 0; i < list.size(); i++) {
            unReadCount = unReadCount + list.get(i).getUnReadCount();
        }
        return unReadCount;
    }

    // 获取顶部的聊天存储
    public static List<FollowMessageVo> getChats() {
        QueryBuilder<TableChatLast> builder = getInstance().queryBuilder();
        // Newest message first, which gives the order of the chat list.
        builder.orderDesc(TableChatLastDao.Properties.ChatMsgCreateTime);
        List<TableChatLast> list = builder.list();
        List<FollowMessageVo> listChat = new ArrayList<>();
        if (list == null || list.size() == 0) return listChat;

        for (int i = 0; i < list.size(); i++) {
            FollowMessageVo lastChat = DBReadMnager.getLastChat(list.get(i));
            listChat.add(lastChat);
        }

        return listChat;
    }

    /**
     * Returns the first matching row, or null if there is none.
     */
    public static TableChatLast getChat(String followDocpatId) {
        QueryBuilder<TableChatLast> builder = getInstance().queryBuilder();
        builder.where(TableChatLastDao.Properties.FollowDocpatId.eq(followDocpatId));
        List<TableChatLast> list = builder.list();
        if (list == null || list.size() == 0) return null;
        return list.get(0);
    }

    public static TableChatLast getChatFromPtId(String patId) {
        QueryBuilder<TableChatLast> builder = getInstance().queryBuilder();
        builder.where(TableChatLastDao.Properties.PatId.eq(patId));
        List<TableChatLast> list = builder.list();
        if (list == null || list.size() == 0) return null;
        return list.get(0);
    }

    /**
     * Unlike onChatEvent, this also targets ChatActivity.
     */
    public static void onEvent(int type) {
        PatChatEvent msg = new PatChatEvent();
        msg.setClsName(PatChatsPager.class, ChatActivity.class);
        msg.type = type;
        EventBus.getDefault().post(msg);
    }

    private static void onChatEvent(int type) {
        PatChatEvent msg = new PatChatEvent();
        msg.setClsName(PatChatsPager.class);
        msg.type = type;
        EventBus.getDefault().post(msg);
    }

}
