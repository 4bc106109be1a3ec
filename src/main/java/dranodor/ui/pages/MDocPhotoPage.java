/*
 * Shows one photo with an editable caption limited to 50 characters and five lines, filled in from
 * the photo's stored description. onViewCreated inflates the layout and sets up the editor.
 * onInitData then passes the photo path and a default image resource to the image loader for the
 * image view.
 */
package dranodor.ui.pages;

import android.content.Context;
import android.widget.ImageView;

import modulebase.ui.pages.MBaseViewPage;
import modulebase.ui.view.edit.MaxEditextLayout;
import modulebase.utile.image.ImageLoadingUtile;

import dranodor.R;
import dranodor.net.res.photos.MDocPhotosRes;

/**
 * 描述:查看大图
 */
public class MDocPhotoPage extends MBaseViewPage {


    private ImageView photoIv;

    private MaxEditextLayout maxEditext;

    private MDocPhotosRes photo;

    /**
     * photo is read when the view is built, when data loads and in getImageDescribe, so it must
     * not be null.
     */
    public MDocPhotoPage(Context context, MDocPhotosRes photo) {
        super(context);
        this.photo = photo;
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.mdoc_page_photo);

        maxEditext=  (MaxEditextLayout) findViewById(R.id.max_editext);
        maxEditext.getEditText().setBackgroundColor(0xFFF1F1F1);
        maxEditext.setColor(0xFF333333);
        maxEditext.setHintColor(0xFF333333);
        maxEditext.setMaxLength(50);
        maxEditext.setMaxLines(5);
        maxEditext.setHintText("图片描述");
        maxEditext.setText(photo.description);

        photoIv= (ImageView) findViewById(R.id.photo_iv);
    }

    @Override
    public void onInitData() {
        ImageLoadingUtile.loading(context, photo.getPhotoPath(), R.mipmap.default_image,photoIv);
    }

    /*获取图片描述*/
    public String getImageDescribe(){
        // maxEditext stays null until onViewCreated runs, so before the view exists the caption
        // falls back to the stored description rather than the edited text.
        if(maxEditext==null){
            return photo.description;
        }else {
            return maxEditext.getText();
        }
    }

}
