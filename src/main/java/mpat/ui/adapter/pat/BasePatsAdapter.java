/*
 * Backs a sectioned patient list in which VIP patients come first under a single VIP header and
 * the rest follow, grouped under their name letters. setPats merges the two incoming lists and
 * records each letter's section ordinal in latters, which getOptionIndex hands to a letter index.
 * createView then draws each row and uses vipSize and the previous row to decide whether a section
 * header is shown. isOption is a hook that lets subclasses show a selection mark.
 */
package mpat.ui.adapter.pat;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.list.library.adapter.list.AbstractListAdapter;

import java.util.HashMap;
import java.util.List;

import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.DefaultData;

import mpat.R;
import mpat.net.res.pat.Pat;
import mpat.net.res.pat.details.PatDetails;

/**
 * 患者列表
 */
public class BasePatsAdapter extends AbstractListAdapter<PatDetails> {

    /**
     * Rows 0 to vipSize - 1 form the VIP block, and both getPatsSize and createView depend on
     * this.
     */
    protected int vipSize;
    private HashMap<String,Integer> latters=new HashMap<>();

    public void setPats(List<List<PatDetails>> pats) {
        // Expects index 0 to hold the VIP patients and index 1 the others. The others are appended
        // onto the VIP list itself, which then becomes the adapter data.
        List<PatDetails> vipPat = pats.get(0);
        vipSize = vipPat.size();
        List<PatDetails> myPat = pats.get(1);
        vipPat.addAll(myPat);
        String currentLetter="";
        int index=0;
        latters.clear();
        // Each change of letter gets the next ordinal rather than a row position: letters A, A, B,
        // C, C give A=0, B=1, C=2. VIP rows take part too, and a letter that appears again after
        // another letter is overwritten with the later ordinal.
        for (int i = 0; i < vipPat.size(); i++) {
            String latter = vipPat.get(i).getNameLetter();
            if (!latter.equals(currentLetter)){
                currentLetter=latter;
                latters.put(latter,index);
                index++;
            }
        }
        setData(vipPat);
    }

    /**
     * 获取首字母对应的位置
     */
    public int getOptionIndex(String latter){
        // The VIP section is always the first option, and an unknown letter gives -1.
        if ("mpat_vip".equals(latter)) return 0;
        Integer index = latters.get(latter);
        return index!=null?index:-1;
    }

    /**
     * 非VIP患者数量
     */
    public int getPatsSize() {
        return list.size() - vipSize;
    }


    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_option_pat, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        PatDetails details = list.get(position);
        // VIP rows are labelled VIP in orange, and other rows show their letter in light grey.
        int color = Color.LTGRAY;
        String name = details.getNameLetter();
        if (position<vipSize){
            name ="VIP";
            color =0xfff68d4f;
        }

        viewHolder.patTagTv.setText(name);
        viewHolder.patTagTv.setTextColor(color);

        // A header appears on the first row, on the first non-VIP row, and on any later row whose
        // letter differs from the row above. With vipSize 2 and rows x, y, A, A, B, headers show
        // at positions 0, 2 and 4.
        boolean faceTag=false;
        if (position==0||position==vipSize){
            faceTag=true;
        }
        if (position>vipSize){
            PatDetails details1 = list.get(position-1);
            faceTag=!details1.getNameLetter().equals(details.getNameLetter());
        }
        viewHolder.patTagTv.setVisibility(faceTag?View.VISIBLE:View.GONE);

        // The divider is hidden wherever a header is shown.
        boolean hideLine = faceTag;

        viewHolder.lineView.setVisibility(hideLine?View.GONE:View.VISIBLE);

        viewHolder.patNameTv.setText(details.getName());
        // The age is followed by a years suffix.
        viewHolder.patAgeTv.setText(details.getAge() + "岁");
        viewHolder.patVipIv.setVisibility(details.isVip() ? View.VISIBLE : View.GONE);
        Pat pat = details.getUserPat();
        ImageLoadingUtile.loadingCircle(parent.getContext(), pat.patAvatar, DefaultData.getPatPortrait(pat.patGender), viewHolder.patHeadIv);
        isOption(viewHolder.patOptionIv, details);
        return convertView;
    }

    protected void isOption(ImageView img,PatDetails details){
        // The base list shows no selection mark, and subclasses override this method.
        img.setVisibility(View.GONE);
    }

    class ViewHolder {

        TextView patTagTv;
        View lineView;
        ImageView patOptionIv;
        ImageView patHeadIv;
        TextView patNameTv;
        TextView patAgeTv;
        TextView patVipIv;

        ViewHolder(View convertView) {
            patTagTv = (TextView) convertView.findViewById(R.id.pat_tag_tv);
            lineView = convertView.findViewById(R.id.line_view);
            patOptionIv = (ImageView) convertView.findViewById(R.id.pat_option_iv);
            patHeadIv = (ImageView) convertView.findViewById(R.id.pat_head_iv);
            patNameTv = (TextView) convertView.findViewById(R.id.pat_name_tv);
            patAgeTv = (TextView) convertView.findViewById(R.id.pat_age_tv);
            patVipIv = (TextView) convertView.findViewById(R.id.pat_vip_iv);
        }
    }

}
