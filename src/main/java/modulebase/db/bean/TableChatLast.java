/*
 * A row object whose thirteen private fields are reached only through getters and setters. The
 * full constructor copies its arguments in declaration order with no checks. The empty constructor
 * leaves every reference null, unReadCount 0 and isVip false.
 */
package modulebase.db.bean;

import java.util.Date;

/**
 * The latest chat message of one follow relation (table "chat_last"), with its unread count.
 */
public class TableChatLast {

    private Long id;
    private String followDocpatId;
    private String patId;
    private String patName;
    private String patNickname;
    private String patAvatar;
    private String patGender;
    /**
     * Its accessors are named getIsVip and setIsVip, so bean-style tools see a property called
     * isVip.
     */
    private boolean isVip;
    /**
     * A plain int with no bounds applied here: a negative or very large count is stored as given,
     * and a row built empty reads 0.
     */
    private int unReadCount;
    private String chatMsg;
    private String chatMsgType;
    private String chatMsgSenderType;
    /**
     * Held by reference, so changing the Date passed in, or the one the getter returns, changes
     * this row's value too.
     */
    private Date chatMsgCreateTime;

    /**
     * Eleven of the arguments are Strings in a row of similar meaning. Swapping, for example,
     * patName with patNickname or chatMsgType with chatMsgSenderType compiles and is not caught
     * here.
     */
    public TableChatLast(Long id, String followDocpatId, String patId, String patName,
                         String patNickname, String patAvatar, String patGender, boolean isVip,
                         int unReadCount, String chatMsg, String chatMsgType,
                         String chatMsgSenderType, Date chatMsgCreateTime) {
        this.id = id;
        this.followDocpatId = followDocpatId;
        this.patId = patId;
        this.patName = patName;
        this.patNickname = patNickname;
        this.patAvatar = patAvatar;
        this.patGender = patGender;
        this.isVip = isVip;
        this.unReadCount = unReadCount;
        this.chatMsg = chatMsg;
        this.chatMsgType = chatMsgType;
        this.chatMsgSenderType = chatMsgSenderType;
        this.chatMsgCreateTime = chatMsgCreateTime;
    }

    /**
     * The empty constructor leaves the row for the setters to fill; a getter called before that
     * returns null for every reference field.
     */
    public TableChatLast() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFollowDocpatId() {
        return followDocpatId;
    }

    public void setFollowDocpatId(String followDocpatId) {
        this.followDocpatId = followDocpatId;
    }

    public String getPatId() {
        return patId;
    }

    public void setPatId(String patId) {
        this.patId = patId;
    }

    public String getPatName() {
        return patName;
    }

    public void setPatName(String patName) {
        this.patName = patName;
    }

    public String getPatNickname() {
        return patNickname;
    }

    public void setPatNickname(String patNickname) {
        this.patNickname = patNickname;
    }

    public String getPatAvatar() {
        return patAvatar;
    }

    public void setPatAvatar(String patAvatar) {
        this.patAvatar = patAvatar;
    }

    public String getPatGender() {
        return patGender;
    }

    public void setPatGender(String patGender) {
        this.patGender = patGender;
    }

    public boolean getIsVip() {
        return isVip;
    }

    public void setIsVip(boolean isVip) {
        this.isVip = isVip;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public String getChatMsg() {
        return chatMsg;
    }

    public void setChatMsg(String chatMsg) {
        this.chatMsg = chatMsg;
    }

    public String getChatMsgType() {
        return chatMsgType;
    }

    public void setChatMsgType(String chatMsgType) {
        this.chatMsgType = chatMsgType;
    }

    public String getChatMsgSenderType() {
        return chatMsgSenderType;
    }

    public void setChatMsgSenderType(String chatMsgSenderType) {
        this.chatMsgSenderType = chatMsgSenderType;
    }

    public Date getChatMsgCreateTime() {
        return chatMsgCreateTime;
    }

    public void setChatMsgCreateTime(Date chatMsgCreateTime) {
        this.chatMsgCreateTime = chatMsgCreateTime;
    }
}
