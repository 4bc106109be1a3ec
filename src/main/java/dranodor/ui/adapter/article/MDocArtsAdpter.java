/*
 * Shows a doctor's own articles, or their drafts, as a RecyclerView list where each row pairs a
 * DocArticle with the author's SysDoc data. Rows are inserted by onArtSort, which places graded
 * articles (isGrade true) before ungraded ones and newer before older within each group, assuming
 * the list already follows that order. onArtAdd inserts a new row, onArtUpdata replaces a row and
 * moves it if its grade changed, and onArtDelete drops a row by id. setIsDraft switches each row
 * between draft mode (delete view shown, tap opens the editing screen) and published mode (read
 * count shown, tap opens the detail screen). Delete taps are passed to the OnArtDeleteListenr as
 * an article id.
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
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DefaultData;

import dranodor.R;
import dranodor.net.res.article.DocArticle;
import dranodor.net.res.article.DocArticleVo;
import dranodor.net.res.doc.SysDoc;
import dranodor.ui.activity.article.MDocArtCompileActivity;
import dranodor.ui.activity.article.MDocArtDetailActivity;

/**
 * 说明:docArticle 文章（草稿，我的文章）
 * 该列表的数据由docArticle和userDocVO共同组成（实体类为docArticleVO）
 * 该列表的点击事件有删除，点击
 */
public class MDocArtsAdpter extends AbstractRecyclerAdapter<DocArticleVo, MDocArtsAdpter.ViewHolder> {
    /**
     * Used only to load the author's avatar in onCreateData.
     */
    private Context context;
    /**
     * Defaults to false, so rows render as published articles until setIsDraft(true) is called.
     */
    private boolean isDraft;

    public MDocArtsAdpter(Context ac) {
        this.context = ac;
    }

    /**
     * 判断是草稿还是我的文章
     *
     * @param isDraft true :是草稿
     */
    public void setIsDraft(boolean isDraft) {
        this.isDraft = isDraft;
    }

    @Override
    public DocArticleVo getItem(int position) {
        return list.get(position);
    }

    /**
     * 删除文章
     *
     * @param artId
     */
    public void onArtDelete(String artId) {
        // Only the first row whose article id matches is removed. An unknown id leaves the list
        // unchanged but still refreshes it. artId must be non-null because equals is called on it.
        for (int i = 0, size = list.size(); i < size; i++) {
            if (artId.equals(list.get(i).docArticle.id)) {
                list.remove(i);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the matching row's article with art. If the isGrade flag changed, the row is taken
     * out and reinserted through onArtSort so it moves between the graded and ungraded groups.
     * Otherwise it stays where it is even if its time changed.
     */
    public void onArtUpdata(DocArticle art) {
        String artId = art.id;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            DocArticleVo ente = list.get(i);
            DocArticle docArticle = ente.docArticle;
            if (artId.equals(docArticle.id)) {
                // Comparing the string forms of both flags detects a grade change, for example
                // "true" against "false".
                String isGrade1 = String.valueOf(art.isGrade);
                String isGrade2 = String.valueOf(docArticle.isGrade);
                boolean gradeChanged = !isGrade1.equals(isGrade2);
                ente.docArticle = art;
                if (gradeChanged) {
                    // The row is removed before onArtSort runs so it is not compared with its own
                    // old copy. The loop then breaks because size and indices no longer match the
                    // list.
                    list.remove(i);
                    onArtSort(ente);
                }
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void onArtAdd(DocArticleVo ente) {
        onArtSort(ente);
        notifyDataSetChanged();
    }

    /**
     * Inserts the entry before the first row it should precede, or appends it if there is none.
     * Example: for [graded t=50, ungraded t=40, ungraded t=10] and a new ungraded entry with t=30,
     * row 0 fails because it is graded, row 1 fails because 30 < 40, and row 2 matches because 30
     * > 10, so the entry goes in at index 2.
     */
    private void onArtSort(DocArticleVo ente) {
        int size = list.size();
        int index = -1;
        DocArticle art = ente.docArticle;
        boolean isRemomondTag = art.isGrade;
        long artTime = art.getTime().getTime();
        for (int i = 0; i < size; i++) {
            DocArticleVo itemVo = list.get(i);
            DocArticle itemArt = itemVo.docArticle;
            boolean itemRemond = itemArt.isGrade;
            long itemTime = itemArt.getTime().getTime();
            //都是推荐的，比较时间
            //artvo为推荐的，itemvo不是推荐的
            //都不是推荐的，比较时间
            if ((isRemomondTag && itemRemond && artTime > itemTime)
                    || (isRemomondTag && !itemRemond)
                    || (!isRemomondTag
                    && !itemRemond && artTime > itemTime)) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            list.add(index, ente);
        } else {
            list.add(ente);
        }
    }

    @Override
    protected ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row is not attached here; the RecyclerView attaches it
        // later.
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mdoc_item_art, null);
        return new ViewHolder(convertView);
    }

    @Override
    protected void onCreateData(ViewHolder holder, int position) {
        DocArticleVo ente = list.get(position);
        SysDoc userDocVO = ente.userDocVO;
        DocArticle docArticle = ente.docArticle;
        boolean remmond = docArticle.isGrade;
        String title = docArticle.title;
        // Graded titles get three full-width spaces in front, paired with showing the isRemmondIv
        // badge on the next line.
        String titlestr = remmond ? "　　　" + title : title;
        holder.isRemmondIv.setVisibility(remmond ? View.VISIBLE : View.GONE);
        holder.articleTitle.setText(titlestr);
        String docName = userDocVO.docName;
        String createtime = DateUtile.getDateFormat(docArticle.getTime(), "yyyy/MM/dd");
        holder.articleTimeandname.setText(docName + "    " + createtime);
        ImageView artWriterIv = holder.artWriterIv;
        String docPortrait = userDocVO.docAvatar;
        String docGender = userDocVO.docGender;
        int defpath = DefaultData.getDocPortrait(docGender);
        ImageLoadingUtile.loadingCircle(context, docPortrait, defpath, artWriterIv);
        // The base adapter's OnClick carries this position and routes the tap to onViewClick.
        holder.isDeteleTv.setOnClickListener(new BaseRecyclerViewAdapter.OnClick(position));
        holder.isDeteleTv.setVisibility(isDraft ? View.VISIBLE : View.GONE);
        holder.readNumTv.setText(docArticle.readTimes + "阅读");
        holder.readNumTv.setVisibility(isDraft ? View.GONE : View.VISIBLE);
        // The divider is hidden on the first row only.
        holder.line.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Only taps on the delete view are handled. artDeleteListenr must be set before a draft's
     * delete view is tapped, because it is called directly.
     */
    @Override
    public void onViewClick(View view, int position, int viewId) {
        int id = view.getId();
        DocArticle docArticle = this.list.get(position).docArticle;
        if (id == R.id.is_detele_tv) {
            artDeleteListenr.onDelete(docArticle.id);
        }
    }

    /**
     * Drafts open MDocArtCompileActivity and other articles open MDocArtDetailActivity, each given
     * the article id as its only string argument.
     */
    @Override
    public void onItemViewClick(View view, int position) {
        DocArticle docArticle = this.list.get(position).docArticle;
        if (isDraft)
            ActivityUtile.startActivity(MDocArtCompileActivity.class, new String[]{docArticle.id});
        else
            ActivityUtile.startActivity(MDocArtDetailActivity.class, new String[]{docArticle.id});
    }

    /**
     * Holds the views of R.layout.mdoc_item_art, looked up once for each inflated row.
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

    /**
     * Receives the article id when a draft row's delete view is tapped.
     */
    public OnArtDeleteListenr artDeleteListenr;

    public void setOnArtDeleteListenr(OnArtDeleteListenr artDeleteListenr) {
        this.artDeleteListenr = artDeleteListenr;
    }

    public interface OnArtDeleteListenr {
        void onDelete(String artId);
    }

}
