/*
 * Binds DocArticleVo entries to article rows that show the title, a recommendation badge, the
 * author name and date, a round avatar, the read count and a divider. Each row reads the nested
 * docArticle and userDocVO, so both must be present for every entry. The delete control gets a
 * click listener but is always hidden.
 */
package dranodor.ui.adapter.article;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.baseui.utile.time.DateUtile;
import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;
import com.list.library.adapter.recycler.BaseRecyclerViewAdapter;

import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.DefaultData;

import dranodor.R;
import dranodor.net.res.article.DocArticle;
import dranodor.net.res.article.DocArticleVo;
import dranodor.net.res.doc.SysDoc;

public class MDocArtOptionAdpter extends AbstractRecyclerAdapter<DocArticleVo, MDocArtOptionAdpter.ViewHolder> {

    private Context context;

    public MDocArtOptionAdpter(Context context) {
        this.context = context;
    }

    /**
     * Returns the entry at that position from the adapter's list.
     */
    @Override
    public DocArticleVo getItem(int position) {
        return list.get(position);
    }

    @Override
    protected ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mdoc_item_art, null);
        return new ViewHolder(view);
    }

    @Override
    protected void onCreateData(ViewHolder holder, int position) {
        DocArticleVo docArticle = list.get(position);
        SysDoc doc = docArticle.userDocVO;
        DocArticle article = docArticle.docArticle;

        //设置推荐相关信息
        boolean isRemmond = article.isGrade;
        String title = article.title;
        // A recommended title is prefixed with three ideographic spaces while the badge view is
        // made visible.
        if (isRemmond) {
            title = "　　　" + title;
        }
        holder.isRemmondIv.setVisibility(isRemmond ? View.VISIBLE : View.GONE);
        holder.articleTitle.setText(title);

        String name = doc.docName;
        // The name and the yyyy/MM/dd date share one text, separated by four spaces.
        String time = DateUtile.getDateFormat(article.getTime(), "yyyy/MM/dd");
        holder.articleTimeandname.setText(name + "    " + time);

        //作者头像
        ImageView writerIv = holder.artWriterIv;
        // The placeholder avatar is chosen from the author's gender.
        ImageLoadingUtile.loadingCircle(context, doc.docAvatar, DefaultData.getDocPortrait(doc.docGender), writerIv);

        holder.isDeteleTv.setOnClickListener(new BaseRecyclerViewAdapter.OnClick(position));
        // The row stays clickable through its listener even though the delete view is hidden.
        holder.isDeteleTv.setVisibility(View.GONE);
        holder.readNumTv.setText(article.readTimes + "阅读");
        holder.readNumTv.setVisibility(View.VISIBLE);
        // The first row hides its divider line; every later row shows one.
        holder.line.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Holds the views of one article row, looked up once when the holder is created.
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

        ViewHolder(View view) {
            super(view);
            isRemmondIv = view.findViewById(R.id.is_remmond_iv);
            articleTitle = view.findViewById(R.id.article_title);
            stateRt = view.findViewById(R.id.state_rt);
            artWriterIv = view.findViewById(R.id.art_writer_iv);
            articleTimeandname = view.findViewById(R.id.article_timeandname);
            readNumTv = view.findViewById(R.id.read_num_tv);
            isDeteleTv = view.findViewById(R.id.is_detele_tv);
            line = view.findViewById(R.id.line);
        }
    }

}
