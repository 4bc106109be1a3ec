package dranodor.ui.bean;

import java.io.Serializable;
import java.util.List;

import dranodor.net.res.photos.MDocPhotosRes;

/**
 * The photos handed to the photo editor, and which of them it opens on.
 */
public class PhotoOptionBean implements Serializable {
    public List<MDocPhotosRes> photos;
    public int index;
}
