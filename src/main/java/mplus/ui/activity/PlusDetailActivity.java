/*
 * Shows the detail of one extra-slot application and lets the doctor agree or refuse it. The id
 * comes from the launching intent. PlusDetailManager fetches the record and answers through
 * OnBack, which stores it in pat and fills the views. Agree and refuse open separate activities
 * carrying pat; their results come back as PlusEvent posts on the main thread, which replace pat
 * and redraw the status-dependent parts. When the opened record was unread, a type 4 event tells
 * PlusManagerActivity to update its pending list.
 */
package mplus.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.list.library.able.OnItemClickListener;

import java.util.ArrayList;

import modulebase.data.SysAttachment;
import modulebase.db.msg.MsgDBManager;
import modulebase.db.notify.NotifyDBManager;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.photo.ImageSelectManager;

import mplus.R;
import mplus.net.manger.plus.PlusDetailManager;
import mplus.net.res.plus.AppointmentOutpatientDTO;
import mplus.ui.adapter.plus.PlusPicAdapter;
import mplus.ui.event.PlusEvent;
import mplus.ui.view.PlusTopView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 加号详情
 */
public class PlusDetailActivity extends MBaseNormalBar {

    PlusTopView plusDetailTopView;

    TextView plusRemarkTv;
    TextView plusUserNameTv;
    TextView plusUserGenderTv;
    TextView plusUserAgeTv;
    TextView plusUserCardTv;
    TextView plusUserPhoneTv;
    TextView plusMessageTv;

    RecyclerView picRv;
    LinearLayout plusRemarkLt;
    LinearLayout bottomLt;

    private PlusPicAdapter adapter;
    private PlusDetailManager plusDetailManager;
    private ImageSelectManager imageSelectManager;
    private View linView;
    private String plusId;
    /**
     * False when the record may still be unread, so that a successful load also clears its unread
     * state.
     */
    boolean isread = true;
    private AppointmentOutpatientDTO pat;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_plus_detail, true);
        setBarColor();
        setBarTvText(1, "加号管理");
        setBarBack();

        plusDetailTopView = findViewById(R.id.plus_detail_top_view);
        plusRemarkTv = findViewById(R.id.plus_remark_tv);
        plusUserNameTv = findViewById(R.id.plus_user_name_tv);
        plusUserGenderTv = findViewById(R.id.plus_user_gender_tv);
        plusUserAgeTv = findViewById(R.id.plus_user_age_tv);
        plusUserCardTv = findViewById(R.id.plus_user_card_tv);
        plusUserPhoneTv = findViewById(R.id.plus_user_phone_tv);
        plusMessageTv = findViewById(R.id.plus_message_tv);
        picRv = findViewById(R.id.pic_rv);
        plusRemarkLt = findViewById(R.id.remark_lt);
        bottomLt = findViewById(R.id.btns_il);
        linView = findViewById(R.id.lin_view);

        findViewById(R.id.refuse_plus_tv).setOnClickListener(this);
        findViewById(R.id.agree_plus_tv).setOnClickListener(this);

        plusDetailManager = new PlusDetailManager(this);
        imageSelectManager = new ImageSelectManager(this);

        // Routed through onNewIntent so a first launch and a relaunch share the same extra parsing
        // and request.
        onNewIntent(getIntent());
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        refreshIntent(intent);
        // Two launch shapes: a normal launch passes the id in "arg0" and "true" in "arg1" if
        // already read; a push launch passes "consultId" and is always treated as unread.
        if (TextUtils.isEmpty(getStringExtra("push"))) {
            plusId = getStringExtra("arg0");
            isread = "true".equals(getStringExtra("arg1"));
        } else {
            plusId = getStringExtra("consultId");
            isread = false;
        }
        loadingRest();
        doRequest();
    }

    @Override
    protected void doRequest() {
        plusDetailManager.setData(plusId);
        plusDetailManager.doRequest();
    }


    /**
     * Runs on every successful load and builds a fresh four-column picture grid from pat.attaList,
     * hiding the divider linView when there are no attachments.
     */
    private void initview() {
        plusUserPhoneTv.setText(pat.compatMobile);
        plusUserNameTv.setText(pat.compatName);
        plusUserGenderTv.setText(pat.getSex());
        // Concatenation turns the Integer into text, so a null age becomes the string "null".
        plusUserAgeTv.setText(pat.compatAge + "");
        plusUserCardTv.setText(pat.compatIdcard);
        plusMessageTv.setText(pat.description);
        picRv.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new PlusPicAdapter(this);
        adapter.setOnItemClickListener(new OnItemClick());
        picRv.setAdapter(adapter);
        adapter.setData(pat.attaList);

        linView.setVisibility(adapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);

        refreshUi();
    }


    /**
     * Covers only the parts that change with status, so the event handler can call it without
     * rebuilding the grid. The remark row shows only for a non-empty remark, and the agree/refuse
     * buttons only while numStatus is "APPLYING".
     */
    private void refreshUi() {
        plusDetailTopView.setContent(pat);
        int visible = TextUtils.isEmpty(pat.remark) ? View.GONE : View.VISIBLE;
        plusRemarkLt.setVisibility(visible);
        plusRemarkTv.setText(pat.remark);

        visible = pat.numStatus.equals("APPLYING") ? View.VISIBLE : View.GONE;
        bottomLt.setVisibility(visible);
    }


    @Override
    protected void onClick(int id) {
        if (id == R.id.refuse_plus_tv) {
            // Both option screens receive the whole record and take its id from it.
            ActivityUtile.startActivity(PlusOptionRefuseActivity.class, pat);
        } else if (id == R.id.agree_plus_tv) {
            ActivityUtile.startActivity(PlusOptionAgreeActivity.class, pat);
        }
    }


    @Override
    public void OnBack(int order, Object result, String desc, String tag) {
        switch (order) {
            // On success the stored notification for this id is deleted before the record is
            // shown.
            case PlusDetailManager.PLUS_DETAIL_SUCCESS:
                //详情
                NotifyDBManager.deleteNotify(this, plusId);
                pat = (AppointmentOutpatientDTO) result;
                initview();
                //操作通知列表刷新
                if (!isread) {
                    // For an unread record, setNoReadPlus gets -1 and a type 4 event carrying
                    // plusId goes only to PlusManagerActivity, which hands the id to its pending
                    // page.
                    MsgDBManager.setNoReadPlus(-1);
                    PlusEvent event = new PlusEvent();
                    event.setClsName(PlusManagerActivity.class);
                    event.type = 4;
                    event.plusId = plusId;
                    EventBus.getDefault().post(event);
                }
                loadingSucceed();
                break;
            default:
                loadingFailed();
                break;
        }
        // The base class gets every result after the local handling, success or failure.
        super.OnBack(order, result, desc, tag);
    }


    /**
     * The URL list is built from the adapter's current list in the same order, so the clicked
     * position indexes the same image in the preview.
     */
    class OnItemClick implements OnItemClickListener {

        @Override
        public void onItemClickListener(View view, int position) {
            ArrayList<String> images = new ArrayList<>();
            for (SysAttachment item : adapter.getList()) {
                images.add(item.attaFileUrl);
            }
            imageSelectManager.previewImage(images, position);
        }
    }

    @Override
    public void onBackPressed() {
        // When this screen is the task's only activity, as after a push launch, back opens the
        // main activity first so the app does not simply close.
        if (isTaskRoot()) {
            ActivityUtile.startActivity(application.getActivityClass("MainActivity"));
            finish();
        } else
            super.onBackPressed();
    }


    /**
     * Only events whose tag matches this activity are handled. Type 2, posted after a refusal,
     * also re-requests the detail; for every type pat is replaced by the event's record and
     * refreshUi runs, so the event must carry a record.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PlusEvent eventBus) {
        if (!eventBus.toCompareTag(this)) return;
        if (eventBus.type == 2)
            doRequest();
        pat = eventBus.pat;
        refreshUi();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the bus drops its reference to the finished
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
