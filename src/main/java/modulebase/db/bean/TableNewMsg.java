/*
 * A row of six int counts and four boolean flags behind private fields with getters and setters.
 * The full constructor copies its eleven arguments in declaration order with no checks.
 */
package modulebase.db.bean;

/**
 * The one row of table "new_msg": unread counts by kind and which consult services are open.
 */
public class TableNewMsg {

    private Long id;
    private int noRaedChat;
    private int noReadPlusSize;
    private int noReadPicSize;
    private int noPendingDisposalSize;
    private int waitingVideoSize;
    private int hasEndedSize;
    /**
     * The four flags use get-prefixed accessors such as getPicState, not is-prefixed ones, so
     * bean-style tools name them picState and so on.
     */
    private boolean picState;
    private boolean plusState;
    private boolean videoPicState;
    private boolean phonePicState;

    /**
     * After id come six ints and then four booleans. Neighbouring parameters share a type, so
     * passing waitingVideoSize where hasEndedSize belongs, or picState where plusState belongs,
     * compiles silently.
     */
    public TableNewMsg(Long id, int noRaedChat, int noReadPlusSize, int noReadPicSize,
                       int noPendingDisposalSize, int waitingVideoSize, int hasEndedSize,
                       boolean picState, boolean plusState, boolean videoPicState,
                       boolean phonePicState) {
        this.id = id;
        this.noRaedChat = noRaedChat;
        this.noReadPlusSize = noReadPlusSize;
        this.noReadPicSize = noReadPicSize;
        this.noPendingDisposalSize = noPendingDisposalSize;
        this.waitingVideoSize = waitingVideoSize;
        this.hasEndedSize = hasEndedSize;
        this.picState = picState;
        this.plusState = plusState;
        this.videoPicState = videoPicState;
        this.phonePicState = phonePicState;
    }

    /**
     * A row built here reads id null, 0 for each of the six counts and false for each of the four
     * flags until its setters run.
     */
    public TableNewMsg() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getNoRaedChat() {
        return noRaedChat;
    }

    public void setNoRaedChat(int noRaedChat) {
        this.noRaedChat = noRaedChat;
    }

    public int getNoReadPlusSize() {
        return noReadPlusSize;
    }

    public void setNoReadPlusSize(int noReadPlusSize) {
        this.noReadPlusSize = noReadPlusSize;
    }

    public int getNoReadPicSize() {
        return noReadPicSize;
    }

    public void setNoReadPicSize(int noReadPicSize) {
        this.noReadPicSize = noReadPicSize;
    }

    public int getNoPendingDisposalSize() {
        return noPendingDisposalSize;
    }

    public void setNoPendingDisposalSize(int noPendingDisposalSize) {
        this.noPendingDisposalSize = noPendingDisposalSize;
    }

    public int getWaitingVideoSize() {
        return waitingVideoSize;
    }

    public void setWaitingVideoSize(int waitingVideoSize) {
        this.waitingVideoSize = waitingVideoSize;
    }

    public int getHasEndedSize() {
        return hasEndedSize;
    }

    public void setHasEndedSize(int hasEndedSize) {
        this.hasEndedSize = hasEndedSize;
    }

    public boolean getPicState() {
        return picState;
    }

    public void setPicState(boolean picState) {
        this.picState = picState;
    }

    public boolean getPlusState() {
        return plusState;
    }

    public void setPlusState(boolean plusState) {
        this.plusState = plusState;
    }

    public boolean getVideoPicState() {
        return videoPicState;
    }

    public void setVideoPicState(boolean videoPicState) {
        this.videoPicState = videoPicState;
    }

    public boolean getPhonePicState() {
        return phonePicState;
    }

    public void setPhonePicState(boolean phonePicState) {
        this.phonePicState = phonePicState;
    }
}
