/*
 * A popup that lists time options in a ListView and has a cancel button. Callers fill the list
 * through getAdapter and register an OnOptionTime listener. Tapping a row sends that row's string
 * to the listener and closes the popup, while cancel just closes it.
 */
package mplus.ui.win.popup;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import modulebase.ui.win.popup.MBasePopupWindow;

import mplus.R;
import mplus.ui.adapter.popup.OptionTimeAdapter;

public class PopupOptionTime extends MBasePopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ListView lv;
    private OptionTimeAdapter adapter;
    private OnOptionTime onOptionTime;

    public PopupOptionTime(Activity context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        setPopupWindowView(R.layout.view_option_see_doctor_time);
        lv = findViewById(R.id.lv);
        lv.setOnItemClickListener(this);
        // Only the cancel view registers this click listener, so onClick always means cancel.
        findViewById(R.id.time_cancel_tv).setOnClickListener(this);

        adapter = new OptionTimeAdapter();
        lv.setAdapter(adapter);

    }

    public OptionTimeAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Without a listener the tap is ignored and the popup stays open.
        if (onOptionTime == null) {
            return;
        }
        String item = adapter.getItem(position);
        onOptionTime.onPtionTime(item);
        dismiss();
    }

    public interface OnOptionTime {
        void onPtionTime(String time);
    }

    public void setOnOptionTime(OnOptionTime onOptionTime) {
        this.onOptionTime = onOptionTime;
    }
}
