/*
 * Lets the doctor pick, add, edit, delete and reorder quick-reply phrases. The list loads through
 * the base class managers into a PhrasessAdapter, and the bar's right action toggles between
 * browse and edit mode; leaving edit mode by that action sends the adapter's modified id list,
 * while back discards edits by reloading. Adding and editing happen in DocCommonTalkEditActivity,
 * whose result returns as a CommonTalkEvent received here. Choosing a phrase posts it to the chat
 * screens and closes. Results arrive through the base hooks OnBack and onInBusiness.
 */
package mpat.ui.activity.language;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import modulebase.net.res.language.SysDocPhrases;
import modulebase.ui.event.CommonTalkEvent;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DLog;
import modulebase.utile.other.ToastUtile;

import mpat.R;
import mpat.ui.activity.chat.ChatActivity;
import mpat.ui.activity.chat.ChatGroupActivity;
import mpat.ui.adapter.language.PhrasessAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 快捷回复-常用语
 */
public class DocCommonTalkActivity extends DocCommonTalkBaseActivity {

    TextView  addTalkTv;
    RecyclerView talkRv;
    /**
     * True while the edit layout is shown; option toggles it and back resets it.
     */
    private boolean isEditView=false;
    PhrasessAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_doc_common_talk,true);
        setBarBack();
        setBarColor();
        setBarTvText(1, "选择常用语");
        setBarTvText(2, "编辑");


        addTalkTv=  findViewById(R.id.add_talk_tv);
        talkRv=findViewById(R.id.talk_rv);
        addTalkTv.setOnClickListener(this);


       // Must run before doRequest, since getPhrasess uses the list manager this creates.
       initRequset();
        adapter= new PhrasessAdapter(talkRv);
        adapter.setRecyclerViewType(this,1);
        adapter.setOnClickBack(new CommonTalkAdapter());
        talkRv.setAdapter(adapter);
        doRequest();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void doRequest(){
        getPhrasess();
    }

    @Override
    protected void option() {
        // Leaving edit mode by the right action saves; back leaves without saving.
        if(isEditView){
            isEditView=false;
            adapter.show2EditView(isEditView);
            setBarTvText(1, "选择常用语");
            setBarTvText(2, "编辑");
            setBarBack();
            // An empty list sends nothing; otherwise the dialog shown here is dismissed in
            // onInBusiness type 1, which also reloads the list.
            if( adapter.getItemCount()!=0){
                onPhraseUpdate(adapter.getModifyIdList());
                dialogShow();
            }
        }else{
            isEditView=true;
            adapter.show2EditView(isEditView);
            setBarTvText(2, "保存");
            setBarTvText(1, "编辑常用语");
            setNoBarBack();
            // In edit mode the back arrow is removed and the left slot becomes a grey cancel text.
            setBarTvText(0,0xff999999, "取消");
        }
    }

    @Override
    public void onBackPressed() {
        // Back in edit mode throws away local changes by reloading from the server instead of
        // closing.
        if(isEditView){
            isEditView=false;
            adapter.show2EditView(isEditView);
            getPhrasess();
            setBarTvText(1, "选择常用语");
            setBarTvText(2, "编辑");
            setBarBack();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onClick(int id) {
        if(id==R.id.add_talk_tv){
            // "1" opens the editor in add mode, with an empty text and no phrase id.
            ActivityUtile.startActivity(DocCommonTalkEditActivity.class,"1");
        }
    }

    @Override
    protected void OnBack(boolean isOk, List<SysDocPhrases> phrases) {
        // On failure the adapter keeps whatever data it had and the screen shows its failed state.
        if(!isOk){
            loadingFailed();
            return;
        }
        adapter.setData(phrases);
        loadingSucceed();
    }

    @Override
    protected void onInBusiness(int type,boolean isOk,String id){
        dialogDismiss();
        switch (type){
            // Type 1 is the save result; the list is reloaded whether it worked or not.
            case 1:
                if(isOk){
                    ToastUtile.showToast("修改成功");
                }else{
                    ToastUtile.showToast("修改失败");
                }
                getPhrasess();
                break;
            // Type 2 is a delete; the id is the value the base class forwards from its url
            // argument, and the row is only removed on success.
            case 2:
                if(isOk){
                    adapter.deleteItem(id);
                }
                break;
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(CommonTalkEvent commonTalkEvent){
        // Only events addressed to this class by name are handled, such as those posted by the
        // editor.
        if(!commonTalkEvent.toCompareTag(this.getClass().getName())){
            return;
        }
        // Type 1 inserts a new phrase at the top; type 2 replaces the matching phrase with the
        // edited one.
        if(commonTalkEvent.type==1){
            adapter.addData(0,commonTalkEvent.sysDocPhrases);
            adapter.notifyDataSetChanged();
        }else if(commonTalkEvent.type==2){
            adapter.updataItemData(commonTalkEvent.sysDocPhrases);
        }
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    class CommonTalkAdapter implements PhrasessAdapter.OnClick{

        @Override
        public void onClickType(int type, SysDocPhrases phrasess, int position) {
            DLog.e("isShowDelete1",type+"  "+position);
           switch (type){
               case 2:
                   onPhrasesdDlete(phrasess.id);
                   dialogShow();
                   break;
               case 3:
                   ActivityUtile.startActivity(DocCommonTalkEditActivity.class,phrasess,"2");
                   break;
               case 4:
                   CommonTalkEvent commonTalkEvent1=new CommonTalkEvent();
                   // The event names two consult screens and the chat classes as targets;
                   // ChatGroupActivity copies takeContent into its input when its tag matches.
                   commonTalkEvent1.setClsName("MDocConsultDetailsActivity","MDocVideoConsultDetailsActivity");
                   commonTalkEvent1.setClsName(ChatGroupActivity.class,ChatActivity.class);
                   commonTalkEvent1.type= 3;
                   commonTalkEvent1.takeContent=phrasess.content;
                   EventBus.getDefault().post(commonTalkEvent1);
                   finish();
                   break;
           }
        }
    }



}
