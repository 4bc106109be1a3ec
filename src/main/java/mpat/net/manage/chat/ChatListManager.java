/*
 * Loads one page at a time of the chat messages for a follow id. init registers the ChatListReq as
 * the base pager, setData sets the follow id, and request enqueues the call. Each reply passes its
 * page info to setPaginator before the whole ChatRes goes back through the listener.
 */
package mpat.net.manage.chat;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractPageManager;
import modulebase.net.common.MBaseResultListener;

import mpat.net.req.chat.ChatListReq;
import mpat.net.res.chat.ChatRes;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 功能:用户聊天列表
 * 
 */
public class ChatListManager extends MBaseAbstractPageManager{

	public static final int CHATS_WHAT_SUCCED=100;  //聊天列表成功
	public static final int CHATS_WHAT_FAILED=101;  //聊天列表失败

	private ChatListReq req;

	public ChatListManager(RequestBack back){
		super(back);
	}

	@Override
	protected void init() {
		req=new ChatListReq();
		setBasePager(req);
	}

	/**
	 * setPagerRest is called before the new followId is stored, so paging state is handled before
	 * the target changes.
	 */
	public void setData(String followId){
		setPagerRest();
		req.followId=followId;
	}
	@Override
	protected void request(Retrofit retrofit, String tag) {
		ChatApi api=retrofit.create(ChatApi.class);
		Call<ChatRes> call=api.chatList(getHeadMap(),req);
		// The listener gets baseReq, the object init registered through setBasePager.
		call.enqueue(new MBaseResultListener<ChatRes>(this,baseReq){
			@Override
			public Object getObject(Response<ChatRes> res) {
				ChatRes r=res.body();
				// The paginator is updated before the result is returned so the base pager sees
				// the new page; the body must not be null.
				setPaginator(r.page);
				return r;
			}

			@Override
			public int onDealSucceed(int code) {
				return super.onDealSucceed(CHATS_WHAT_SUCCED);
			}
			@Override
			public int onDealFailed(int code, String msg) {
				return super.onDealFailed(CHATS_WHAT_FAILED,msg);
			}

		});
	}

}
