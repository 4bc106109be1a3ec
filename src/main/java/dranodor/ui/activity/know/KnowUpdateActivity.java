/*
 * Edits an existing audio item or publishes a new one. arg0 "1" means edit and "2" means publish,
 * and the bean extra is the DocKnowDateRes the form starts from. onPublish checks the title, and
 * for a new item also the tag, then sends the matching KnowUpdateManager request. OnBack reacts to
 * the returned code with KnowEvents of type 5, 3 or 4 for the detail, list and card screens. One
 * DialogHint serves both the delete confirmation and the publish-success prompt, and dialogType
 * tells onDialogBack which of the two was answered.
 */
package dranodor.ui.activity.know;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.view.edit.MaxEditextLayout;
import modulebase.ui.win.dialog.DialogHint;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

import dranodor.R;
import dranodor.net.manager.Knowledge.KnowUpdateManager;
import dranodor.net.res.know.DocKnowDateRes;
import dranodor.ui.activity.card.MDocCardActivity;
import dranodor.ui.event.KnowEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 编辑音频
 */
public class KnowUpdateActivity extends MBaseNormalBar {
    TextView confirmTv;
    TextView selectTagTv;
    MaxEditextLayout editTitleLayout;
    MaxEditextLayout editContentLayout;

    private String type;//1:跟新   2:添加
    private DocKnowDateRes know;
    private KnowUpdateManager updateManager;

    private DialogHint dialogHint;// 弹出dialog
    public int dialogType=-1;// 弹出类型  3:删除  4:发布成功
    /**
     * Starts empty and is filled only by a type-6 event from the tag selector. Edit mode sends it
     * even when empty; publish mode refuses to send it empty.
     */
    public String knowModuleId="";
    private String title;
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_know_update);
        setBarBack();
        setBarColor();

        confirmTv = findViewById(R.id.confirm_tv);
        selectTagTv = findViewById(R.id.select_tag_tv);
        editTitleLayout = findViewById(R.id.edit_title_layout);
        editContentLayout = findViewById(R.id.edit_content_layout);

        findViewById(R.id.confirm_tv).setOnClickListener(this);
        findViewById(R.id.select_tag_tv).setOnClickListener(this);

        type=getStringExtra("arg0");
        // The bean must be present, because initData reads its module name, title and description
        // straight away.
        know= (DocKnowDateRes) getObjectExtra("bean");

        if ("1".equals(type)){
            setBarTvText(1,"编辑音频");
            setBarTvText(2,"删除");
            confirmTv.setText("保存并发布");
        }
        if ("2".equals(type)){
            setBarTvText(1,"发布音频");
            confirmTv.setText("确定发布");
        }
        initData();
        //接收更新事件
        EventBus.getDefault().register(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The title allows 50 characters over 4 lines, and the content allows 1000 characters over
        // 7 lines.
        editTitleLayout.setMaxLength(50);
        editTitleLayout.setLines(4, 4);
        editTitleLayout.setHintText("请输入内容...");
        editTitleLayout.setEditTextSize(15f);
        editTitleLayout.detectionScrollView();

        editContentLayout.setMaxLength(1000);
        editContentLayout.setLines(7, 7);
        editContentLayout.setHintText("关于这条音频的详细说明…");
        editContentLayout.setEditTextSize(15f);
        editContentLayout.detectionScrollView();

        updateManager=new KnowUpdateManager(this);
        selectTagTv.setText(know.moduleName);
        editTitleLayout.setText(know.knowTitle);
        editContentLayout.setText(know.description);

        dialogHint = new DialogHint(this);
        dialogHint.setMsgGravity(Gravity.CENTER);
        dialogHint.setOnDialogBackListener(this);
    }

    @Override
    public void onBackPressed() {
        // In publish mode, back calls ActivityUtile.closeTopActivity with KnowsActivity instead of
        // the default back behaviour.
        if ("2".equals(type)){
            //发布音频 直接跳转回到音频
            ActivityUtile.closeTopActivity(KnowsActivity.class);
        }else {
            super.onBackPressed();
        }
    }

    @Override
    protected void option() {
        // dialogType 3 marks the dialog as the delete confirmation, so code 1 in onDialogBack
        // sends the delete request.
        dialogType=3;
        dialogHint.setTxtMsg("","删除后无法找回","确认删除","取消");
        dialogHint.setOnDialogBackListener(this);
        dialogHint.setBtnColours(0xffff0101, 0xff333333);
        dialogHint.show();
    }

    @Override
    public void onDialogBack(int tag, int code, String... texts) {
        dialogHint.dismiss();
        // Codes 1 and 2 are the first and second button labels passed to setTxtMsg: "确认删除" and
        // "取消" for delete, "继续上传" and "查看" for publish success.
        if (code==1&&dialogType==3){
            dialogShow();
            updateManager.setDataDeleteReq(know.id);
        }
        if (code==2&&dialogType==4){
            // Opens the newly published item's detail with its id and "1" as arg1, then closes
            // this editor.
            ActivityUtile.startActivity(KnowDetailActivity.class,new String[]{know.id,"1"});
            finish();
        }
        if (code==1&&dialogType==4){
            finish();
        }
    }

    @Override
    protected void onClick(int id) {
        if (id==R.id.confirm_tv){
            onPublish();
        }else if (id==R.id.select_tag_tv){
            //编辑的时候知道所选标签
            ActivityUtile.startActivity(KnowTagSelectActivity.class,new String[]{know.moduleName});
        }
    }

    /**
     * 发布
     */
    private void onPublish(){
        title=editTitleLayout.getText().toString();
        content=editContentLayout.getText().toString();
        if (TextUtils.isEmpty(title)){
            ToastUtile.showToast("请填写标题");
            return;
        }
        // A tag is required only when publishing; edits keep the existing module when none is
        // picked.
        if ("2".equals(type)&&TextUtils.isEmpty(knowModuleId)){
            ToastUtile.showToast("请选择标签");
            return;
        }
        dialogShow();
        // An edit identifies the item by its id, while a publish sends the audio's knowUrl.
        if ("1".equals(type)){
            //编辑 上传
            updateManager.setDateUpdateReq(know.id,knowModuleId,title,content);
        }
        if ("2".equals(type)){
            //发布 上传
            updateManager.setDataReq(know.knowUrl,knowModuleId,title,content);
        }
    }


    @Override
    public void OnBack(int tag, Object object, String msg, String code) {
        dialogDismiss();
        // Tag EDIT_WHAT_UPDATE is a successful request. Code "1" is publish, "2" is edit, "3" is
        // delete.
        if (tag== KnowUpdateManager.EDIT_WHAT_UPDATE){
            KnowEvent event=new KnowEvent();
            event.setClsName(KnowDetailActivity.class,KnowsActivity.class,MDocCardActivity.class);
            if ("1".equals(code)){
                dialogType=4;
                dialogHint.setTxtMsg("发布成功","您可以查看音频或者继续上传","继续上传","查看");
                dialogHint.setBtnColours(0xff333333,0xff333333);
                // Back cannot dismiss the success dialog, so the user has to pick one of its two
                // buttons.
                dialogHint.setBackPressedAvailable(false);
                dialogHint.show();
                //发布
                event.type=5;
                // This local variable hides the field. Only the new id comes from the response,
                // while the title and content are the values typed in onPublish.
                DocKnowDateRes know= (DocKnowDateRes) object;
                this.know.id=know.id;
                this.know.knowTitle=title;
                this.know.description=content;
                event.know=this.know;
                EventBus.getDefault().post(event);
            }
            if ("2".equals(code)){
                //编辑
                event.type=3;
                this.know.knowTitle=title;
                this.know.description=content;
                event.know=this.know;
                EventBus.getDefault().post(event);
                finish();
            }
            if ("3".equals(code)){
                //删除
                event.type=4;
                event.knowledgeId=know.id;
                EventBus.getDefault().post(event);
                finish();
            }
            // After any successful request the message is replaced with the success text, and the
            // base handler always receives an empty code.
            msg="操作成功";
        }
        super.OnBack(tag, object, msg, "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(KnowEvent event){
        // Only type-6 tag selections addressed to this activity are handled.
        if (!event.toCompareTag(this))return;
        if (6==event.type){
            know.moduleName=event.moduleName;
            selectTagTv.setText(event.moduleName);
            knowModuleId=event.moduleNameId;
        }
    }

    @Override
    protected void onDestroy() {
        //反订阅EventBus
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
