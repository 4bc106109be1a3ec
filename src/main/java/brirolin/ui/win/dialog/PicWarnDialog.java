package brirolin.ui.win.dialog;

import android.content.Context;

import modulebase.ui.win.dialog.DialogHint;

/**
 * The hint shown the first time a consult list is opened.
 */
public class PicWarnDialog extends DialogHint {

    public PicWarnDialog(Context context) {
        super(context);
    }

    public void consultVideoShow() {
        setTitleMsg("音/视频咨询", "患者预约音/视频咨询后，请在“待处理”中安排时间；到时间后在咨询详情中进入视频。");
        setOneSelectMode(true);
        setBtnHint("我知道了");
        show();
    }
}
