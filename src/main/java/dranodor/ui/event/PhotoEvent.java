package dranodor.ui.event;

import java.util.List;

import modulebase.ui.event.MBaseEvent;

import dranodor.net.res.photos.MDocPhotosRes;

/**
 * Event
 */
public class PhotoEvent extends MBaseEvent {
    /*************类型*******************/
    public int type;

    /*************出参*******************/
    //医案
    public MDocPhotosRes photo;
    //多个
    public List<MDocPhotosRes> photos;
    //当前列表
    public List<String> ids;
    //图片本地地址
    public String path;


}
