/*
 * Stores and queries MediaData rows through a greenDAO DAO that is built on first use and kept in
 * a static field, so no setup call is needed. Records are looked up by media path. Inserts stamp
 * the create and update times, and edits to the title or url refresh the update time. getRecords
 * lists one owner's type-1 records, most recently changed first. getVideo matches a path, length
 * and size after turning nulls into empty strings, and deleteErrorRecord removes rows whose path
 * is empty.
 */
package dranodor.db;

import android.text.TextUtils;

import com.jalvalio.utiles.Json;

import java.util.Date;
import java.util.List;

import modulebase.db.BaseDBManager;
import modulebase.db.bean.MediaData;
import modulebase.db.dao.MediaDataDao;
import modulebase.utile.other.DLog;

import org.greenrobot.greendao.query.WhereCondition;

public class MediaDBManager extends BaseDBManager {
    private static MediaDataDao dao;

    /**
     * The first call opens a new session from getDM() and takes its MediaData DAO. Later calls
     * reuse that same DAO.
     */
    private static MediaDataDao initInstance() {
        if (dao == null)
            dao = getDM().newSession().getMediaDataDao();
        return dao;
    }

    /*** 获取所有记录 */
    public static List<MediaData> getRecords(String loginNumber) {
        // The default condition matches rows whose login number is null. So a null or "" argument
        // returns records with no owner, while "138" returns only rows saved under "138".
        WhereCondition conditionLoginNumber = MediaDataDao.Properties.LoginNumber.isNull();
        if (!TextUtils.isEmpty(loginNumber))
            conditionLoginNumber = MediaDataDao.Properties.LoginNumber.eq(loginNumber);
        // Only MediaType 1 rows are returned, sorted by UpdateTime descending, so a row whose
        // title was just edited moves to the top.
        return initInstance().queryBuilder().where(conditionLoginNumber, MediaDataDao.Properties.MediaType.eq(1)).orderDesc(MediaDataDao.Properties.UpdateTime).list();
    }

    public static MediaData getVideo(String videoPath, String videoLenght, String videoSize) {
        // Nulls are replaced with "" so that each eq condition compares against an empty string
        // instead of a null value.
        if (videoPath == null)
            videoPath = "";
        if (videoLenght == null)
            videoLenght = "";
        if (videoSize == null)
            videoSize = "";

        DLog.e("查", "videoPath:" + videoPath + " " + videoLenght + " videoSize:" + videoSize);
        List<MediaData> listMediaData = initInstance().queryBuilder().where(MediaDataDao.Properties.MediaPath.eq(videoPath), MediaDataDao.Properties.MediaLength.eq(videoLenght), MediaDataDao.Properties.MediaSize.eq(videoSize)).list();
        // Returns the first match, or null when nothing matches. Any further matches are ignored.
        return listMediaData.size() > 0 ? listMediaData.get(0) : null;
    }

    /***
     * 删除异常数据
     */
    public static void deleteErrorRecord() {
        // The delete runs directly in SQL. Entity objects that are already loaded stay as they
        // are.
        initInstance().queryBuilder().where(MediaDataDao.Properties.MediaPath.eq("")).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /*** 插入 */
    public static void insertInTx(MediaData item) {
        // Both timestamps share one Date object, so a new record starts with equal create and
        // update times.
        item.createTime=new Date();
        item.updateTime=item.createTime;
        initInstance().insert(item);
    }

    /***
     * 删除某条记录
     *
     * @param sourcePath
     */
    public static void deleteRecord(String sourcePath) {
        // unique() expects at most one row per path. When no row has this path, nothing is
        // deleted.
        MediaData mediaData = initInstance().queryBuilder().where(MediaDataDao.Properties.MediaPath.eq(sourcePath)).build().unique();
        if (mediaData == null)
            return;
        initInstance().delete(mediaData);
    }

    /***
     * 更新某条数据的标题
     *
     * @param sourcePath
     */
    public static void updateRecordTitlte(String sourcePath, String title) {
        MediaData mediaData = initInstance().queryBuilder().where(MediaDataDao.Properties.MediaPath.eq(sourcePath)).build().unique();
        if (mediaData == null)
            return;
        mediaData.mediaTitle = title;
        mediaData.updateTime = new Date();
        // update writes the whole entity back, including the fresh updateTime.
        initInstance().update(mediaData);
        DLog.e("========", Json.obj2Json(mediaData));
    }

    /***
     * 更新某条数据的url
     *
     * @param sourcePath
     */
    public static MediaData updateRecordUrl(String sourcePath, String url) {
        // Returns the changed entity, or null when no row has this path.
        MediaData mediaData = initInstance().queryBuilder().where(MediaDataDao.Properties.MediaPath.eq(sourcePath)).build().unique();
        if (mediaData == null)
            return null;
        mediaData.mediaUrl = url;
        mediaData.updateTime = new Date();
        initInstance().update(mediaData);
        return mediaData;
    }

    /*** 删除 */
    public static void deleteAll() {
        initInstance().deleteAll();
    }
}
