package brirolin.ui.action;

import android.text.Editable;
import android.view.Gravity;
import android.view.View;

import java.util.List;

import brirolin.R;
import brirolin.net.manager.DictionaryManager;
import brirolin.net.res.SysDictionary;
import brirolin.ui.win.dialog.SetPriceDialog;
import brirolin.ui.win.popup.CancelPopupWindow;
import brirolin.ui.win.popup.RefusePopupWindow;

/**
 * Refusing or cancelling a consult: a popup offers the reasons of the dictionary, a reason of
 * one's own, or refusing without one; the chosen text goes to onRefuse.
 */
public class MDocConsultRefuseActivity extends MDocConsultBar implements
        RefusePopupWindow.OnReusePoPSelelct, CancelPopupWindow.OnCancelPoPSelelct {
    protected String consultId;
    private String refuseConsultId;
    private RefusePopupWindow refusePopupWindow;
    private CancelPopupWindow cancelPopupWindow;
    private SetPriceDialog reasonDialog;
    private DictionaryManager dictionaryManager;
    // the popup the reasons asked for go to
    private boolean isCancelReasons;

    //拒绝咨询
    protected void refuseConsult(View view, String consultId) {
        refuseConsultId = consultId;
        if (refusePopupWindow == null) {
            refusePopupWindow = new RefusePopupWindow(this);
            refusePopupWindow.setOnReusePoPSelelct(this);
            doRequestReasons("CONSULT_REFUSE_REASON", false);
        }
        refusePopupWindow.showLocation(Gravity.BOTTOM);
    }

    //取消已安排的咨询
    protected void cancelConsult(View view, String consultId, int type) {
        refuseConsultId = consultId;
        if (cancelPopupWindow == null) {
            cancelPopupWindow = new CancelPopupWindow(this);
            cancelPopupWindow.setOnCancelPoPSelelct(this);
            doRequestReasons("CONSULT_CANCEL_REASON", true);
        }
        cancelPopupWindow.showLocation(Gravity.BOTTOM);
    }

    private void doRequestReasons(String dicType, boolean isCancel) {
        if (dictionaryManager == null) {
            dictionaryManager = new DictionaryManager(this);
        }
        isCancelReasons = isCancel;
        dictionaryManager.setData(dicType);
        dictionaryManager.doRequest();
    }

    protected void onRefuse(String msg, String consultId) {
    }

    @Override
    public void onRefuseMsg(int type, SysDictionary item) {
        onReason(type, item);
    }

    @Override
    public void onCancelMsg(int type, SysDictionary item) {
        onReason(type, item);
    }

    // 1 拒绝（不填原因），2 不拒绝，3 自己填写原因，4 选中的原因
    private void onReason(int type, SysDictionary item) {
        switch (type) {
            case 1:
                onRefuse("", refuseConsultId);
                break;
            case 3:
                if (reasonDialog == null) {
                    reasonDialog = new SetPriceDialog(this, R.style.TextDialog);
                    reasonDialog.setTextInputLlistenr(new ReasonListener());
                }
                reasonDialog.setData("原因", "请输入原因", "");
                reasonDialog.show(0);
                break;
            case 4:
                onRefuse(item.dicValue, refuseConsultId);
                break;
        }
    }

    class ReasonListener implements SetPriceDialog.TextInputLlistenr {
        @Override
        public void onInputText(String massg, int type) {
            onRefuse(massg, refuseConsultId);
        }

        @Override
        public void onCancel(int type) {
        }

        @Override
        public void afterPriceChanged(Editable editable, int type) {
        }
    }

    @Override
    public void OnBack(int what, Object obj, String msg, String other) {
        if (what == DictionaryManager.DICTIONARY_WHAT_SUCCESS) {
            List<SysDictionary> list = (List<SysDictionary>) obj;
            if (isCancelReasons) {
                cancelPopupWindow.setRefuseData(list);
            } else {
                refusePopupWindow.setRefuseData(list);
            }
        }
        super.OnBack(what, obj, msg, other);
    }
}
