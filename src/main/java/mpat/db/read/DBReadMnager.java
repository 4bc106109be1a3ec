/*
 * Converts between the patient, group and last-chat objects built from network replies and the
 * matching local table rows, in both directions. The set methods fill a table row from a network
 * object, and the get methods rebuild network-shaped objects from a stored row. All methods are
 * static and keep no state of their own. The only side effect on an input is that getPatDetail may
 * store a computed name letter back into the row it is given.
 */
package mpat.db.read;

import android.text.TextUtils;

import com.library.baseui.utile.other.NumberUtile;

import modulebase.db.bean.TabPatGroup;
import modulebase.db.bean.TableChatLast;
import modulebase.db.bean.TablePatDetails;

import mpat.net.res.chat.FollowMessage;
import mpat.net.res.chat.FollowMessageVo;
import mpat.net.res.pat.FollowDocpat;
import mpat.net.res.pat.Pat;
import mpat.net.res.pat.details.PatDetails;
import mpat.net.res.pat.group.DocPatGroup;
import mpat.net.res.pat.group.FollowDocpatResult;
import mpat.net.res.pat.group.FollowDocpatVoResult;
import mpat.ui.utile.ChineseCharToEn;

public class DBReadMnager {

    /***************************************************************************************************************************************
     * 分组
     * */

    public static TabPatGroup setGroup(DocPatGroup group, int groupIndex, int count){
        // Index and member count are stored exactly as passed, so the caller decides the ordering
        // and the count.
        TabPatGroup g=new TabPatGroup();
        g.groupName=group.groupName;
        g.groupId=group.id;
        // A null or empty server id becomes the placeholder "-100", so every stored group row has
        // an id; getGroup hands back "-100", not the original empty value.
        if(TextUtils.isEmpty(g.groupId)){
            g.groupId="-100";
        }
        g.groupIndex=groupIndex;
        g.groupPatCounts =count;
        return g;
    }

    /**
     * Only name, id and member count come back from the row; groupIndex has no field here and is
     * dropped.
     */
    public static DocPatGroup getGroup(TabPatGroup g){
        DocPatGroup group=new DocPatGroup();
        group.groupName=g.groupName;
        group.id=g.groupId;
        group.memberCount=g.groupPatCounts;
        return group;
    }

    /***************************************************************************************************************************************
     * 用户信息
     * */

    public static TablePatDetails setPat(DocPatGroup group, FollowDocpatVoResult voResult){
         // When voResult is null this returns an empty row, not null. When voResult is set, userPat
         // and followDocpat are read without checks, so both must be non-null.
         TablePatDetails pat=new TablePatDetails();
        if(voResult!=null){
            Pat p=voResult.userPat;
           FollowDocpatResult r=voResult.followDocpat;
            pat.setPatId(p.id);
            pat.setPatName(p.patName);
            pat.setPatAvatar(p.patAvatar);
            pat.setPatGender(p.patGender);
            // Age is read from the wrapper's patAge rather than from userPat.
            pat.setPatAge(voResult.patAge);
            pat.setPatNickname(r.patDisplayname);
            pat.setIsVip(r.vipStatus);
            pat.setFollowDocpatId(r.id);
        }
        return pat;
    }

    /**
     * A row without a patient id yields null instead of an empty object; the row itself must not
     * be null.
     */
    public static FollowDocpatVoResult getFollowDocpatVoResult(TablePatDetails tabPatDetails){
        if(TextUtils.isEmpty(tabPatDetails.getPatId())){
            return null;
        }
          FollowDocpatVoResult voResult=new  FollowDocpatVoResult();
        Pat p=new Pat();
        p.id=tabPatDetails.getPatId();
        p.patName=tabPatDetails.getPatName();
        p.patAvatar=tabPatDetails.getPatAvatar();
        p.patGender=tabPatDetails.getPatGender();
        // Age is written both to the Pat and to the wrapper at the next block, so code reading
        // either field finds it.
        p.patAge=tabPatDetails.getPatAge();

        FollowDocpatResult r=new FollowDocpatResult();
        r.patDisplayname=tabPatDetails.getPatNickname();
        r.vipStatus=tabPatDetails.getIsVip();
        r.id=tabPatDetails.getFollowDocpatId();

        voResult.patAge=tabPatDetails.getPatAge();
        voResult.userPat=p;
        voResult.followDocpat=r;
        // Group names and ids are passed through in whatever stored form the row holds; no
        // splitting or checking happens here.
        voResult.setGroupNames(tabPatDetails.getGroupNames());
        voResult.setGroupIds(tabPatDetails.getGroupIds());

        return voResult;
    }

    /**
     * Same field mapping as getFollowDocpatVoResult, but it builds a PatDetails and adds the sort
     * letter, returning null when patId is empty.
     */
    public static PatDetails getPatDetail(TablePatDetails tabPat) {
        if(TextUtils.isEmpty(tabPat.getPatId())){
            return null;
        }
        PatDetails patDetails=new PatDetails();
        Pat p=new Pat();
        p.id=tabPat.getPatId();
        p.patName=tabPat.getPatName();
        p.patAvatar=tabPat.getPatAvatar();
        p.patGender=tabPat.getPatGender();
        p.patAge=tabPat.getPatAge();

        FollowDocpat r=new FollowDocpat();
        r.patDisplayname=tabPat.getPatNickname();
        r.vipStatus=tabPat.getIsVip();
        r.id=tabPat.getFollowDocpatId();

        patDetails.patAge=tabPat.getPatAge();
        patDetails.userPat=p;
        patDetails.followDocpat=r;
        // getNameLetter may write into tabPat, so this call can change the row object passed in.
        patDetails.setNameLetter(getNameLetter(tabPat));
        patDetails.setGroupIds(tabPat.getGroupIds());
        patDetails.setGroupNames(tabPat.getGroupNames());
        return patDetails;
    }

    /**
     * A letter already on the row is returned as is; otherwise it is computed once and cached on
     * the row for later calls.
     */
    private static String getNameLetter(TablePatDetails tabPatDetails) {
        if(!TextUtils.isEmpty(tabPatDetails.getNameLetter())){
            return tabPatDetails.getNameLetter();
        }
        // The display nickname wins over the real name, so a patient with a nickname is sorted by
        // it.
        String name=tabPatDetails.getPatNickname();
        if(TextUtils.isEmpty(name)){
            name=tabPatDetails.getPatName();
        }
        // Only the first character of the result is kept, for example "zs" gives "z";
        // getAllFirstLetter must return at least one character or substring throws.
        String nameEnglish=ChineseCharToEn.getAllFirstLetter(name).substring(0,1);
        tabPatDetails.setNameLetter(nameEnglish);
        return nameEnglish;
    }

    /***************************************************************************************************************************************
     * 最新聊天信息
     * */
    public static FollowMessageVo getLastChat(TableChatLast last){
         // The numeric unread count becomes a string, for example 3 becomes "3"; patient age is
         // not part of a last-chat row and is not set.
         FollowMessageVo v=new  FollowMessageVo();
        v.unReadCount=String.valueOf(last.getUnReadCount());
        Pat p=new Pat();
        p.id=last.getPatId();
        p.patName=last.getPatName();
        p.patAvatar=last.getPatAvatar();
        p.patGender=last.getPatGender();
        v.userPat=p;

        FollowDocpat f=new FollowDocpat();
        f.patDisplayname=last.getPatNickname();
        f.vipStatus=last.getIsVip();
        f.id=last.getFollowDocpatId();
        v.followDocpat=f;

        FollowMessage m=new FollowMessage();
        m.msgContent=last.getChatMsg();
        m.msgSenderType=last.getChatMsgSenderType();
        m.msgType=last.getChatMsgType();
        m.createTime=last.getChatMsgCreateTime();
        v.followMessage=m;
        return v;
    }

    public static TableChatLast setLastChat(TableChatLast tableChat, FollowMessageVo v) {
        // The string count is parsed with 0 passed as the default value.
        int unReadCount= NumberUtile.getStringToInt(v.unReadCount,0);
        Pat p=v.userPat;
        FollowDocpat f=v.followDocpat;
        FollowMessage m=v.followMessage;
        // The count is written before the null check, so a reply without userPat still updates the
        // row's count while the method returns null.
        tableChat.setUnReadCount(unReadCount);
        if(p==null){
            return null;
        }
        return setLastChat(tableChat,m,p,f);
    }

    /**
     * Overwrites the given row in place and returns that same instance; m, p and f are all
     * dereferenced, so none may be null.
     */
    public static TableChatLast setLastChat(TableChatLast tableChat,FollowMessage m,Pat p,FollowDocpat f){
        tableChat.setPatId(p.id);
        tableChat.setPatName(p.patName);
        tableChat.setPatAvatar(p.patAvatar);
        tableChat.setPatGender(p.patGender);

        tableChat.setPatNickname(f.patDisplayname);
        tableChat.setIsVip(f.vipStatus);
        tableChat.setFollowDocpatId(f.id);

        tableChat.setChatMsg(m.msgContent);
        tableChat.setChatMsgSenderType(m.msgSenderType);
        tableChat.setChatMsgType(m.msgType);
        tableChat.setChatMsgCreateTime(m.createTime);
        return tableChat;
    }


}
