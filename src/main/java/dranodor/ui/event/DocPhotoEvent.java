package dranodor.ui.event;

import java.util.List;

import modulebase.ui.event.MBaseEvent;

import dranodor.net.res.photos.MDocPhotosRes;

/**
 * Event 多条
 */
public class DocPhotoEvent extends MBaseEvent{
    /*************类型*******************/
    public int type;


    /*************出参*******************/
    //多个
    public List<MDocPhotosRes> photos;

}
