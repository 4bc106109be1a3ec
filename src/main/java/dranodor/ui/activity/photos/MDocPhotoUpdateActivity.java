/*
 * Shows a list of photos as ViewPager pages with a description field. In mode "1" (coming from the
 * picker) it uploads them; in mode "2" (coming from the album) it edits or deletes one existing
 * photo. The mode string and a PhotoOptionBean arrive as intent extras, and the photos list and
 * adapter.pagers are kept index-aligned, so position i in one is the same photo as position i in
 * the other. For uploads, onImageReq sends one file at a time through UploadingManager. OnBack
 * records each result and calls onImageReq again, and once no file is pending it submits all urls
 * and descriptions through MDocPhotosAddManager. Edits and deletes go through
 * MDocPhotosUpdateManager after a confirm dialog. OnBack tells MDocPhotosActivity about each
 * result with PhotoEvent types 1 to 3.
 */
package dranodor.ui.activity.photos;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.library.baseui.utile.other.NumberUtile;
import com.jalvalio.utiles.Json;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.manager.loading.UploadingManager;
import modulebase.net.res.loading.AttaRes;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.adapter.MBasePageAdapter;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.ui.win.dialog.DialogHint;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DLog;
import modulebase.utile.other.ToastUtile;

import dranodor.R;
import dranodor.net.manager.photos.MDocPhotosAddManager;
import dranodor.net.manager.photos.MDocPhotosUpdateManager;
import dranodor.net.req.photos.PhotoBean;
import dranodor.net.res.photos.MDocPhotosRes;
import dranodor.ui.bean.PhotoOptionBean;
import dranodor.ui.event.PhotoEvent;
import dranodor.ui.pages.MDocPhotoPage;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述:编辑图片
 */
public class MDocPhotoUpdateActivity extends MBaseNormalBar {

    private String type;
    private DialogHint dialogHint;
    /**
     * Records which confirm dialog is open, 1 for delete and 2 for description update, so
     * onDialogBack knows which request to send.
     */
    private int dialogType;

    private ViewPager vp;
    private TextView mdocPhotoConfirmTv;
    /**
     * Index-aligned with adapter.pagers; onDlete removes the same position from both.
     */
    private List<MDocPhotosRes> photos;
    private MBasePageAdapter adapter;
    private UploadingManager uploadingManager;
    private MDocPhotosAddManager photosAddManager;
    private MDocPhotosUpdateManager photosUpdateManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdoc_activity_photo_update);
        setBarColor();

        setBarTvText(2, R.mipmap.mdoc_photo_option_delete);
        mdocPhotoConfirmTv = (TextView) findViewById(R.id.mdoc_photo_confirm_tv);
        mdocPhotoConfirmTv.setOnClickListener(this);
        vp = (ViewPager) findViewById(R.id.vp);

        type = getStringExtra("arg0");
        // Mode "1" gets a back button; any other mode gets a "取消" text button instead.
        if (type.equals("1")) setBarBack();
        else setBarTvText(0, -13128452, "取消");

        onPages();
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // The title uses one-based positions, e.g. selecting page index 0 of five photos
                // shows "编辑(1/5)".
                setBarTvText(1, "编辑(" + (arg0 + 1) + "/" + photos.size() + ")");
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        String string = "";
        if ("1".equals(type)) string = "确定上传";
        if ("2".equals(type)) string = "确定修改";
        mdocPhotoConfirmTv.setText(string);

        photosUpdateManager = new MDocPhotosUpdateManager(this);
        dialogHint = new DialogHint(this);
        dialogHint = new DialogHint(this);
        dialogHint.setMsgGravity(Gravity.CENTER);
        dialogHint.setOnDialogBackListener(this);
    }

    @Override
    protected void option() {
        //type 1:从上传来  2:从相册来
        if ("1".equals(type)) {
            int currentItem = vp.getCurrentItem();
            PhotoEvent event = new PhotoEvent();
            event.cls = MDocPhotoOptionActivity.class;
            event.type = 4;
            event.path = photos.get(currentItem).photoPath;
            EventBus.getDefault().post(event);

            onDlete(currentItem);
        }
        if ("2".equals(type)) {
            dialogType = 1;
            dialogHint.setTxtMsg("提示", "确定删除图片", "取消", "确定");
            dialogHint.show();
        }
    }

    @Override
    public void onDialogBack(int requestCode, int flag, String... args) {
        // Only flag 2 triggers a request. The current position goes as the request tag string, and
        // OnBack parses it back from msg to find the photo.
        if (dialogType == 1 && flag == 2) {//删除
            int currentItem = vp.getCurrentItem();
            MDocPhotosRes res = photos.get(currentItem);
            dialogShow();
            photosUpdateManager.setPhotosDelete(res.id);
            photosUpdateManager.doRequest(String.valueOf(currentItem));
        }
        if (dialogType == 2 && flag == 2) {//修改
            int currentItem = vp.getCurrentItem();
            MDocPhotosRes res = photos.get(currentItem);
            // The new description is read from the page at the same index and written into the
            // MDocPhotosRes before it is sent.
            MDocPhotoPage page = (MDocPhotoPage) adapter.pagers.get(currentItem);
            String describe = page.getImageDescribe();
            res.description = describe;

            dialogShow();
            photosUpdateManager.setPhotosUpdate(res);
            photosUpdateManager.doRequest(String.valueOf(currentItem));
        }
    }

    //删除
    private void onDlete(int currentItem) {
        // When a single page is left, the activity finishes instead of removing it, so the pager
        // never becomes empty.
        if (adapter.pagers.size() == 1) {
            finish();
            return;
        }
        photos.remove(currentItem);
        adapter.pagers.remove(currentItem);
        adapter.notifyDataSetChanged();
        // The label shows the one-based position of the page now shown: the next photo, or the
        // previous one when the last was removed, e.g. deleting position 2 of 4 shows "编辑(3/3)".
        int index = currentItem < photos.size() ? currentItem + 1 : currentItem;
        setBarTvText(1, "编辑(" + index + "/" + photos.size() + ")");
    }

    private void onPages() {
        PhotoOptionBean bean = (PhotoOptionBean) getObjectExtra("bean");
        // bean.index picks the page shown first; it must be a valid position in photos.
        photos = bean.photos;

        ArrayList<MBaseViewPage> pagers = new ArrayList<>();
        int index = bean.index;

        setBarTvText(1, "编辑(" + (index + 1) + "/" + photos.size() + ")");

        for (int i = 0; i < photos.size(); i++) {
            MDocPhotosRes res = photos.get(i);
            MDocPhotoPage page = new MDocPhotoPage(this, res);
            pagers.add(page);
        }

        adapter = new MBasePageAdapter();
        adapter.setData(pagers);
        vp.setAdapter(adapter);
        // false jumps straight to the starting page without a scroll animation.
        vp.setCurrentItem(index, false);
    }

    @Override
    protected void onClick(int viewId) {
        if (viewId == R.id.mdoc_photo_confirm_tv) {
            if ("1".equals(type)) {
                // Created on the first confirm and reused when the button is pressed again.
                if (uploadingManager == null) uploadingManager = new UploadingManager(this);
                onImageReq();
            }
            if ("2".equals(type)) {
                dialogType = 2;
                dialogHint.setTxtMsg("提示", "确定修改图片描述？", "取消", "确定");
                dialogHint.show();
            }
        }
    }

    //图片上传
    private void onImageReq() {
        // Files are uploaded one at a time. Each UPLOADING_SUCCEED/UPLOADING_FAILED result calls
        // this again, which skips photos with a url or a failure flag and starts the next one.
        for (int i = 0; i < photos.size(); i++) {
            // Photos flagged as failed are skipped so they are not retried in a loop, and photos
            // with a url are already done; the file path is the request tag, and OnBack uses it to
            // match the result.
            MDocPhotosRes res = photos.get(i);
            if (res.isUploadingFailed) continue;//失败
            if (!TextUtils.isEmpty(res.url)) continue;//图片上传成功，空值走接口
            dialogShow();
            String path = res.photoPath;
            uploadingManager.setDataArticlePic();
            uploadingManager.setDataFile(new File(path));
            uploadingManager.doRequest(path);
            return;
        }

        // Reached only when no photo is still pending, so each remaining photo has either a url or
        // a failure flag.
        ArrayList<MBaseViewPage> pagers = adapter.pagers;
        ArrayList<PhotoBean> photoBeans = new ArrayList<>();
        long datetime = new Date().getTime();
        for (int i = 0; i < photos.size(); i++) {
            MDocPhotosRes res = photos.get(i);
            if (TextUtils.isEmpty(res.url)) continue;
            PhotoBean bean = new PhotoBean();
            bean.url = res.url;
            // With base time T, photo 0 gets T, photo 1 gets T-1 ms, and so on, so the list order
            // survives sorting by time.
            bean.createTime = new Date(datetime - i); //时间递减，好排序，没时间拿
            // Relies on pagers being index-aligned with photos to fetch this photo's description.
            MDocPhotoPage page1 = (MDocPhotoPage) pagers.get(i);
            String describe = page1.getImageDescribe();
            bean.description = describe;
            photoBeans.add(bean);
        }
        //上传图片都是失败的，不走接口
        if (photoBeans.size() == 0) {
            dialogDismiss();
            ToastUtile.showToast("上传失败");
            return;
        }
        if (photosAddManager == null) photosAddManager = new MDocPhotosAddManager(this);
        photosAddManager.setData(photoBeans);
        // The result comes back in OnBack as WHAT_DEAL_SUCCEED carrying the created album entries.
        dialogShow();
        photosAddManager.doRequest();
    }


    @Override
    public void OnBack(int what, Object obj, String error, String msg) {
        if (what == MDocPhotosUpdateManager.PHOTO_WHAT_DELETE) {//图片删除回调
            // msg carries the position string passed to doRequest, e.g. "2" becomes index 2.
            int index = NumberUtile.getStringToInt(msg);
            // The id is read before onDlete removes the entry from photos.
            String id = photos.get(index).id;
            onDlete(index); //删除
            PhotoEvent event = new PhotoEvent();
            List<String> strings = new ArrayList<>();
            strings.add(id);
            event.ids = strings;
            event.type = 2; //删除
            event.setClsName(MDocPhotosActivity.class);
            EventBus.getDefault().post(event);
            dialogDismiss();
            // The success text replaces error and goes to super.OnBack at the end of this method.
            error = "删除成功";
        } else if (what == MDocPhotosUpdateManager.PHOTO_WHAT_UPDATE) {//图片修改回调
            int index = NumberUtile.getStringToInt(msg);
            MDocPhotosRes res = photos.get(index);
            PhotoEvent event = new PhotoEvent();
            event.photo = res;
            event.type = 3; //修改
            event.setClsName(MDocPhotosActivity.class);
            EventBus.getDefault().post(event);
            dialogDismiss();
            error = "修改成功";
        } else if (what == MDocPhotosUpdateManager.PHOTO_WHAT_FAILED) {
            dialogDismiss();
        } else if (what == MBaseAbstractManager.WHAT_DEAL_SUCCEED) {//相册添加
            List<MDocPhotosRes> datas = (List<MDocPhotosRes>) obj;
            dialogDismiss();
            PhotoEvent event = new PhotoEvent();
            // The created entries are sent as a type 1 event so MDocPhotosActivity can add them
            // before this screen closes.
            event.photos = datas;
            event.type = 1;
            event.setClsName(MDocPhotosActivity.class);
            EventBus.getDefault().post(event);
            ActivityUtile.closeTopActivity(MDocPhotosActivity.class);
            finish();
            error = "上传成功";
        } else if (what == UploadingManager.UPLOADING_SUCCEED) {//图片上传成功
            AttaRes res = (AttaRes) obj;
            DLog.e("上传成功", Json.obj2Json(res));
            for (int i = 0; i < photos.size(); i++) {
                MDocPhotosRes photosRes = photos.get(i);
                // The upload tag was the file path, so the first photo with an equal photoPath
                // receives the returned url.
                if (photosRes.photoPath.equals(msg)) {
                    photosRes.url = res.attaFileUrl;
                    break;
                }
            }
            // 走图片上传
            onImageReq();
        } else if (what == UploadingManager.UPLOADING_FAILED) {//图片上传失败
            for (int i = 0; i < photos.size(); i++) {
                MDocPhotosRes photosRes = photos.get(i);
                if (photosRes.photoPath.equals(msg)) {
                    // The flag makes onImageReq skip this photo now and leave it out of the final
                    // request.
                    photosRes.isUploadingFailed = true;
                    break;
                }
            }
            // 走图片上传
            onImageReq();
        }
        // Every branch ends here with the possibly replaced error text and an empty message.
        super.OnBack(what, obj, error, "");
    }
}
