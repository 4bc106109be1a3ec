/*
 * Edits one quick-reply phrase of at most 400 characters: add mode when the "arg0" extra is "1",
 * edit mode otherwise, where the existing SysDocPhrases comes from the "bean" extra. Saving sends
 * the text through DocPhrasesAddManager, with the phrase id in edit mode. On success it posts a
 * CommonTalkEvent for DocCommonTalkActivity and closes.
 */
package mpat.ui.activity.language;

import android.os.Bundle;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.res.language.SysDocPhrases;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.event.CommonTalkEvent;
import modulebase.ui.view.edit.MaxEditextLayout;
import modulebase.utile.other.ToastUtile;

import mpat.R;
import mpat.net.manage.language.DocPhrasesAddManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 快捷回复 常用语 编辑
 */
public class DocCommonTalkEditActivity extends MBaseNormalBar {

    private MaxEditextLayout talkContentEd;
    private DocPhrasesAddManager addManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_common_talk_edit);
        setBarColor();
        setBarTvText(2, "保存");
        setBarTvText(1, "编辑常用语");
        setBarTvText(0,0xff999999, "取消");
        talkContentEd = findViewById(R.id.talk_content_ed);
        // Must be present, since bindView and option call equals on it.
        type = getStringExtra("arg0");
        addManager = new DocPhrasesAddManager(this);
        bindView();

    }


    private void bindView() {
        talkContentEd.setOnClickListener(null);
        // The same 400 limit is checked again in option and in OnTextChange.
        talkContentEd.setMaxLength(400);
        talkContentEd.setHintText("请输入");
        talkContentEd.setListener(new OnTextChange());

        if (type.equals("1")) {
            talkContentEd.setText("");
        } else {
            // Edit mode needs a SysDocPhrases under "bean"; its id is sent with the new text on
            // save.
            bean = (SysDocPhrases) getObjectExtra("bean");
            talkContentEd.setText(bean.content);
        }
    }

    String type;
    SysDocPhrases bean;


    @Override
    protected void option() {
        String content = talkContentEd.getText().toString();
        // Counts UTF-16 characters: 401 characters shows the notice and sends nothing, 400 is
        // accepted.
        if (content.length() > 400) {
            ToastUtile.showToast("常用语不能超过400字");
            return;
        }
        if (type.equals("1")) {
            addManager.setData(content);
            addManager.doRequest();
        } else {
            // The two-argument form carries the phrase id so the server edits that phrase instead
            // of adding one.
            addManager.setData(bean.id, content);
            addManager.doRequest();
        }
        // The dialog is dismissed at the start of OnBack, whatever the outcome.
        dialogShow();
    }

    @Override
    public void OnBack(int reqCode, Object resobj, String error, String url) {
        dialogDismiss();
        // On failure the server error is shown; on success it is replaced by the add or edit text.
        String notice = error;
        // WHAT_DEAL_SUCCEED is the only success code. DocCommonTalkActivity receives the event and
        // inserts (type 1) or replaces (type 2) the phrase.
        if (reqCode == MBaseAbstractManager.WHAT_DEAL_SUCCEED) {
            SysDocPhrases sysDocPhrases = (SysDocPhrases) resobj;
            CommonTalkEvent commonTalkEvent = new CommonTalkEvent();
            commonTalkEvent.cls = DocCommonTalkActivity.class;

            if (type.equals("1")) {
                notice = "添加成功";
                commonTalkEvent.type = 1;
            } else {
                notice = "编辑成功";
                commonTalkEvent.type = 2;
            }
            commonTalkEvent.sysDocPhrases = sysDocPhrases;
            EventBus.getDefault().post(commonTalkEvent);
            finish();
        }
        // The base receives the chosen notice in place of the raw error.
        super.OnBack(reqCode, resobj, notice, url);
    }


    class OnTextChange implements MaxEditextLayout.OnTextChangeListener{
        @Override
        public void onTextChange(String content) {
            // Only warns; the text is not cut, so the check in option decides whether saving
            // proceeds.
            if(content.length()>400){
                ToastUtile.showToast("常用语不能超过400字");
            }
        }
    }
}
