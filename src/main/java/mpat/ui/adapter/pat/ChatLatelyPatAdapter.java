package mpat.ui.adapter.pat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.baseui.utile.other.NumberUtile;
import com.library.baseui.utile.time.DateUtile;
import com.list.library.adapter.list.AbstractListAdapter;

import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.DefaultData;

import mpat.R;
import mpat.net.res.chat.FollowMessage;
import mpat.net.res.chat.FollowMessageVo;

/**
 * Recent chats with a patient name, last message, time, VIP tag and unread badge.
 */
public class ChatLatelyPatAdapter extends AbstractListAdapter<FollowMessageVo> {

    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lately_chat_pat, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        FollowMessageVo messageNewVo = list.get(position);
        // Avatar and name are only set when userPat is present.
        if (messageNewVo.userPat != null) {
            ImageLoadingUtile.loadingCircle(parent.getContext(), messageNewVo.userPat.patAvatar, DefaultData.getPatPortrait(messageNewVo.userPat.patGender), viewHolder.patIv);
            viewHolder.patNameTv.setText(messageNewVo.getName());
        }

        // getFollowMessage must not return null here.
        FollowMessage followMessage = messageNewVo.getFollowMessage();
        viewHolder.chatMsgTv.setText(followMessage.getLastChatContent());
        String timeS = "";
        // When there is no creation time, the time text is left empty.
        if (followMessage.createTime != null) {
            timeS = DateUtile.getTime(followMessage.createTime);
        }
        viewHolder.chatTimeTv.setText(timeS);
        boolean isVip = messageNewVo.isVip();
        // INVISIBLE rather than GONE keeps the tag's space, so rows stay aligned whether or not
        // the patient is VIP.
        viewHolder.patVipTv.setVisibility(isVip?View.VISIBLE:View.INVISIBLE);

        // 0 is passed as the fallback, and a count of 0 hides the badge. Counts above 99 show as
        // 99, so 150 shows "99".
        int unReadCount = NumberUtile.getStringToInt(messageNewVo.unReadCount, 0);
        if (unReadCount==0){
            viewHolder.chatMsgUnreadTv.setVisibility(View.GONE);
        }else {
            if (unReadCount>99){
                unReadCount=99;
            }
            viewHolder.chatMsgUnreadTv.setText(String.valueOf(unReadCount));
            viewHolder.chatMsgUnreadTv.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    class ViewHolder {

        ImageView patIv;
        TextView chatMsgUnreadTv;
        TextView patNameTv;
        TextView patVipTv;
        TextView chatTimeTv;
        TextView chatMsgTv;


        ViewHolder(View convertView) {
            patIv = (ImageView) convertView.findViewById(R.id.pat_iv);
            chatMsgUnreadTv = (TextView) convertView.findViewById(R.id.chat_msg_unread_tv);
            patNameTv = (TextView) convertView.findViewById(R.id.pat_name_tv);
            patVipTv = (TextView) convertView.findViewById(R.id.pat_vip_tv);
            chatTimeTv = (TextView) convertView.findViewById(R.id.chat_time_tv);
            chatMsgTv =  convertView.findViewById(R.id.chat_msg_tv);
        }
    }

}
