package modulebase.db.notify;

/**
 * The system notification id given to one consult (or follow) id, kept in table "notify".
 */
public class NotifyBean {

    public Long id;
    public String consultId;
    public int notifyId;

    public NotifyBean(Long id, String consultId, int notifyId) {
        this.id = id;
        this.consultId = consultId;
        this.notifyId = notifyId;
    }

    public NotifyBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getConsultId() {
        return consultId;
    }

    public void setConsultId(String consultId) {
        this.consultId = consultId;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }
}
