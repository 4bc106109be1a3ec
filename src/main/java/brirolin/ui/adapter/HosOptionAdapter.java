/*
 * Adapts a list of YyghYyxx hospital records to list rows, reusing each recycled row through a
 * ViewHolder stored as the view's tag. Each bind writes the name, level, address and image, and
 * hides the divider on the first row.
 */
package brirolin.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.list.library.adapter.list.AbstractListAdapter;

import brirolin.R;
import brirolin.net.res.YyghYyxx;

import modulebase.utile.image.ImageLoadingUtile;

public class HosOptionAdapter extends AbstractListAdapter<YyghYyxx> {


    private Context context;

    public HosOptionAdapter(Context context) {
        this.context = context;
    }


    /**
     * 创建条目View
     *
     * @param position    位置
     * @param convertView view对象
     * @param container   容器
     *
     * @return 条目View
     */
    @Override
    protected View createView(int position, View convertView, ViewGroup container) {

        ViewHolder holder;
        // A new row inflates the layout, looks up its views once and tags itself with the holder;
        // a recycled row reads that holder back, so every field below must be set on each bind.
        if (convertView == null) {

            holder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.hos_item_option, null);
            holder.hosIv = (ImageView) convertView.findViewById(R.id.hos_iv);
            holder.hospitalAdrtv = (TextView) convertView.findViewById(R.id.hospital_adr_tv);
            holder.hospitalNameTv = (TextView) convertView.findViewById(R.id.hospital_name_tv);
            holder.hospitalLevelTv = (TextView) convertView.findViewById(R.id.hospital_level_tv);
            holder.lienView = (View) convertView.findViewById(R.id.line_view);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        YyghYyxx yyghYyxx = list.get(position);

        holder.hospitalNameTv.setText(yyghYyxx.yymc);
        holder.hospitalLevelTv.setText(yyghYyxx.getHosLevel());
        holder.hospitalAdrtv.setText(yyghYyxx.yydz);

        // Loads yytp into the image with hos_fuyuan_pic as the fallback resource and 5 passed as
        // given.
        ImageLoadingUtile.loadingCircularBead(context, yyghYyxx.yytp, R.mipmap.hos_fuyuan_pic, 5, holder.hosIv);
        // Set on every bind because rows are recycled; row 0 hides the separator line, and rows 1
        // and up show it.
        holder.lienView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

        return convertView;
    }



    class ViewHolder {
        private TextView hospitalNameTv, hospitalLevelTv, hospitalAdrtv;
        private ImageView hosIv;
        private View lienView;
    }


}
