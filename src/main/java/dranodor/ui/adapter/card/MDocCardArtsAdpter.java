/*
 * Lists a doctor's articles read-only on their card page, using the same row layout as the
 * own-article list. The avatar and delete views are hidden and no author name is shown. Each row
 * shows the title, the grade badge, the date and the read count, and a tap opens the article
 * detail screen by id. Rows come from the base adapter's list of DocArticleRes, with no
 * reordering.
 */
package dranodor.ui.adapter.card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.baseui.utile.time.DateUtile;
import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import modulebase.utile.other.ActivityUtile;

import dranodor.R;
import dranodor.net.res.article.DocArticle;
import dranodor.net.res.article.DocArticleRes;
import dranodor.ui.activity.article.MDocArtDetailActivity;

/**
 * 医圈名片--文章 adapter
 */
public class MDocCardArtsAdpter extends AbstractRecyclerAdapter<DocArticleRes, MDocCardArtsAdpter.ViewHolder> {

    @Override
    protected ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent; the RecyclerView attaches the row itself.
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mdoc_item_art, null);
        return new ViewHolder(convertView);
    }

    @Override
    protected void onCreateData(ViewHolder holder, int position) {
        DocArticleRes ente = list.get(position);
        DocArticle docArticle = ente.docArticle;
        boolean remmond = docArticle.isGrade;
        String title = docArticle.title;
        // Graded titles get three full-width spaces in front, matching the grade badge made
        // visible on the next line.
        String titlestr = remmond ? "　　　" + title : title;
        holder.isRemmondIv.setVisibility(remmond ? View.VISIBLE : View.GONE);
        holder.articleTitle.setText(titlestr);
        String createtime = DateUtile.getDateFormat(docArticle.getTime(), "yyyy/MM/dd");
        // Only the date is shown, as year/month/day, because this list carries no author data.
        holder.articleTimeandname.setText(createtime);
        // These views are hidden on every row because the shared layout includes them but this
        // list has no avatar or delete action.
        holder.artWriterIv.setVisibility(View.GONE);
        holder.isDeteleTv.setVisibility(View.GONE);
        holder.readNumTv.setText(docArticle.readTimes + "阅读");
        // The divider is hidden only on the first row.
        holder.line.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onItemViewClick(View view, int position) {
        // Opens MDocArtDetailActivity with the tapped article's id as its only argument.
        DocArticle docArticle = list.get(position).docArticle;
        ActivityUtile.startActivity(MDocArtDetailActivity.class, new String[]{docArticle.id});
    }

    /**
     * Holds the views of the shared R.layout.mdoc_item_art, looked up once for each inflated row.
     */
    class ViewHolder extends BaseHolder {
        TextView isRemmondIv;
        TextView articleTitle;
        RelativeLayout stateRt;
        ImageView artWriterIv;
        TextView articleTimeandname;
        TextView readNumTv;
        TextView isDeteleTv;
        View line;

        ViewHolder(View v) {
            super(v);
            isRemmondIv = (TextView) v.findViewById(R.id.is_remmond_iv);
            articleTitle = (TextView) v.findViewById(R.id.article_title);
            stateRt = (RelativeLayout) v.findViewById(R.id.state_rt);
            artWriterIv = (ImageView) v.findViewById(R.id.art_writer_iv);
            articleTimeandname = (TextView) v.findViewById(R.id.article_timeandname);
            readNumTv = (TextView) v.findViewById(R.id.read_num_tv);
            isDeteleTv = (TextView) v.findViewById(R.id.is_detele_tv);
            line = v.findViewById(R.id.line);
        }
    }
}
