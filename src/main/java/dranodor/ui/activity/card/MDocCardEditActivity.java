/*
 * Edits the signed-in doctor's card. The current avatar, skills, introduction and outpatient time
 * are loaded into three length-limited editors, up to three album photos are shown, and links lead
 * to related screens. A picked avatar reaches getImage, which uploads it, and OnBack stores the
 * returned URL in headUrl. Saving in option sends headUrl and the three texts through
 * DocUpdateManager. On success OnBack writes them into the stored user, posts refresh events and
 * finishes. The isReq flag, set when leaving for a photo screen, makes onResume refetch the card
 * so the photo strip shows the changes.
 */
package dranodor.ui.activity.card;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.app.config.entity.ImageEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.manager.loading.UploadingManager;
import modulebase.net.res.loading.AttaRes;
import modulebase.net.res.user.Doc;
import modulebase.ui.activity.MBaserPhotoOptionActivity;
import modulebase.ui.event.MsgNewEvent;
import modulebase.ui.view.edit.MaxEditextLayout;
import modulebase.ui.view.images.ImageLoadingView;
import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DLog;
import modulebase.utile.other.DefaultData;
import modulebase.utile.other.ToastUtile;

import dranodor.R;
import dranodor.net.manager.card.DocCradManager;
import dranodor.net.manager.user.DocUpdateManager;
import dranodor.net.res.card.DocCardRes;
import dranodor.net.res.photos.MDocPhotosRes;
import dranodor.ui.activity.MDocSettingActivity;
import dranodor.ui.activity.article.MDocArticlesActivity;
import dranodor.ui.activity.know.KnowsActivity;
import dranodor.ui.activity.notice.MDocNoticeActivity;
import dranodor.ui.activity.photos.MDocPhotoUpdateActivity;
import dranodor.ui.activity.photos.MDocPhotosActivity;
import dranodor.ui.bean.PhotoOptionBean;
import dranodor.ui.event.DocCardEvent;
import dranodor.ui.pages.MDocHomePage;

import org.greenrobot.eventbus.EventBus;

public class MDocCardEditActivity extends MBaserPhotoOptionActivity {

    /**
     * Set before opening the photo list or photo update screen. onResume clears it and refetches
     * the card, so the refetch happens once per return.
     */
    private boolean isReq;
    private Doc doc;
    private String headUrl;
    private UploadingManager uploadingManager;
    private DocUpdateManager docUpdateManager;
    ImageLoadingView docHeadIv;
    MaxEditextLayout docSkilledLayout;
    MaxEditextLayout docIntroduceLayout;
    private MaxEditextLayout docIllLayout;
    private DocCradManager manager;
    private View photosLl;
    private View photoEmptyLl;
    /**
     * Exactly three fixed slots: setPhotos loops over indices 0 to 2 and reads photos.get(i) only
     * when i is below the list size.
     */
    private ImageView[] photoIv=new ImageView[3];
    private List<MDocPhotosRes> photos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdoc_activity_card_edit);
        setBarTvText(1,"编辑名片");
        setBarTvText(2,"保存");
        setBarBack();
        setBarColor();
        docHeadIv = (ImageLoadingView) findViewById(R.id.doc_head_iv);
        docSkilledLayout = (MaxEditextLayout)findViewById(R.id.doc_skilled_layout);
        docIntroduceLayout = (MaxEditextLayout)findViewById(R.id.doc_introduce_layout);
        docIllLayout= (MaxEditextLayout)findViewById(R.id.doc_ill_layout);

        photosLl=findViewById(R.id.mdoc_photos_ll);
        photoEmptyLl=findViewById(R.id.mdoc_photo_empty_ll);
        photoIv[0]=(ImageView)findViewById(R.id.mdoc_photo_1_iv);
        photoIv[1]=(ImageView)findViewById(R.id.mdoc_photo_2_iv);
        photoIv[2]=(ImageView)findViewById(R.id.mdoc_photo_3_iv);
        photoIv[0].setOnClickListener(this);
        photoIv[1].setOnClickListener(this);
        photoIv[2].setOnClickListener(this);

        this. findViewById(R.id.doc_head_rl).setOnClickListener(this);
        this.findViewById(R.id.doc_setting_tv).setOnClickListener(this);
        this.findViewById(R.id.doc_consult_tv).setOnClickListener(this);
        this.findViewById(R.id.doc_article_tv).setOnClickListener(this);
        this.findViewById(R.id.doc_notice_tv).setOnClickListener(this);
        this.findViewById(R.id.mdoc_photo_all_tv).setOnClickListener(this);
        this.findViewById(R.id.mdoc_photo_loading_tv).setOnClickListener(this);
        this.findViewById(R.id.doc_know_tv).setOnClickListener(this);

        // The stored user seeds the editors and headUrl here; this field is not written back, and
        // OnBack rereads the user from application instead.
        doc=application.getUser_2();
        docSkilledLayout.setMaxLength(100);
        docSkilledLayout.setLines(7,7);
        docSkilledLayout.setHintText("可编辑擅长，最多100个字");
        docSkilledLayout.setEditTextSize(15);
        docSkilledLayout.setText(doc.docSkill);
        docSkilledLayout.detectionScrollView();

        docIntroduceLayout.setMaxLength(500);
        docIntroduceLayout.setLines(7,7);
        docIntroduceLayout.setHintText("可编辑简介，最多500个字");
        docIntroduceLayout.setEditTextSize(15);
        docIntroduceLayout.setText(doc.docResume);
        docIntroduceLayout.detectionScrollView();

        docIllLayout.setMaxLength(200);
        docIllLayout.setLines(7,7);
        // The 200-character maximum is enforced by the editor, while the 10-character minimum is
        // checked only in option and only when the text is non-empty.
        docIllLayout.setHintText("可编辑门诊时间，最少10个字");
        docIllLayout.setEditTextSize(15);
        docIllLayout.setText(doc.outpatientTime);
        docIllLayout.detectionScrollView();

        docHeadIv.setLoadingBackgroundId(R.drawable.image_uploading_bg);
        // headUrl keeps the current avatar until an upload succeeds (case UPLOADING_SUCCEED), so a
        // save without a new upload resends it unchanged.
        headUrl=doc.docAvatar;
        ImageLoadingUtile.loadingCircle(this,headUrl, DefaultData.getDocPortrait(doc.docGender),docHeadIv.getImageView());
        initSeteleView();

        manager=new DocCradManager(this);
        // The photos come from the launching intent's "bean" extra. Without it a fresh bean is
        // used, and setPhotos turns a null list into an empty one.
        PhotoOptionBean bean = (PhotoOptionBean) getObjectExtra("bean");
        if(bean==null){
            bean=new PhotoOptionBean();
        }
        setPhotos(bean.photos);
    }

    /**
     * Null becomes an empty list. With 2 photos, the strip is shown, slots 0 and 1 load their URLs
     * and slot 2 turns INVISIBLE, keeping its space. With 0 photos, the strip is GONE and the
     * empty placeholder shows. Photos past the third stay in this.photos and are passed to the
     * update screen, but are not drawn.
     */
    private void setPhotos(List<MDocPhotosRes> photos) {
        if(photos==null){
            photos=new ArrayList<>();
        }
        this.photos=photos;
        int size=photos.size();
        photosLl.setVisibility(size==0?View.GONE:View.VISIBLE);
        photoEmptyLl.setVisibility(size==0?View.VISIBLE:View.GONE);
        for (int i = 0; i < 3; i++) {
            if(i>=size){
                photoIv[i].setVisibility(View.INVISIBLE);
            }else {
                photoIv[i].setVisibility(View.VISIBLE);
                ImageLoadingUtile.loadingCenterCrop(this,photos.get(i).url,R.mipmap.default_image,photoIv[i]);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The card request's answer arrives in OnBack as CARD_WHAT_SUCCEED and redraws the photo
        // strip.
        if(isReq){
            isReq=false;
            manager.doRequest();
        }
    }

    @Override
    protected void option() {
        if(docHeadIv.isUploading()){
            ToastUtile.showToast("请稍等,头像正在上传...");
            return;
        }
        //保存数据
        String skilled=docSkilledLayout.getText();
        String introduce=docIntroduceLayout.getText();
        String ill=docIllLayout.getText();

        if(!TextUtils.isEmpty(ill)){
            if(ill.length()<10){
                ToastUtile.showToast("医生门诊时间最少10个字");
                return;
            }
        }
        if(docUpdateManager==null){
            docUpdateManager=new DocUpdateManager(this);
        }
        docUpdateManager.setData(headUrl,skilled,introduce,ill);
        dialogShow();
        docUpdateManager.doRequest();
    }

    @Override
    protected void onClick(int id){
       if(id==R.id.mdoc_photo_all_tv||id==R.id.mdoc_photo_loading_tv){
            isReq=true;
            ActivityUtile.startActivity(MDocPhotosActivity.class);
        }else if(id==R.id.doc_head_rl){
           showView();
       }else if(id==R.id.doc_setting_tv){
           ActivityUtile.startActivity(MDocSettingActivity.class);
        }else if(id==R.id.doc_consult_tv){
           ActivityUtile.startActivity(application.getActivityClass("MDocConsultPagerActivtity"),"DocCard");
        }else if(id==R.id.doc_article_tv){
           ActivityUtile.startActivity(MDocArticlesActivity.class);
        }else if(id==R.id.doc_notice_tv){
           ActivityUtile.startActivity(MDocNoticeActivity.class);
        }else if(id==R.id.doc_know_tv){
            ActivityUtile.startActivity(KnowsActivity.class);
        }else if(id==R.id.mdoc_photo_1_iv){
            onPhotoUpdate(0);
        }else if(id==R.id.mdoc_photo_2_iv){
            onPhotoUpdate(1);
        }else if(id==R.id.mdoc_photo_3_iv){
            onPhotoUpdate(2);
        }
    }

    /**
     * Passes the whole photo list together with the tapped slot index, so the update screen can
     * open at that photo.
     */
    private void onPhotoUpdate(int index) {
        isReq=true;
        PhotoOptionBean bean=new PhotoOptionBean();
        bean.photos=photos;
        bean.index=index;
        ActivityUtile.startActivity(MDocPhotoUpdateActivity.class,bean,"2");
    }

    @Override
    public void onPhotoTake() {
        imageSelectManager.getSinglePhotoCropConfig();
    }

    @Override
    public void onPhotoChoose() {
        imageSelectManager.getSingleCropConfig();
    }

    @Override
    protected void getImage(List<ImageEntity> list) {
        uploadingImage(new File(list.get(0).imagePathSource));
    }

    /**上传图片*/
    private void uploadingImage(File file) {
        // A null or missing file returns silently, leaving the old avatar shown and no upload
        // started.
        if(file==null||!file.exists()){
            return;
        }
        //显示本地图片
        ImageLoadingUtile.loadingCircle(this,file.getAbsolutePath(),docHeadIv.getImageView());
        // The head-upload setup runs only when the manager is first created; later uploads only
        // swap the file.
        if(uploadingManager ==null){
            uploadingManager =new UploadingManager(this);
            uploadingManager.setDataHead();
        }
        uploadingManager.setDataFile(file);
        // This puts the avatar view into its uploading state, which option checks to block saving
        // until OnBack calls setUpLodingComplete.
        docHeadIv.setUpLodingShow();
        uploadingManager.doRequest();
    }

    @Override
    public void OnBack(int what, Object obj, String error, String msgResponse) {
        String hit=msgResponse;
        switch (what){
            case MBaseAbstractManager.WHAT_DEAL_SUCCEED:
                // The texts are reread from the editors and copied into the stored user so later
                // getUser_2 calls see them. The card event carries the avatar, skills and
                // introduction but not the outpatient time.
                Doc data=application.getUser_2();
                data.docAvatar=headUrl;
                String skilled=docSkilledLayout.getText();
                String introduce=docIntroduceLayout.getText();
                String ill=docIllLayout.getText();

                data.docSkill=skilled;
                data.docResume=introduce;
                data.outpatientTime=ill;
                application.setUser(data);

                DocCardEvent mEvent=new DocCardEvent();
                mEvent.setClsName(MDocCardActivity.class, MDocHomePage.class);
                mEvent.type = 1;
                mEvent.docUrl=headUrl;
                mEvent.docGoodMsg=skilled;
                mEvent.docDetailsMsg=introduce;
                EventBus.getDefault().post(mEvent);

                MsgNewEvent msgNewEvent=new MsgNewEvent();
                msgNewEvent.type=3;
                msgNewEvent.setClsName("MAccountMinePage");
                EventBus.getDefault().post(msgNewEvent);
                finish();
                hit="保存成功";
                break;
            case UploadingManager.UPLOADING_SUCCEED:
                // Only headUrl changes here; the stored user keeps the old avatar until a save
                // succeeds.
                headUrl=((AttaRes)obj).getUrl();
                docHeadIv.setUpLodingComplete();
                DLog.e("上传头像",""+obj);
                hit="";
                break;
            case UploadingManager.UPLOADING_FAILED:
                docHeadIv.setUpLodingComplete();
                hit="修改头像失败";
                break;

            case DocCradManager.CARD_WHAT_SUCCEED:
                setPhotos(((DocCardRes)obj).userDocAlbums);
                break;
            default:
                hit="保存失败";
                break;
        }
        dialogDismiss();
        super.OnBack(what, obj, error, hit);
    }
}
