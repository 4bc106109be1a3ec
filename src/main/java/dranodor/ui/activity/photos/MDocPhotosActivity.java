/*
 * Shows the doctor's photo album as a paged, pull-to-refresh list whose rows each hold up to four
 * photos. The flat list `datas` is the source of truth: every change is regrouped by onData and
 * pushed to the adapter. Page results and delete results arrive in OnBack. Add, delete and edit
 * events from the photo editing screen arrive through EventBus in onBack. photoType, together with
 * the bar button text, drives a small manage/edit state machine that option() and setPhotoManage
 * step through.
 */
package dranodor.ui.activity.photos;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.list.library.able.OnLoadingListener;
import com.list.library.view.refresh.swipe.RefreshList;

import java.util.ArrayList;
import java.util.List;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.win.dialog.DialogHint;
import modulebase.utile.other.ActivityUtile;

import dranodor.R;
import dranodor.net.manager.photos.MDocPhotosManager;
import dranodor.net.manager.photos.MDocPhotosUpdateManager;
import dranodor.net.res.photos.MDocPhotosRes;
import dranodor.ui.adapter.photos.MDocPhotosAdapter;
import dranodor.ui.bean.PhotoOptionBean;
import dranodor.ui.event.PhotoEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//医生相册
public class MDocPhotosActivity extends MBaseNormalBar {

    /**
     * Loads the album one page at a time; setPagerRest sends the next request back to the first
     * page.
     */
    private MDocPhotosManager manager;
    private RefreshList lv;
    private MDocPhotosAdapter adapter;
    private TextView photoMoreTv;

    /**
     * setPhotoManage recomputes this from the list size, and onBack also forces 1 back to 0 before
     * calling it.
     */
    private int photoType;      //页面状态（0：空）（1：正常）（2：编辑状态）
    private DialogHint dialogHint;
    private MDocPhotosUpdateManager photosUpdateManager;

    //原始数据
    private List<MDocPhotosRes> datas=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mbase_view_list_swipe,true);
        setBarColor();
        setBarBack();
        setBarTvText(1,"医生相册");

        photoMoreTv= (TextView) findViewById(R.id.photo_more_tv);
        lv= (RefreshList) findViewById(R.id.lv);
        //白色背景
        lv.setBackgroundColor(Color.WHITE);

        //加载或刷新
        lv.setOpenRefresh();
        lv.setOnLoadingListener(new OnLoading());
        lv.setRefresh(false);
        //刷新
        setLayoutRefresh(lv.getSwipeLayout());

        adapter=new MDocPhotosAdapter(this);
        lv.setAdapter(adapter);

        manager=new MDocPhotosManager(this);
        photosUpdateManager=new MDocPhotosUpdateManager(this);

        // Starts the first page load; the response is handled in OnBack.
        doRequest();

        // Paired with the unregister in onDestroy so events stop once the screen is gone.
        EventBus.getDefault().register(this);
    }

    //请求网络请求
    @Override
    protected void doRequest() {
        manager.doRequest();
    }

    //操作事件（管理或删除）
    @Override
    protected void option() {
        // State 0 ignores the button; state 1 enters edit mode; state 2 either leaves edit mode or
        // confirms a delete.
        switch (photoType){
            case 0:

                break;
            case 1:
                //管理
                adapter.isCompile(true);
                setPhotoManage();
                break;
            case 2:
                // With nothing selected, "完成" just leaves edit mode without asking.
                if(adapter.getIds().size()==0){
                    setPhotoManage();
                    adapter.isCompile(false);
                }else {
                    //提示
                    if(dialogHint==null){
                        // The dialog is created once and reused on later delete attempts.
                        dialogHint=new DialogHint(this);
                        dialogHint.setMsgGravity(Gravity.CENTER);
                        dialogHint.setTxtMsg("提示","确定删除所选择的图片？","取消","确定");
                        dialogHint.setOnDialogBackListener(this);
                    }
                    dialogHint.show();
                }

                break;
        }
    }

    //删除回调
    @Override
    public void onDialogBack(int tag, int btn, String... msg) {
        // Only btn 2 starts the delete; other buttons just close the dialog.
        if(btn==2){
            //删除
            List<String> ids = adapter.getIds();
            // The selected ids are handed to the update manager before the request is sent; the
            // finished delete comes back as PHOTO_WHAT_DELETE.
            photosUpdateManager.setPhotosDelete(ids);
            dialogShow();
            photosUpdateManager.doRequest();
        }
    }


    class OnLoading implements OnLoadingListener {
        @Override
        public void onLoading(boolean isRenovation) {
            if(isRenovation){
                // A pull refresh resets the pager first, while a load-more call just requests the
                // manager's next page.
                manager.setPagerRest();
            }
            doRequest();
        }
    }

    /**
     * With one item or fewer (only the add tile) the button turns grey and the state becomes 0.
     * Otherwise 0 or 2 moves to 1 ("管理"), and 1 moves to 2 ("完成"). So with 5 items, repeated calls
     * cycle 1, 2, 1.
     */
    private void setPhotoManage(){
        int size=datas.size();
        if(size<=1){
            photoType=0;
            setBarTvText(2,Color.parseColor("#FF999999"),"管理");
        }else if(size>1 && (photoType==0||photoType==2)){
            photoType=1;
            setBarTvText(2,Color.parseColor("#FF0893FF"),"管理");
        }else if(photoType==1){
            photoType=2;
            setBarTvText(2,Color.parseColor("#FF0893FF"),"完成");
        }
    }

    @Override
    public void OnBack(int what, Object data, String error, String code) {
        switch (what){
            // WHAT_DEAL_SUCCEED is a page load and PHOTO_WHAT_DELETE is a finished delete. Any
            // other code counts as a load failure.
            case MBaseAbstractManager.WHAT_DEAL_SUCCEED:
                List<MDocPhotosRes> dataList= (List<MDocPhotosRes> ) data;
                if(dataList==null){
                    dataList=new ArrayList<>();
                }
                if(manager.isFirstPage()){
                    // Each first page gets a synthetic add tile at index 0, which is why
                    // onOptionPreview skips index 0.
                    MDocPhotosRes photosRes=new MDocPhotosRes();
                    photosRes.isAdd=true;
                    dataList.add(0,photosRes);
                    setPhotoManage();
                }
                List<ArrayList<MDocPhotosRes>> dataList1 = onData(dataList);
                if(manager.isFirstPage()){
                    adapter.setData(dataList1);
                    // A first page replaces the whole list, while later pages are appended to both
                    // the adapter and `datas`.
                    datas=dataList;
                    setPhotoManage();
                }else{
                    adapter.setAddData(dataList1);
                    datas.addAll(dataList);
                }
                boolean havePageNext = manager.isHavePageNext();
                // The "more" label and load-more both follow whether the manager reports another
                // page.
                photoMoreTv.setVisibility(havePageNext?View.VISIBLE:View.GONE);
                lv.setLoadMore(havePageNext);
                loadingSucceed();
                break;
            case MDocPhotosUpdateManager.PHOTO_WHAT_DELETE:
                    // The success text is passed to super.OnBack in place of the incoming error.
                    error="删除成功";
                    setPhotoManage();
                    List<String> ids = adapter.getIds();
                    // Strips the deleted photos from `datas`, then regroups the remaining list
                    // into rows.
                    onPhotoDelete(ids);
                    List<ArrayList<MDocPhotosRes>> dataList2 = onData(datas);
                    adapter.setPhotos(dataList2);
                break;
            default:
                loadingFailed();
                break;
        }
        // Runs after every outcome, so the progress dialog and the refresh spinner are always
        // cleared.
        dialogDismiss();
        lv.onRenovationComplete();
        super.OnBack(what, data, error, code);
    }

    /**
     * Chunks the list into rows of four. For example, 6 items give rows [0..3] and [4,5]: (i+1)%4
     * closes a row at i=3, and the leftover partial row is added after the loop. An empty list
     * gives no rows.
     */
    private List<ArrayList<MDocPhotosRes>> onData(List<MDocPhotosRes> data){
        List<ArrayList<MDocPhotosRes>> dataList1=new ArrayList<>();
        ArrayList<MDocPhotosRes> dataList2=new ArrayList<>();
        for (int i = 0; i <data.size() ; i++) {
            MDocPhotosRes photosRes = data.get(i);
            dataList2.add(photosRes);
            int y =(i+1)%4;
            if(y==0){
                dataList1.add(dataList2);
                dataList2=new ArrayList<>();
            }
        }
        if(dataList2.size()>0){
            dataList1.add(dataList2);
        }
        return dataList1;
    }

    //预览图片 或 添加图片
    public void onOptionPreview(int index){
        List<MDocPhotosRes> photos=new ArrayList<>();
        // Starts at 1 to leave out the add tile, so `index-1` turns the tapped list position into
        // a position in `photos`. For example, tapping position 3 opens photo 2.
        for (int i = 1; i <datas.size() ; i++) {
            photos.add(datas.get(i));
        }
        PhotoOptionBean photoOptionBean=new PhotoOptionBean();
        photoOptionBean.index=index-1;
        photoOptionBean.photos=photos;
        ActivityUtile.startActivity(MDocPhotoUpdateActivity.class,photoOptionBean,"2");
    }

    //刷新数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PhotoEvent event){
        // Ignores events that were not tagged for this screen.
        if(!event.toCompareTag(this))return;
        int type=event.type;
        List<MDocPhotosRes> uploadList;
        switch (type){
            case 1:                 //添加照片
                uploadList = event.photos;

                // New photos go straight after the add tile; this needs `datas` to hold at least
                // one element.
                datas.addAll(1, uploadList);
                List<ArrayList<MDocPhotosRes>> dataList1 = onData(datas);
                adapter.setData(dataList1);
                // Dropping 1 to 0 makes setPhotoManage land on 1 ("管理") instead of stepping
                // forward to 2.
                if(photoType==1)photoType=0;
                setPhotoManage();

                break;
            case 2:                 //删除照片
                List<String> ids=event.ids;
                onPhotoDelete(ids);
                List<ArrayList<MDocPhotosRes>> dataList4 = onData(datas);
                adapter.setData(dataList4);

                if(photoType==1)photoType=0;
                setPhotoManage();
                break;
            case 3:                 //修改照片
               MDocPhotosRes photo=event.photo;
                // An edited photo is updated in place through the adapter, without regrouping
                // `datas`.
                adapter.onUpdata(photo);
                break;
        }
    }

    //删除操作
    private void onPhotoDelete(List<String> ids){
        // Walks backwards so that removing index i does not shift the entries still to be visited.
        for (int i = datas.size()-1; i >=0 ; i--) {
            MDocPhotosRes photos=datas.get(i);
            String id = photos.id;
            if(ids.contains(id)){
                // Each matched id is also removed from `ids`, which modifies the caller's list and
                // means only one entry per id is deleted.
                ids.remove(id);
                datas.remove(i);
            }
            // Stops once every requested id has been found.
            if(ids.size()==0)break;
        }
    }
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
