package modulebase.net.req.loading;

import modulebase.net.req.MBaseReq;

/**
 * Uploads one file as base64: what it is for (module), its type, name and content.
 */
public class UploadingReq extends MBaseReq {
    public String service;
    //用途，如 DOC_AVATAR、ARTICLE_PIC、CHAT_PIC
    public String module;
    //IMAGE, AUDIO
    public String fileType;
    public String fileName;
    public long fileSize;
    public String fileData;

    public UploadingReq copy() {
        UploadingReq req = new UploadingReq();
        req.service = service;
        req.module = module;
        req.fileType = fileType;
        req.fileName = fileName;
        req.fileSize = fileSize;
        return req;
    }
}
