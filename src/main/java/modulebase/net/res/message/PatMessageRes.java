/*
 * Reads one page of push messages: a private envelope of code, msg and obj, where MessageData
 * gives the page's messages and a last-page flag. Each message carries id, title, text, time and
 * read state. Fields are private and read only through getters; absent values read as null or
 * false.
 */
package modulebase.net.res.message;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 推送消息的一页: obj.datas 是消息, obj.lastPage 表示没有下一页
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PatMessageRes implements Serializable {
    private int code;
    private String msg;
    private MessageData obj;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public MessageData getObj() {
        return obj;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class MessageData implements Serializable {
        private boolean lastPage;
        /**
         * Null if the JSON omits datas, so check it before looping.
         */
        private ArrayList<PatMessageDetails> datas;

        public boolean isLastPage() {
            return lastPage;
        }

        public ArrayList<PatMessageDetails> getDatas() {
            return datas;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class PatMessageDetails implements Serializable {
        private String id;
        private String title;
        private String pushContent;
        //毫秒数
        private String createTime;
        /**
         * False when the JSON omits the flag, so such a message counts as unread.
         */
        private boolean readFlag;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPushContent() {
            return pushContent;
        }

        public String getCreateTime() {
            return createTime;
        }

        public boolean isReadFlag() {
            return readFlag;
        }
    }
}
