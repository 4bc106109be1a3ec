/*
 * Adds a picture source choice to the bar screen. showView hides the keyboard through onInputHide,
 * builds the popup once and shows it at the bottom; onPopupBack turns the answer into a camera or
 * album request through the shared ImageSelectManager. Results come back through onActivityResult,
 * and only a non-null list reaches getImage.
 */
package modulebase.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;

import com.app.config.entity.ImageEntity;

import java.util.List;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.win.popup.MBasePopupWindow;
import modulebase.ui.win.popup.PopupPhotoOption;
import modulebase.utile.photo.ImageSelectManager;

/**
 * A screen that takes pictures: showView() asks 拍照 or 从相册选择 (onPhotoTake / onPhotoChoose),
 * and the pictures chosen arrive in getImage.
 */
public class MBaserPhotoOptionActivity extends MBaseNormalBar {

    protected ImageSelectManager imageSelectManager;
    private PopupPhotoOption photoOption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate, so showView and the result handling need onCreate to have run.
        imageSelectManager = new ImageSelectManager(this);
    }

    /**
     * Prepares the 拍照 / 从相册选择 choice.
     */
    protected void initSeteleView() {
        // Built only once; later calls keep the same popup and listener.
        if (photoOption != null) {
            return;
        }
        photoOption = new PopupPhotoOption(this);
        photoOption.setOnPopupBackListener(this);
    }

    /**
     * Shows the 拍照 / 从相册选择 choice at the bottom.
     */
    protected void showView() {
        onInputHide();
        initSeteleView();
        photoOption.showLocation(Gravity.BOTTOM);
    }

    @Override
    public void onPopupBack(int code, int tag, Object obj) {
        // Answers from any other popup go to the parent unchanged.
        if (code != MBasePopupWindow.POPUP_TYPE_PHOTO) {
            super.onPopupBack(code, tag, obj);
            return;
        }
        if (tag == PopupPhotoOption.OPTION_CAMERA) {
            onPhotoTake();
        } else if (tag == PopupPhotoOption.OPTION_ALBUM) {
            onPhotoChoose();
        }
    }

    //选图前收起键盘
    protected void onInputHide() {

    }

    //拍照
    public void onPhotoTake() {
        imageSelectManager.getSinglePhotoConfig();
    }

    //从相册选择
    public void onPhotoChoose() {
        // Asks for one picture here; the grid screen overrides this to ask for the room left.
        imageSelectManager.getMoreConfig(1, null);
    }

    //选到的图片
    protected void getImage(List<ImageEntity> list) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<ImageEntity> list = imageSelectManager.onActivityResult(requestCode, resultCode, data);
        // A null list from the manager ends here, so getImage never receives null.
        if (list == null) {
            return;
        }
        getImage(list);
    }
}
