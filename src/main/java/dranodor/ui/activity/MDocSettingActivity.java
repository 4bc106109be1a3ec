/*
 * Lets a doctor switch their picture-text, audio/video and phone consult services on or off, set
 * each service's price, cap how many messages a patient may send, and toggle the add-on
 * appointment and do-not-disturb options. onCreate wires the views and dialogs, then serveManager
 * fetches the settings. OnBack stores the result in settings, and initShowState redraws every
 * control from it. Each user change goes through a switch listener or a dialog to
 * docSettingManager, whose results return to OnBack. OnBack then patches settings from the values
 * string, in the same forms passed to doRequest, and redraws. Turning a service off first asks for
 * confirmation, and dialogHintTypt records which service the open confirm dialog is for.
 */
package dranodor.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.library.baseui.utile.other.NumberUtile;

import modulebase.db.msg.MsgDBManager;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.win.dialog.DialogHint;
import modulebase.utile.other.DLog;
import modulebase.utile.other.ToastUtile;

import dranodor.R;
import dranodor.net.manager.setting.DocServeManager;
import dranodor.net.manager.setting.DocSettingManager;
import dranodor.net.res.setting.SettingDocServe;
import dranodor.ui.win.dialog.DateTimeDialog;
import dranodor.ui.win.dialog.DialogImportEdite;
import dranodor.ui.win.dialog.DialogLimit;
import dranodor.ui.win.dialog.DialogNumber;

public class MDocSettingActivity extends MBaseNormalBar {

    //开启图文关闭图文 ⬇️
    SwitchButton openPicSb;
    private SwitchButton openPhoneSb;
    SwitchButton openVideoPicSb;
    TextView openPicPriceTv;
    private TextView openPhonePriceTv;
    TextView openVideoPicPriceTv;
    TextView openPicNumberTv;
    //限制消息数目 ⬇️
    SwitchButton openConsultNumberSb;
    //视频图文显示 ⬇️
    RelativeLayout settingVideoOpenPicLl;
    LinearLayout settingOpenPicLl;
    private RelativeLayout settingOpenPhoneLl;
    RelativeLayout settintConsultNumRl;
    TextView showOpenTxtTv;
    TextView showVideoOpenTxtTv;
    //加号 ⬇️
    SwitchButton openPlusSb;
    TextView showOpenVideoTv;
    //免打扰 ⬇️
    SwitchButton openDisturbSb;
    LinearLayout openDisturbTimeLl;
    TextView disturbTimeStartTv;
    TextView disturbTimeEndTv;

    /**
     * Loads the settings for the current user; its GET_SUCCEED and GET_FAILED results come back to
     * OnBack.
     */
    private DocServeManager serveManager;
    /**
     * Sends each single change. The setter called on it just before doRequest picks which change
     * is sent.
     */
    private DocSettingManager docSettingManager;
    /**
     * Null until the first GET_SUCCEED. Nearly every handler below reads it, so they assume the
     * load has finished.
     */
    private SettingDocServe settings;
    /**
     * Which confirm dialog is open: IMAGE (1), 2 for the reply limit, 3 for add-on appointments, 4
     * for do-not-disturb, VIDEO (5) or PHONE (6). onDialogBack reads it.
     */
    private int dialogHintTypt;
    private DialogImportEdite inputDialog;
    private DateTimeDialog dateTimeDialog;
    /**
     * Set only by the time picker. OnBack copies timeStart and timeEnd into settings after a
     * do-not-disturb change succeeds.
     */
    private String timeStart;
    private String timeEnd;
    private DialogHint dialogHint;
    private DialogLimit dialogLimit;
    private DialogNumber dialogNumber;
    /**
     * IMAGE, VIDEO and PHONE share the number space of dialogHintTypt with the literal codes 2, 3
     * and 4, so the values must stay distinct.
     */
    private final static int IMAGE = 1;
    private final static int PHONE = 6;
    private final static int VIDEO = 5;

    /**
     * Wires every listener before doRequest, so results that arrive later find the views and
     * dialogs ready. The single dialogHint uses this activity as its callback, so onDialogBack
     * handles every confirmation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdoc_activity_setting, true);
        setBarBack();
        setBarColor();
        setBarTvText(1, "业务设置");
        openPicSb = (SwitchButton) findViewById(R.id.open_pic_sb);
        openPhoneSb = (SwitchButton) findViewById(R.id.open_phone_pic_sb);
        openVideoPicSb = (SwitchButton) findViewById(R.id.open_video_pic_sb);
        openPicPriceTv = (TextView) findViewById(R.id.open_pic_price_tv);
        openPhonePriceTv = (TextView) findViewById(R.id.open_phone_pic_price_tv);
        openVideoPicPriceTv = (TextView) findViewById(R.id.open_video_pic_price_tv);
        openPicNumberTv = (TextView) findViewById(R.id.open_pic_number_tv);
        openConsultNumberSb = (SwitchButton) findViewById(R.id.open_consult_number_sb);
        settingVideoOpenPicLl = (RelativeLayout) findViewById(R.id.setting_video_open_pic_rl);
        settingOpenPicLl = (LinearLayout) findViewById(R.id.setting_open_pic_ll);
        settingOpenPhoneLl = (RelativeLayout) findViewById(R.id.setting_phone_open_pic_rl);
        settintConsultNumRl = (RelativeLayout) findViewById(R.id.settint_consult_num_rl);
        showOpenTxtTv = (TextView) findViewById(R.id.show_open_txt_tv);
        showVideoOpenTxtTv = (TextView) findViewById(R.id.show_video_open_txt_tv);
        openPlusSb = (SwitchButton) findViewById(R.id.open_plus_sb);
        showOpenVideoTv = (TextView) findViewById(R.id.show_open_video_tv);
        openDisturbSb = (SwitchButton) findViewById(R.id.open_disturb_sb);
        openDisturbTimeLl = (LinearLayout) findViewById(R.id.open_disturb_time_ll);
        disturbTimeStartTv = (TextView) findViewById(R.id.disturb_time_start_tv);
        disturbTimeEndTv = (TextView) findViewById(R.id.disturb_time_end_tv);
        openPicPriceTv.setOnClickListener(this);
        openVideoPicPriceTv.setOnClickListener(this);
        openPhonePriceTv.setOnClickListener(this);
        openPicNumberTv.setOnClickListener(this);
        disturbTimeStartTv.setOnClickListener(this);
        disturbTimeEndTv.setOnClickListener(this);
        dateTimeDialog = new DateTimeDialog();
        dateTimeDialog.createTimePickerDialog(this);
        dateTimeDialog.setOnPickerDialogListener(new PickerDialogListener());
        dialogLimit = new DialogLimit(this);
        dialogLimit.setOnNumberLimitListener(new OnNumberLimit());
        dialogNumber = new DialogNumber(this);
        dialogNumber.setTextInputLlistenr(new OnNmberInput());
        openPicSb.setOnCheckedChangeListener(new OnCheckedChange());
        openPhoneSb.setOnCheckedChangeListener(new OnCheckedChange());
        openVideoPicSb.setOnCheckedChangeListener(new OnCheckedChange());
        openConsultNumberSb.setOnCheckedChangeListener(new OnCheckedChange());
        openPlusSb.setOnCheckedChangeListener(new OnCheckedChange());
        openDisturbSb.setOnCheckedChangeListener(new OnCheckedChange());
        serveManager = new DocServeManager(this);
        docSettingManager = new DocSettingManager(this);
        // The user id must be set before the doRequest call at the end of onCreate, because that
        // call starts the load.
        serveManager.setData(application.getUser_2().id);
        dialogHint = new DialogHint(this);
        dialogHint.setOnDialogBackListener(this);
        dialogHint.setMsgGravity(Gravity.CENTER);
        doRequest();
    }

    @Override
    protected void doRequest() {
        serveManager.doRequest();
    }

    /**
     * Rebuilds the whole screen from settings. Switches are set with setCheckedNoEvent, which does
     * not fire the change listener, so a redraw never sends a request. The redraw also undoes any
     * switch the user flipped but did not confirm, which is why cancel paths call it.
     */
    public void initShowState() {
        // 下标：0 图文，1 电话，2 音视频，3 免打扰，4 加号
        boolean openState[] = settings.getOpenState();
        openPicSb.setCheckedNoEvent(openState[0]);
        openVideoPicSb.setCheckedNoEvent(openState[2]);
        openPhoneSb.setCheckedNoEvent(openState[1]);
        // The three price setters leave the old text in place when the stored price is -1.
        setPrices();//-------------设置价格 开启图文 音频图文 电话咨询
        setVideoPrices();
        setPhonePrices();
        openConsultNumberSb.setCheckedNoEvent(settings.isOpenConsultNum());
        setPicReplyNumber();//-------------设置患者回复数目
        openPlusSb.setCheckedNoEvent(openState[4]);//-----加号
        openDisturbSb.setCheckedNoEvent(openState[3]);
        disturbTimeStartTv.setText(settings.getStartTime());
        disturbTimeEndTv.setText(settings.getEndTime());
        // Each service's detail row is shown only while that service is on.
        settingOpenPicLl.setVisibility(openState[0] ? View.VISIBLE : View.GONE);
        settingVideoOpenPicLl.setVisibility(openState[2] ? View.VISIBLE : View.GONE);
        settingOpenPhoneLl.setVisibility(openState[1] ? View.VISIBLE : View.GONE);
        // The explanation is shown only while add-on appointments are off; when they are on, the
        // text is cleared.
        showOpenVideoTv.setText(openState[4] ? "" : "开启后患者可以向您申请加号，需要您同意。");
        openDisturbTimeLl.setVisibility(openState[3] ? View.VISIBLE : View.GONE);
    }

    /**
     * Prices are stored in hundredths and shown as a double with a 元 suffix. For example, 1250
     * shows as "12.5元" and 1000 as "10.0元". A price of -1 leaves the view unchanged.
     */
    private void setPrices() {
        double prices = settings.getPicPrice();
        if (prices == -1) {
            return;
        }
        String priceStr = (prices / 100) + "元";
        openPicPriceTv.setText(priceStr);
    }

    private void setPhonePrices() {
        double price = settings.getPhonePrice();
        if (price == -1) {
            return;
        }
        String priceStr = (price / 100) + "元";
        openPhonePriceTv.setText(priceStr);
    }

    /**
     * 音视频价
     */
    private void setVideoPrices() {
        // Same rule as setPrices, for the audio/video price.
        double prices = settings.getVideoPicPrice();
        if (prices == -1) {
            return;
        }
        String priceStr = (prices / 100) + "元";
        openVideoPicPriceTv.setText(priceStr);
    }

    /**
     * 回复条数
     */
    private void setPicReplyNumber() {
        String pic_reply_number = "";
        int number = settings.getConsultPatCanReplyNumber();
        // A count of -1 means no reply limit, and the whole row is hidden. Case
        // PIC_ASTRICE_CLOSE_WHAT_SUCCEED in OnBack sets this value.
        if (number == -1) {
            settintConsultNumRl.setVisibility(View.GONE);
            return;
        }
        // For example, a limit of 20 shows as "20条" and makes the row visible again.
        pic_reply_number = number + "条";
        openPicNumberTv.setText(pic_reply_number);
        settintConsultNumRl.setVisibility(View.VISIBLE);
    }

    /**
     * Any position other than 1 redraws from settings, which flips the switch back on. Position 1
     * sends the close request chosen by dialogHintTypt and shows progress until OnBack dismisses
     * it. The switch stays off only if the result arrives.
     */
    @Override
    public void onDialogBack(int code, int position, String... values) {
        if (position != 1) {
            initShowState();
        } else {
            switch (dialogHintTypt) {
                case IMAGE:
                    dialogShow();
                    docSettingManager.setDataImage(null, false);
                    docSettingManager.doRequest(false + "");
                    break;
                case 2:
                    dialogShow();
                    // The reply-limit close uses the doRequest overload with no values string.
                    // OnBack handles it under PIC_ASTRICE_CLOSE_WHAT_SUCCEED, which sets the count
                    // to -1.
                    docSettingManager.setcloseConsultNum();
                    docSettingManager.doRequest();
                    break;
                case 3:
                    dialogShow();
                    docSettingManager.setOpenPlus(false);
                    docSettingManager.doRequest(false + "");
                    break;
                case 4:
                    // The times shown on screen are sent along, so closing do-not-disturb keeps
                    // the current window.
                    String mTimeStart = disturbTimeStartTv.getText().toString();
                    String mTimeEnd = disturbTimeEndTv.getText().toString();
                    dialogShow();
                    docSettingManager.setDisturbing(false, mTimeStart, mTimeEnd);
                    docSettingManager.doRequest(false + "");
                    break;
                case VIDEO:
                    dialogShow();
                    docSettingManager.setDataVideo(null, false);
                    docSettingManager.doRequest(false + "");
                    break;
                case PHONE:
                    dialogShow();
                    docSettingManager.setDataPhone(null, false);
                    docSettingManager.doRequest(false + "");
                    break;
                default:
                    initShowState();
                    break;
            }
        }

    }

    /**
     * Turning the service on sends nothing yet; it opens the price dialog, and the request goes
     * out only once a price is entered. Turning it off waits for the confirm dialog.
     */
    private void onPicOpen(boolean ok) {
        if (!ok) {
            dialogHintTypt = IMAGE;
            dialogHint.setTxtMsg("关闭图文咨询？", "关闭后患者将无法向您发起新的图文咨询。（不影响已发生的业务）", "确定", "我再想想");
            dialogHint.show();
        } else {
            setDialogPrice(R.id.open_pic_price_tv);
        }
    }

    private void onVideoPicOpen(boolean ok) {
        if (!ok) {
            dialogHintTypt = VIDEO;
            dialogHint.setTxtMsg("关闭音/视频咨询？", "关闭后患者将无法向您发起新的音/视频咨询。（不影响已发生的业务）", "确定", "我再想想");
            dialogHint.show();
        } else {
            setDialogPrice(R.id.open_video_pic_price_tv);
        }
    }

    private void onPhonePicOpen(boolean ok) {
        if (!ok) {
            dialogHintTypt = PHONE;
            dialogHint.setTxtMsg("关闭电话咨询？", "关闭后患者将无法向您发起新的咨询。（不影响已发生的业务）", "确定", "我再想想");
            dialogHint.show();
        } else {
            setDialogPrice(R.id.open_phone_pic_price_tv);
        }
    }

    /**
     * Turning the limit on opens the preset chooser, DialogLimit; its callbacks in OnNumberLimit
     * send the request. Turning it off asks for confirmation with code 2.
     */
    private void onAstrict(boolean ok) {
        if (ok) {
            dialogLimit.show();
        } else {
            dialogHintTypt = 2;
            dialogHint.setTxtMsg("关闭限制回复", "确定关闭患者的限制条数？", "确定", "我再想想");
            dialogHint.show();
        }
    }

    /**
     * Unlike the consult services, add-on appointments are turned on at once with no dialog; only
     * turning them off asks for confirmation.
     */
    private void onPlus(boolean ok) {
        if (!ok) {
            dialogHintTypt = 3;
            dialogHint.setTxtMsg("关闭加号", " 确定关闭患者加号？", "确定", "我再想想");
            dialogHint.show();
        } else {
            docSettingManager.setOpenPlus(ok);
            dialogShow();
            docSettingManager.doRequest(ok + "");
        }
    }

    /**
     * 开启免打扰
     */
    private void onDisturbOpne(boolean ok) {
        // Turning it on sends the times currently shown, with no picker step.
        if (!ok) {
            dialogHintTypt = 4;
            dialogHint.setTxtMsg("关闭免打扰", "确定关闭免打扰？", "确定", "我再想想");
            dialogHint.show();
        } else {
            String mTimeStart = disturbTimeStartTv.getText().toString();
            String mTimeEnd = disturbTimeEndTv.getText().toString();
            docSettingManager.setDisturbing(ok, mTimeStart, mTimeEnd);
            dialogShow();
            docSettingManager.doRequest(ok + "");
        }
    }

    /**
     * The start and end time views open the same picker, tagged "1" or "2". onPickerTime compares
     * timeType with these tags. A tap on a price or on the reply count opens the same dialogs that
     * a switch turned on would open.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.disturb_time_start_tv) {
            dateTimeDialog.setDialogType("1");
            dateTimeDialog.timePickerDialogShow();
        } else if (view.getId() == R.id.disturb_time_end_tv) {
            dateTimeDialog.setDialogType("2");
            dateTimeDialog.timePickerDialogShow();
        } else if (view.getId() == R.id.open_pic_price_tv || view.getId() == R.id.open_video_pic_price_tv
                || view.getId() == R.id.open_phone_pic_price_tv) {
            setDialogPrice(view.getId());
        } else if (view.getId() == R.id.open_pic_number_tv) {
            if (dialogLimit == null) dialogLimit = new DialogLimit(this);
            dialogLimit.show();
        }
    }

    /**
     * Code GET_SUCCEED is the settings load and GET_FAILED its failure. Every code dismisses the
     * progress dialog, and super gets an empty values string.
     */
    @Override
    public void OnBack(int what, Object data, String writeKey, String values) {
        // Every success case rewrites only the field it changed in settings and then redraws. The
        // failure case for a change just redraws, which returns the switch to its last stored
        // state.
        switch (what) {
            case DocServeManager.GET_SUCCEED:
                settings = (SettingDocServe) data;
                initShowState();
                loadingSucceed();
                break;
            case DocServeManager.GET_FAILED:
                loadingFailed();
                break;
            case DocSettingManager.SETTING_WHAT_FAILED:
                initShowState();
                break;
            case DocSettingManager.PIC_WHAT_SUCCEED:
                // For example, "true-1250" sets the state to true and the price string to "1250".
                // "false" splits into one element, so the stored price is kept.
                String[] submsg = values.split("-");
                boolean currstate = "true".equals(submsg[0]);
                if (submsg.length > 1) settings.picConsultServe.servePrice = submsg[1];
                // Closing picture-text consult also sends a request to close the reply limit. That
                // request comes back later under PIC_ASTRICE_CLOSE_WHAT_SUCCEED.
                if (!currstate) {
                    docSettingManager.setcloseConsultNum();
                    docSettingManager.doRequest();
                }
                MsgDBManager.setPicState(currstate);
                settings.picConsultServe.isUsed = currstate;
                initShowState();
                break;
            case DocSettingManager.PIC_ASTRICE_WHAT_SUCCEED:
                // The limit comes back as the values string and is parsed with 0 as the fallback.
                settings.setConsultPatCanReplyNumber(NumberUtile.getStringToInt(values, 0));
                initShowState();
                break;
            case DocSettingManager.PIC_ASTRICE_CLOSE_WHAT_SUCCEED:
                settings.setConsultPatCanReplyNumber(-1);
                initShowState();
                break;
            case DocSettingManager.PLUS_WHAT_SUCCEED:
                boolean currstate3 = "true".equals(values);
                MsgDBManager.setPlusState(currstate3);
                settings.appointmentOutpatientConsultServe.isUsed = currstate3;
                initShowState();
                break;
            case DocSettingManager.VIDEO_PRICE_WHAT_SUCCEED:
                String[] submsgVideo = values.split("-");
                boolean currstateVideo = "true".equals(submsgVideo[0]);
                // The same "state-price" form as case PIC_WHAT_SUCCEED.
                if (submsgVideo.length > 1) settings.videoConsultServe.servePrice = submsgVideo[1];
                MsgDBManager.setVideoPicState(currstateVideo);
                settings.videoConsultServe.isUsed = currstateVideo;
                initShowState();
                break;
            case DocSettingManager.PHONE_PRICE_WHAT_SUCCEED:
                String[] submsgPhone = values.split("-");
                boolean currstatePhone = "true".equals(submsgPhone[0]);
                // The same "state-price" form as case PIC_WHAT_SUCCEED.
                if (submsgPhone.length > 1) settings.phoneConsultServe.servePrice = submsgPhone[1];
                MsgDBManager.setPhonePicState(currstatePhone);
                settings.phoneConsultServe.isUsed = currstatePhone;
                initShowState();
                break;
            case DocSettingManager.REST_WHAT_SUCCEED:
                boolean currstate4 = "true".equals(values);
                settings.docPri.isSilentUsed = currstate4;
                // The times are copied only when both were set by the picker during this session.
                // A plain switch-on sends the times shown on screen but leaves the stored window
                // as it was.
                if (!(TextUtils.isEmpty(timeEnd) || TextUtils.isEmpty(timeStart))) {
                    settings.silentStarttime = timeStart;
                    settings.silentEndtime = timeEnd;
                }
                initShowState();
                break;
            default:
                break;
        }
        // Runs after every case, including unknown codes, so the progress dialog from dialogShow
        // never stays up.
        dialogDismiss();
        super.OnBack(what, data, writeKey, "");
    }

    class PickerDialogListener implements DateTimeDialog.OnPickerDialogListener {
        /**
         * Only time picking is used, so the date callback does nothing.
         */
        @Override
        public void onPickerDate(int year, int month, int day, String types) {
        }

        /**
         * Zero-pads both parts; for example, hour 9 and minute 5 become "09:05". Any pick, for
         * start or end, turns do-not-disturb on and sends both shown times together, so a single
         * pick is saved right away.
         */
        @Override
        public void onPickerTime(int hour, int minute, String timeType) {
            DLog.e("--------", "h:" + hour + " m:" + minute + " timeType:" + timeType);
            String h = hour + "";
            String m = minute + "";
            if (hour < 10) h = "0" + h;
            if (minute < 10) m = "0" + m;
            String setTime = h + ":" + m;
            if (timeType.equals("1")) {
                disturbTimeStartTv.setText(setTime);
            }
            if (timeType.equals("2")) {
                disturbTimeEndTv.setText(setTime);
            }
            timeStart = disturbTimeStartTv.getText().toString();
            timeEnd = disturbTimeEndTv.getText().toString();
            docSettingManager.setDisturbing(true, timeStart, timeEnd);
            dialogShow();
            docSettingManager.doRequest(true + "");
        }
    }

    /**
     * Creates the input dialog once. Each call replaces its listener with one bound to vId, so the
     * entered value goes to the service whose view or switch opened it.
     */
    private void setDialogPrice(int vId) {
        if (inputDialog == null) {
            inputDialog = new DialogImportEdite(this);
            inputDialog.setDataTitle("设置价格");
        }
        inputDialog.setOnInputLlistenr(new OnInput(vId));
        // A stored price of 0 is pre-filled as 1000 (10 元) for picture-text and as pr, 3000 (30
        // 元), for the others. For example, 3000 is shown as "30.0". A negative price, such as -1
        // for unset, shows the hint instead.
        double prices = 0;
        int pr = 3000;
        if (vId == R.id.open_pic_price_tv) {
            prices = settings.getPicPrice();
            prices = prices == 0 ? 1000 : prices;
        } else if (vId == R.id.open_video_pic_price_tv) {
            prices = settings.getVideoPicPrice();
            prices = prices == 0 ? pr : prices;
        } else if (vId == R.id.open_phone_pic_price_tv) {
            prices = settings.getPhonePrice();
            prices = prices == 0 ? pr : prices;
        }

        if (prices >= 0) {
            String val = prices / 100 + "";
            inputDialog.setDataMsg(val);
        } else {
            inputDialog.setDataHint("请输入价格");
        }
        inputDialog.show();
    }

    /**
     * Holds the view id of the price being edited, so one dialog serves all three services.
     */
    class OnInput implements DialogImportEdite.OnInputLlistenr {

        int viewId;

        OnInput(int vId) {
            this.viewId = vId;
        }

        /**
         * Text that does not parse falls back to 0.0, so it is sent as a free price. A negative
         * amount shows a toast and keeps the dialog open for another try.
         */
        @Override
        public void onInputEdite(String values) {
            double inputValue = NumberUtile.getStringToDouble(values, 0.0);
            if (inputValue < 0) {
                ToastUtile.showToast("请输入正确的金额");
            } else {
                inputDialog.dismiss();
                // Converted to hundredths and rounded to the nearest int. For example
                // 12.5 becomes 1250.
                int price = (int) Math.round(inputValue * 100);
                if (viewId == R.id.open_pic_price_tv) {
                    docSettingManager.setDataImage(price + "", true);
                } else if (viewId == R.id.open_video_pic_price_tv) {
                    docSettingManager.setDataVideo(price + "", true);
                } else if (viewId == R.id.open_phone_pic_price_tv) {
                    docSettingManager.setDataPhone(price + "", true);
                }

                dialogShow();
                // Sent as "true-price", the form that OnBack cases PIC_WHAT_SUCCEED,
                // VIDEO_PRICE_WHAT_SUCCEED and PHONE_PRICE_WHAT_SUCCEED split on "-".
                docSettingManager.doRequest(true + "" + "-" + price);
            }
        }

        /**
         * Cancelling redraws from settings, which turns back off a switch that opened this dialog.
         */
        @Override
        public void onInputCancel() {
            initShowState();
        }
    }

    /**
     * One stateless listener type is shared by all six switches and dispatches on the button id.
     * Because initShowState uses setCheckedNoEvent, only a user toggle reaches it.
     */
    class OnCheckedChange implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int buttonId = buttonView.getId();
            if (buttonId == R.id.open_pic_sb) {
                onPicOpen(isChecked);
            } else if (buttonId == R.id.open_video_pic_sb) {
                onVideoPicOpen(isChecked);
            } else if (buttonId == R.id.open_phone_pic_sb) {
                onPhonePicOpen(isChecked);
            } else if (buttonId == R.id.open_consult_number_sb) {
                onAstrict(isChecked);
            } else if (buttonId == R.id.open_plus_sb) {
                onPlus(isChecked);
            } else if (buttonId == R.id.open_disturb_sb) {
                onDisturbOpne(isChecked);
            }
        }
    }

    class OnNmberInput implements DialogNumber.OnNmberInputLlistenr {

        /**
         * Handles a custom count typed into DialogNumber. Below 10, a toast is shown, and
         * doRequest reloads the settings so the screen returns to the stored state. From 10 up,
         * the same string is both set and sent, and PIC_ASTRICE_WHAT_SUCCEED parses it back.
         */
        @Override
        public void onNumberText(String msg, int sn) {
            if (Integer.parseInt(msg) < 10) {
                ToastUtile.showToast("设置消息数目不得低于10条");
                doRequest();
            } else {
                docSettingManager.setConsultNum(msg);
                docSettingManager.doRequest(msg);
                dialogShow();
            }
        }

        /**
         * Restores only the switch, not the rest of the screen.
         */
        @Override
        public void onNumberCancel() {
            boolean open = settings.isOpenConsultNum();
            openConsultNumberSb.setCheckedNoEvent(open);
        }
    }

    class OnNumberLimit implements DialogLimit.OnNumberLimitListener {

        /**
         * A preset count from DialogLimit follows the same rule: below 10 reloads, otherwise the
         * count is sent as a string.
         */
        @Override
        public void onNumOption(int limitNum) {
            if (limitNum < 10) {
                ToastUtile.showToast("设置消息数目不得低于10条");
                doRequest();
            } else {
                docSettingManager.setConsultNum(limitNum + "");
                docSettingManager.doRequest(limitNum + "");
                dialogShow();
            }
        }

        /**
         * Opens the free-entry dialog pre-filled with the current limit. A -1 (no limit) is shown
         * as 0, because negatives are clamped.
         */
        @Override
        public void onNumCustom() {
            int sn = settings.getConsultPatCanReplyNumber();
            sn = sn < 0 ? 0 : sn;
            String msgtxt = sn + "";
            dialogNumber.setData("患者在咨询时最多能回复", msgtxt, "条消息");
            dialogNumber.show();
        }

        /**
         * Redraws so the limit switch goes back to its stored state.
         */
        @Override
        public void onNumCancel() {
            initShowState();
        }

    }

}
