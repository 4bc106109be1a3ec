package modulebase.net.res;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Envelope of every answer: code 0 is success, msg the server's message.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MBaseResult {
    public int code;
    public String msg;
    public boolean succ;
    public String token;
    public Paginator page;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Paginator {
        public int pageNo;
        public int pageSize;
        public int totalPage;
        public int totalCount;
    }
}
