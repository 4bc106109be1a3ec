/*
 * Event carrying an integer type code together with a recording result and a list of uploaded
 * image attachments for listeners.
 */
package dranodor.ui.event;

import java.util.List;

import modulebase.db.bean.MediaData;
import modulebase.net.res.loading.AttaRes;
import modulebase.ui.event.MBaseEvent;

public class ArtCompileEvent extends MBaseEvent {
    /************类型***************/
    public int type;


    /************出参，录音结果***************/
    public MediaData recordData;


    /************出参，上传图片***************/
    public List<AttaRes> imageAttachments;
}
