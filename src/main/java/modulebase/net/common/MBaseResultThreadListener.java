package modulebase.net.common;

import modulebase.net.req.MBaseReq;

import retrofit2.Call;

/**
 * Runs the call and getObject on a thread of its own, for answers that need work on files; the
 * result still reaches the RequestBack on the main thread.
 */
public abstract class MBaseResultThreadListener<T> extends MBaseResultListener<T> {
    private Call<T> call;

    public MBaseResultThreadListener(MBaseAbstractManager manager, Call<T> call, MBaseReq req) {
        super(manager, req);
        this.call = call;
    }

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    onResult(call.execute(), true);
                } catch (Exception e) {
                    onError("网络连接失败", true);
                }
            }
        }).start();
    }
}
