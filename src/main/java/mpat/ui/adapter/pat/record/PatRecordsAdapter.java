/*
 * Lists a patient's medical records, newest medical time first, each with its date, text and a
 * grid of attached images. onRecordAdd and update insert a record at the position given by its
 * medical time, delete removes by index, and each of them redraws the whole list. Each row holder
 * lazily builds a nested PatRecordImageApater that shares the one ImageSelectManager created from
 * the activity, so image taps in any row preview through it.
 */
package mpat.ui.adapter.pat.record;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.library.baseui.utile.time.DateUtile;
import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import java.util.List;

import modulebase.net.res.loading.AttaRes;
import modulebase.utile.photo.ImageSelectManager;

import mpat.R;
import mpat.net.res.record.RecordDetailsRes;
import mpat.net.res.record.RecordVoRes;
import mpat.ui.activity.pats.record.RecordsActivity;
import mpat.ui.view.RecycleViewUntouch;

public class PatRecordsAdapter extends AbstractRecyclerAdapter<RecordVoRes, PatRecordsAdapter.Holder> {
    ImageSelectManager imageSelectManager;

    @Override
    public RecordVoRes getItem(int position) {
        return list.get(position);
    }

    public PatRecordsAdapter(RecordsActivity activity) {
        imageSelectManager = new ImageSelectManager(activity);
    }

    /**
     * Inserts before the first record with an earlier medical time, keeping the list newest first;
     * a record with an equal time lands after the existing ones. Example: times 30, 20, 10 and a
     * new 20 give 30, 20, 20, 10. On an empty list, or for a record older than all others, the
     * record is appended. res.medicalHistory must be non-null.
     */
    public void onRecordAdd(RecordVoRes res) {
        long t = res.medicalHistory.getMedicalTime().getTime();
        boolean isAdd = false;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            long t_ = list.get(i).medicalHistory.getMedicalTime().getTime();
            if (t > t_) {
                list.add(i, res);
                isAdd = true;
                break;
            }
        }
        if (!isAdd) {
            list.add(res);
        }
        notifyDataSetChanged();
    }

    /**
     * Removes the old entry first so the loop never compares against it, then reinserts by the
     * same rule as onRecordAdd, so a changed medical time can move the record to another index.
     */
    public void update(int position,RecordVoRes res){
        list.remove(position);
        long t = res.medicalHistory.getMedicalTime().getTime();
        boolean isAdd = false;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            long t_ = list.get(i).medicalHistory.getMedicalTime().getTime();
            if (t > t_) {
                list.add(i, res);
                isAdd = true;
                break;
            }
        }
        if (!isAdd) {
            list.add(res);
        }
        notifyDataSetChanged();
    }

    public void delete(int position){
        list.remove(position);
        notifyDataSetChanged();
    }

    @Override
    protected Holder onCreateHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.mpat_item_record, parent, false);
        return new Holder(inflate);
    }

    @Override
    protected void onCreateData(Holder holder, int i) {
        RecordVoRes res = list.get(i);
        RecordDetailsRes details = res.medicalHistory;
        holder.dateTv.setText(DateUtile.getDateFormat(details.medicalTime, DateUtile.DATA_FORMAT_YMD));
        holder.recordContextTv.setText(details.medContent);
        holder.setData(res.attaList);
    }

    class Holder extends BaseHolder {

        private TextView dateTv, recordContextTv;
        private RecycleViewUntouch rv;

        public Holder(View itemView) {
            super(itemView);
            dateTv = (TextView) itemView.findViewById(R.id.date_tv);
            recordContextTv = (TextView) itemView.findViewById(R.id.record_context_tv);

            rv = (RecycleViewUntouch) itemView.findViewById(R.id.rv);
        }

        /**
         * Hides the image grid for a null or empty attachment list; otherwise the row's single
         * nested adapter gets the new list, replacing what a recycled holder showed before.
         */
        public void setData(List<AttaRes> list) {
            if (list == null || list.size() == 0) {
                rv.setVisibility(View.GONE);
            } else {
                rv.setVisibility(View.VISIBLE);
                getAdapte().setData(list);
            }
        }

        private PatRecordImageApater adapte;

        /**
         * Built once per holder and reused on every later bind; the four-column grid refuses
         * vertical scrolling, so the thumbnails do not scroll inside the outer list.
         */
        private PatRecordImageApater getAdapte() {
            if (adapte == null) {
                Context context = itemView.getContext();
                adapte = new PatRecordImageApater(context, imageSelectManager);
                rv.setLayoutManager(new GridLayoutManager(context, 4) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                rv.setAdapter(adapte);
                adapte.setOnItemClickListener(true);
            }
            return adapte;
        }
    }
}
