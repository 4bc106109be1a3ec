/*
 * Lets the user pick up to nine photos from the device gallery in a four-column grid, with a
 * horizontal strip below it showing the current picks and a confirm label counting them. The
 * gallery loads only after camera and storage permissions are granted: onCreate calls doRequest,
 * which first runs the permission check, and the grant callback calls doRequest again to start the
 * loader. A photo taken with the camera comes back through onActivityResult and is inserted into
 * the grid. Confirming copies each pick's source path into MDocPhotosRes objects and opens
 * MDocPhotoUpdateActivity in upload mode "1". That screen posts a type 4 PhotoEvent when a photo
 * is removed there, and this class then drops the photo from its strip.
 */
package dranodor.ui.activity.photos;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.app.config.entity.ImageEntity;
import com.app.ui.activity.ImageSelectActivity;

import java.util.ArrayList;
import java.util.List;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.PermissionManager;
import modulebase.utile.other.Permissions;
import modulebase.utile.other.ToastUtile;
import modulebase.utile.photo.ImageSelectManager;

import dranodor.R;
import dranodor.db.PhotosSystemDBManager;
import dranodor.net.res.photos.MDocPhotosRes;
import dranodor.ui.adapter.photos.MDocPhotoOptionAdapter;
import dranodor.ui.adapter.photos.MDocPhotoShowAdapter;
import dranodor.ui.bean.PhotoOptionBean;
import dranodor.ui.decorations.RVItemImageDecoration;
import dranodor.ui.decorations.RVItemImageOptionDecoration;
import dranodor.ui.event.PhotoEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述:添加相册
 */
public class MDocPhotoOptionActivity extends MBaseNormalBar {

    private RecyclerView rc;
    private PhotosSystemDBManager manager;
    private MDocPhotoShowAdapter adpterShow;
    private RecyclerView photoOptionRc;
    private TextView mdocPhotoOptionTv;
    private ImageSelectManager imageSelectManager;
    private MDocPhotoOptionAdapter adapter;
    /**
     * Set only when the permission callback reports type 0; until then doRequest stops after the
     * permission check and no gallery data is loaded.
     */
    private boolean isCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdoc_activity_photo_option, true);
        setBarColor();
        setBarTvText(0, -13128452, "取消");
        setBarTvText(1, "我的相册");
        rc = (RecyclerView) findViewById(R.id.rc);
        photoOptionRc = (RecyclerView) findViewById(R.id.photo_option_rc);
        mdocPhotoOptionTv = (TextView) findViewById(R.id.mdoc_photo_option_tv);
        mdocPhotoOptionTv.setOnClickListener(this);

        adapter = new MDocPhotoOptionAdapter(this);
        adapter.setOnOptionDataListener(new OnOptionData());
        rc.setLayoutManager(new GridLayoutManager(this, 4));
        rc.addItemDecoration(new RVItemImageDecoration());
        rc.setAdapter(adapter);
        ((SimpleItemAnimator) rc.getItemAnimator()).setSupportsChangeAnimations(false); //防闪烁

        adpterShow = new MDocPhotoShowAdapter(this);
        adpterShow.setOnShowDataListener(new OnShowData());
        photoOptionRc.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        photoOptionRc.setAdapter(adpterShow);
        photoOptionRc.addItemDecoration(new RVItemImageOptionDecoration());

        doRequest();
        // The subscription lives from here until onDestroy, so type 4 events from the edit screen
        // reach this activity while it is in the back stack.
        EventBus.getDefault().register(this);
    }

    //请求权限回调
    class OnRequestPermissions implements PermissionManager.OnRequestPermissionsListener {

        @Override
        public void onRequestPermissions(int type, int requestCode) {
            // Type 0 counts as granted: the flag is set and doRequest runs again, now passing its
            // guard and starting the loader; type 3 shows the manual-grant dialog, and types 1 and
            // 2 do nothing.
            switch (type) {
                case 0:
                    isCheck = true;
                    doRequest();
                    break;
                case 1:
                case 2:
                    break;
                case 3:
                    PermissionManager.getInstance().dialogShow(1, activity, "您需要手动去授权，无此权限，无法获取图片");
                    break;
            }
        }

        @Override
        public void onDielogClick(boolean isConfirm) {

        }
    }

    private void onCheckPermission() {
        if (isCheck) return;
        // Camera plus the two storage entries from Permissions, checked together under request
        // code 900.
        String[] permissions = new String[]{"android.permission.CAMERA", Permissions.permission_write_sdk[0], Permissions.permission_write_sdk[1]};
        PermissionManager.getInstance().onCheckPermissionState(this, new OnRequestPermissions(), 900, permissions);
    }

    @Override
    protected void doRequest() {
        if (!isCheck) onCheckPermission();
        if (!isCheck) return;//没有权限

        // The manager is created once and then reused by initLoader, which keeps loader id
        // LOADER_ALL.
        if (manager == null) {
            manager = new PhotosSystemDBManager(this);
            manager.setOnLoadingListener(new LoadingListener());
        }
        getSupportLoaderManager().initLoader(PhotosSystemDBManager.LOADER_ALL, null, manager);
    }

    //加载监听
    class LoadingListener implements PhotosSystemDBManager.OnLoadingListener {

        @Override
        public void onLoadingListener(boolean isSuccees, List<ImageEntity> datas) {
            if (!isSuccees) {
                loadingFailed();
                return;
            }
            ImageEntity entity = new ImageEntity();
            // An empty ImageEntity is put at index 0 of the loaded list, so real photos start at
            // 1; camera results are later inserted at index 1, just after it.
            datas.add(0, entity);
            adapter.setData(datas);
            loadingSucceed();
        }
    }

    //选择图片回调
    class OnOptionData implements MDocPhotoOptionAdapter.OnOptionDataListener {

        @Override
        public void onOptionData(List<ImageEntity> datas) {
            adpterShow.setData(datas);
            // The label shows the pick count against the limit of 9, e.g. three picks give
            // "确定3/9".
            mdocPhotoOptionTv.setText("确定" + datas.size() + "/9");
        }

        @Override
        public void onTakePicture() {//拍照
            onTakePhoto();
        }
    }

    //取消显示
    class OnShowData implements MDocPhotoShowAdapter.OnShowDataListener {

        @Override
        public void OnShowData(ImageEntity entity) {
            adapter.onOptionDelete(entity);
            // The count is read back from the grid adapter after the removal, so the label matches
            // the grid's own selection.
            mdocPhotoOptionTv.setText("确定" + adapter.getOptionData().size() + "/9");
        }
    }

    //拍照
    public void onTakePhoto() {
        // Created on first use and then reused for later camera requests.
        if (imageSelectManager == null) imageSelectManager = new ImageSelectManager(this);
        imageSelectManager.getSinglePhotoConfig();
    }

    @Override
    protected void onClick(int viewId) {
        if (viewId == R.id.mdoc_photo_option_tv) {
            List<ImageEntity> datas = adapter.getOptionData();
            // With nothing selected the user only gets a toast and no screen is opened.
            if (datas.size() == 0) {
                ToastUtile.showToast("请选择图片");
                return;
            }

            List<MDocPhotosRes> entitys = new ArrayList<>();
            for (int i = 0; i < datas.size(); i++) {
                ImageEntity entity = datas.get(i);
                MDocPhotosRes res = new MDocPhotosRes();
                // Only the source path is filled in; the url stays empty, which is what makes the
                // edit screen upload each photo.
                res.photoPath = entity.imagePathSource;
                entitys.add(res);
            }
            PhotoOptionBean bean = new PhotoOptionBean();
            bean.photos = entitys;
            // The "1" marks the edit screen's upload mode.
            ActivityUtile.startActivity(MDocPhotoUpdateActivity.class, bean, "1");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent args) {
        super.onActivityResult(requestCode, resultCode, args);
        // Only request code REQUEST_CODE_SELECT is handled, and result code RESULT_FAILED is
        // ignored.
        if (requestCode != ImageSelectManager.REQUEST_CODE_SELECT) return;
        if (resultCode == ImageSelectActivity.RESULT_FAILED) return;
        if (args == null) return;

        //获取图片路径
        ArrayList<ImageEntity> photoPath = (ArrayList<ImageEntity>) args.getExtras().get("result");
        if (photoPath == null || photoPath.size() == 0) return;
        // Only the first returned image is used; after onScanFile it goes into grid position 1.
        ImageEntity entity = photoPath.get(0);
        onScanFile(entity.imagePathSource);
        adapter.addData(1, entity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PhotoEvent event) {
        // Events tagged for another class are ignored; type 4 carries the path of a photo the edit
        // screen removed, and the strip deletes it by path.
        if (!event.toCompareTag(this)) return;
        if (event.type == 4) {
            adpterShow.onOptionDelete(event.path);
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate so the bus stops delivering to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
