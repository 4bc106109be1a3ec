package modulebase.db.msg;

import modulebase.db.BaseDBManager;
import modulebase.db.bean.TableNewMsg;
import modulebase.db.dao.TableNewMsgDao;

/**
 * Keeps the unread counts and the open consult services in the one row of table "new_msg".
 */
public class MsgDBManager extends BaseDBManager {

    private static final long ROW_ID = 1L;

    private static TableNewMsgDao dao;

    private static TableNewMsgDao getInstance() {
        if (dao == null) {
            dao = getDM().newSession().getTableNewMsgDao();
        }
        return dao;
    }

    /**
     * The stored row, or a row of zeros when nothing was stored yet.
     */
    public static TableNewMsg getNoReadMsg() {
        TableNewMsg msg = getInstance().load(ROW_ID);
        if (msg == null) {
            msg = new TableNewMsg();
            msg.setId(ROW_ID);
        }
        return msg;
    }

    private static void save(TableNewMsg msg) {
        getInstance().insertOrReplace(msg);
    }

    /**
     * 聊天未读数 重置
     */
    public static void setNoReadChatRest(int count) {
        TableNewMsg msg = getNoReadMsg();
        msg.setNoRaedChat(Math.max(0, count));
        save(msg);
    }

    /**
     * 聊天未读数 增减
     */
    public static void setNoReadChat(int add) {
        TableNewMsg msg = getNoReadMsg();
        msg.setNoRaedChat(Math.max(0, msg.getNoRaedChat() + add));
        save(msg);
    }

    /**
     * 加号未读数 增减
     */
    public static void setNoReadPlus(int add) {
        TableNewMsg msg = getNoReadMsg();
        msg.setNoReadPlusSize(Math.max(0, msg.getNoReadPlusSize() + add));
        save(msg);
    }

    /**
     * 图文问诊 新消息
     */
    public static void setNoReadPicAdd() {
        TableNewMsg msg = getNoReadMsg();
        msg.setNoReadPicSize(msg.getNoReadPicSize() + 1);
        save(msg);
    }

    /**
     * 视频问诊 新的待处理
     */
    public static void setNoReadVideoPicAdd() {
        TableNewMsg msg = getNoReadMsg();
        msg.setNoPendingDisposalSize(msg.getNoPendingDisposalSize() + 1);
        save(msg);
    }

    /**
     * 图文问诊 开通状态
     */
    public static void setPicState(boolean isOpen) {
        TableNewMsg msg = getNoReadMsg();
        msg.setPicState(isOpen);
        save(msg);
    }

    /**
     * 加号 开通状态
     */
    public static void setPlusState(boolean isOpen) {
        TableNewMsg msg = getNoReadMsg();
        msg.setPlusState(isOpen);
        save(msg);
    }

    /**
     * 视频问诊 开通状态
     */
    public static void setVideoPicState(boolean isOpen) {
        TableNewMsg msg = getNoReadMsg();
        msg.setVideoPicState(isOpen);
        save(msg);
    }

    /**
     * 电话问诊 开通状态
     */
    public static void setPhonePicState(boolean isOpen) {
        TableNewMsg msg = getNoReadMsg();
        msg.setPhonePicState(isOpen);
        save(msg);
    }
}
