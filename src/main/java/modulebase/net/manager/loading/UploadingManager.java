/*
 * Uploads one local file as base64 inside a JSON request. The setData* methods choose module and
 * file type, setDataFile chooses the file, and request takes a snapshot of both before starting a
 * background thread. That thread checks and reads the file, fills name, size and data into the
 * copy, runs the call synchronously and passes the response or error back with the caller's tag.
 */
package modulebase.net.manager.loading;

import android.util.Base64;

import com.jalvalio.net.common.RequestBack;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.req.loading.UploadingReq;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.loading.AttaRes;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 上传文件到服务器: setData* 选用途, setDataFile 选文件, doRequest(tag) 上传;
 * 成功 800 (AttaRes, localUrl 为本地文件), 失败 801; 成功和失败都把 tag 带回
 */
public class UploadingManager extends MBaseAbstractManager {
    public static final int UPLOADING_SUCCEED = 800;
    public static final int UPLOADING_FAILED = 801;

    private static final String SERVICE = "smarthos.system.file.upload";

    private UploadingReq req;
    private File file;

    public UploadingManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new UploadingReq();
        req.service = SERVICE;
        // Default use when no setData* method is called: a generic image file.
        req.module = "FILE";
        req.fileType = "IMAGE";
        setBaseReq(req);
    }

    private void setModule(String module, String fileType) {
        req.service = SERVICE;
        req.module = module;
        req.fileType = fileType;
    }

    //医生头像
    public void setDataHead() {
        setModule("DOC_AVATAR", "IMAGE");
    }

    //文章图片
    public void setDataArticlePic() {
        setModule("ARTICLE_PIC", "IMAGE");
    }

    //聊天图片
    public void setDataChat() {
        setModule("CHAT_PIC", "IMAGE");
    }

    //聊天语音
    public void setDataChatAudio() {
        setModule("CHAT_AUDIO", "AUDIO");
    }

    //病历图片
    public void setDataRecord() {
        setModule("MEDICAL_RECORD", "IMAGE");
    }

    //服务、申请的图片
    public void setDataApplyConsult() {
        setModule("APPLY_CONSULT", "IMAGE");
    }

    //语音
    public void setVoiceReq() {
        setModule("VOICE", "AUDIO");
    }

    //知识库语音
    public void setVoiceByKnowReq() {
        setModule("KNOWLEDGE_VOICE", "AUDIO");
    }

    public void setDataFile(File file) {
        this.file = file;
    }

    @Override
    protected void request(Retrofit retrofit, final String tag) {
        // Takes the current file and a copy of the request, so setDataFile or setData* calls for
        // the next upload cannot change this one while its thread runs; the copy has no fileData
        // until the thread fills it.
        final File upFile = file;
        final UploadingReq upReq = req.copy();
        ApiUploading api = retrofit.create(ApiUploading.class);
        new UploadListener(this, upReq, tag, api, upFile).start();
    }

    /**
     * Reads and encodes the file off the main thread, posts it, and answers on the main thread.
     */
    class UploadListener extends MBaseResultListener<MBaseResultObject<AttaRes>> {
        private ApiUploading api;
        private File upFile;
        private UploadingReq upReq;
        private String upTag;

        UploadListener(MBaseAbstractManager manager, UploadingReq req, String tag, ApiUploading api, File file) {
            super(manager, req, tag);
            this.upReq = req;
            this.upTag = tag;
            this.api = api;
            this.upFile = file;
        }

        void start() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // A null path, a missing file or a directory fails at once with this upload's
                    // tag, before any network work.
                    if (upFile == null || !upFile.isFile()) {
                        onError("文件不存在", true);
                        return;
                    }
                    try {
                        byte[] bytes = readFile(upFile);
                        upReq.fileName = upFile.getName();
                        // The count of bytes actually read, which readFile may make smaller than
                        // the length on disk.
                        upReq.fileSize = bytes.length;
                        // NO_WRAP keeps the base64 text free of line breaks inside the JSON
                        // string.
                        upReq.fileData = Base64.encodeToString(bytes, Base64.NO_WRAP);
                    } catch (IOException e) {
                        onError("文件读取失败", true);
                        return;
                    }
                    try {
                        Call<MBaseResultObject<AttaRes>> call = api.uploading(getHeadMap(), upReq);
                        // execute blocks this background thread until the answer arrives; onResult
                        // then gets it with isThread true.
                        onResult(call.execute(), true);
                    } catch (Exception e) {
                        // Any exception from building or running the call is reported as an upload
                        // failure.
                        onError("上传失败，请检查网络", true);
                    }
                }
            }).start();
        }

        @Override
        public Object getObject(Response<MBaseResultObject<AttaRes>> response) {
            AttaRes res = response.body().obj;
            if (res == null) {
                res = new AttaRes();
            }
            // Set on every successful answer, so callers can match the result to the file they
            // sent.
            res.localUrl = upFile.getPath();
            // Server values win; only a missing type or name is filled from the request, e.g. a
            // missing attaFileType becomes AUDIO after setDataChatAudio.
            if (res.attaFileType == null) {
                res.attaFileType = upReq.fileType;
            }
            if (res.attaFileName == null) {
                res.attaFileName = upReq.fileName;
            }
            return res;
        }

        @Override
        public int onDealSucceed(int what) {
            return UPLOADING_SUCCEED;
        }

        @Override
        public int onDealFailed(int what, String msg) {
            return UPLOADING_FAILED;
        }

        /**
         * Calls the manager's onBack directly with code 801, no object, the message and this
         * upload's own tag.
         */
        @Override
        protected void onError(String msg, boolean isThread) {
            //失败也带回 tag, 以区分是哪个文件
            UploadingManager.this.onBack(onDealFailed(WHAT_DEAL_FAILED, msg), null, msg, upTag, isThread);
        }
    }

    /**
     * Sizes the array from file.length() and loops because read may return fewer bytes than asked.
     * At end of stream it stops early and trims the array, e.g. a file reported as 1000 bytes that
     * ends after 600 gives 600 bytes. The stream is closed in finally on success or exception.
     */
    private static byte[] readFile(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] bytes = new byte[(int) file.length()];
            int off = 0;
            while (off < bytes.length) {
                int n = in.read(bytes, off, bytes.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            if (off < bytes.length) {
                byte[] part = new byte[off];
                System.arraycopy(bytes, 0, part, 0, off);
                return part;
            }
            return bytes;
        } finally {
            in.close();
        }
    }
}
