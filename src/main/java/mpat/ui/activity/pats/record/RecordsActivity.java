/*
 * Shows one patient's health file: a header with the patient's details and four history texts,
 * above a paged list of records. onCreate builds the header and adapter, then doRequest starts the
 * history request. When OnBack gets result code 702 it fills the four history texts, creates the
 * record manager and calls doRequest again, which from then on pages the record list. Clicks open
 * detail or history screens and remember the chosen list position in index or the history kind in
 * updateHistoryType. PatRecordEvent posts, handled on the main thread, then apply adds, edits,
 * deletes or history text changes using those remembered values.
 */
package mpat.ui.activity.pats.record;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.list.library.able.OnItemClickListener;
import com.list.library.able.OnLoadingListener;

import java.util.List;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DefaultData;

import mpat.R;
import mpat.net.manage.records.RecordsHistoryManager;
import mpat.net.manage.records.RecordsManager;
import mpat.net.res.pat.Pat;
import mpat.net.res.record.RecordHistoryRes;
import mpat.net.res.record.RecordVoRes;
import mpat.ui.adapter.pat.record.PatRecordsAdapter;
import mpat.ui.event.PatRecordEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecordsActivity extends MBaseNormalBar {


    RecyclerView recyclerView;

    View headView;
    TextView patNicknameTv;
    ImageView patPicIv;
    TextView patNameTv;
    TextView patSexOldAddressTv;
    TextView historyIllTv;
    TextView historyPastTv;
    TextView historyFamilyTv;
    TextView historyAllergicTv;
    private RecordsManager manager;

    private RecordsHistoryManager recordsHistoryManager;
    private PatRecordsAdapter adapter;
    /**
     * Which history text a click chose: 0 presentingComplaint, 1 pastHistory, 2 familyHistory, 3
     * allergyHistory; it is set in onClick and read when a type 4 event arrives.
     */
    private int updateHistoryType;
    /**
     * Adapter position of the last clicked record; edit and delete events act on this position,
     * and it stays 0 if nothing has been clicked.
     */
    private int index;
    /**
     * Starts as an empty object so a history screen can be opened before the load finishes; it is
     * replaced on code 702 and then changed field by field in setRecordUptate.
     */
    private RecordHistoryRes recordHistoryRes;
    private Pat pat;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_records, true);
        setBarBack();
        setBarTvText(1, "健康档案");
        setBarColor();
        recyclerView = findViewById(R.id.rv);
        findViewById(R.id.record_add_btn).setOnClickListener(this);

        // The patient extra is used without a null check below, so callers must pass it under
        // "bean".
        pat = (Pat) getObjectExtra("bean");
        recordHistoryRes = new RecordHistoryRes();
        // The header must be inflated here, before the adapter is built, so that addHeaderView
        // receives a real view.
        addHeandView();

        adapter = new PatRecordsAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.addHeaderView(headView);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadingListener(new OnLoading());
        adapter.setOnItemClickListener(new OnItemListener());
        // Runs after the header views are found, because it writes into them.
        setPatData();

        recordsHistoryManager = new RecordsHistoryManager(this);
        recordsHistoryManager.setData(pat.id);
        // The record manager is still null at this point, so this call sends the history request.
        doRequest();

        // Registered here and unregistered in onDestroy, so record events only reach a live
        // screen.
        EventBus.getDefault().register(this);
    }

    // The record list is requested only after the history has been loaded
    @Override
    protected void doRequest() {
        if (manager != null)
            manager.doRequest();
        else
            recordsHistoryManager.doRequest();
    }

    private void addHeandView() {
        headView = View.inflate(this, R.layout.item_record_head, null);
        patNicknameTv = headView.findViewById(R.id.pat_nickname_tv);
        patPicIv = headView.findViewById(R.id.pat_pic_iv);
        patNameTv = headView.findViewById(R.id.pat_name_tv);
        patSexOldAddressTv = headView.findViewById(R.id.pat_sex_old_address_tv);
        headView.findViewById(R.id.history_ill_ll).setOnClickListener(this);
        historyIllTv = headView.findViewById(R.id.history_ill_tv);
        headView.findViewById(R.id.history_past_ll).setOnClickListener(this);
        historyPastTv = headView.findViewById(R.id.history_past_tv);
        headView.findViewById(R.id.history_family_ll).setOnClickListener(this);
        historyFamilyTv = headView.findViewById(R.id.history_family_tv);
        headView.findViewById(R.id.history_allergic_ll).setOnClickListener(this);
        historyAllergicTv = headView.findViewById(R.id.history_allergic_tv);
    }

    private void setPatData() {

        // Loads the avatar as a circle, with a default portrait chosen from the patient's gender.
        ImageLoadingUtile.loadingCircle(this, pat.patAvatar, DefaultData.getPatPortrait(pat.patGender), patPicIv);
        patNameTv.setText("姓名：" + pat.patName);
        int visibily = View.VISIBLE;
        // A null or empty nickname hides its text view entirely rather than showing a blank line.
        if (TextUtils.isEmpty(pat.patNickname))
            visibily = View.GONE;
        patNicknameTv.setText(pat.patNickname);
        patNicknameTv.setVisibility(visibily);
        patSexOldAddressTv.setText(pat.getSex() + "   " + pat.getPatAge() + "岁");

    }


    @Override
    protected void onClick(int id) {
        if (id == R.id.record_add_btn)//添加档案
            ActivityUtile.startActivity(RecordDetailActivity.class, new String[]{"add", pat.id});
        else if (id == R.id.history_ill_ll) {
            updateHistoryType = 0;
            // The history screen gets the current history object, the type as a string and the
            // patient id.
            ActivityUtile.startActivity(RecordHistoryActivity.class, recordHistoryRes, updateHistoryType + "", pat.id);
        } else if (id == R.id.history_past_ll) {
            updateHistoryType = 1;
            ActivityUtile.startActivity(RecordHistoryActivity.class, recordHistoryRes, updateHistoryType + "", pat.id);
        } else if (id == R.id.history_family_ll) {
            updateHistoryType = 2;
            ActivityUtile.startActivity(RecordHistoryActivity.class, recordHistoryRes, updateHistoryType + "", pat.id);
        } else if (id == R.id.history_allergic_ll) {
            updateHistoryType = 3;
            ActivityUtile.startActivity(RecordHistoryActivity.class, recordHistoryRes, updateHistoryType + "", pat.id);
        }
    }

    @Override
    public void OnBack(int what, Object object, String msg, String action) {
        if (what == MBaseAbstractManager.WHAT_DEAL_SUCCEED) {
            // A first page replaces the adapter contents and later pages are appended; load more
            // stays enabled only while the manager reports a next page.
            List data = (List) object;
            if (manager.isFirstPage())
                adapter.setData(data);
            else
                adapter.addData(data);
            adapter.setLoadMore(manager.isHavePageNext());
            loadingSucceed();
        } else if (what == 702) {
            recordHistoryRes = (RecordHistoryRes) object;
            // A null result becomes an empty object so the history screens still get one, and each
            // null field is shown as an empty text.
            if (recordHistoryRes == null)
                recordHistoryRes = new RecordHistoryRes();
            historyIllTv.setText(recordHistoryRes.presentingComplaint == null ? "" : recordHistoryRes.presentingComplaint);
            historyPastTv.setText(recordHistoryRes.pastHistory == null ? "" : recordHistoryRes.pastHistory);
            historyFamilyTv.setText(recordHistoryRes.familyHistory == null ? "" : recordHistoryRes.familyHistory);
            historyAllergicTv.setText(recordHistoryRes.allergyHistory == null ? "" : recordHistoryRes.allergyHistory);
            // The record manager is created only after the history arrives, which sends the
            // following doRequest to the record list.
            manager = new RecordsManager(this);
            manager.setData(pat.id);
            doRequest();
        } else
            loadingFailed();
        super.OnBack(what, object, msg, action);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PatRecordEvent event) {
        // Events whose tag does not match this class name are ignored.
        if (!event.toCompareTag(getClass().getName()))
            return;
        switch (event.type) {
            case 1://添加
                adapter.onRecordAdd(event.bean);
                break;
            case 3://编辑
                adapter.update(index, event.bean);
                break;
            case 2:
                // After a delete, if more pages exist and fewer than 20 items remain, paging is
                // reset and the list is fetched again from its first page. For example, with 20
                // items loaded and more on the server, one delete leaves 19, so the first page is
                // fetched and replaces the data.
                adapter.delete(index);
                if (manager.isHavePageNext())
                    if (adapter.getItemCount() < 20) {
                        manager.setPagerRest();
                        doRequest();
                    }
                break;
            case 4://跟新
                // The new text goes to whichever history field the last header click chose.
                setRecordUptate(event.content);
                break;
        }

    }

    public void setRecordUptate(String content) {
        // A type outside 0 to 3 changes nothing.
        switch (updateHistoryType) {
            case 0:
                historyIllTv.setText(content);
                recordHistoryRes.presentingComplaint = content;
                break;
            case 1:
                historyPastTv.setText(content);
                recordHistoryRes.pastHistory = content;
                break;
            case 2:
                historyFamilyTv.setText(content);
                recordHistoryRes.familyHistory = content;
                break;
            case 3:
                historyAllergicTv.setText(content);
                recordHistoryRes.allergyHistory = content;
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    class OnLoading implements OnLoadingListener {
        @Override
        public void onLoading(boolean isNext) {
            doRequest();
        }
    }

    class OnItemListener implements OnItemClickListener {

        @Override
        public void onItemClickListener(View view, int position) {
            RecordVoRes item = adapter.getItem(position);
            index = position;
            // Records that allow changes open in "modify" mode; all others open in read-only
            // "check" mode.
            if (item.canOper)
                ActivityUtile.startActivity(RecordDetailActivity.class, item, "modify");
            else
                ActivityUtile.startActivity(RecordDetailActivity.class, item, "check");
        }
    }
}
