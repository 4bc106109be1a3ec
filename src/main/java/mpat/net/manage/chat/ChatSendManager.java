/*
 * Sends a chat message either to one follow id or to a list of them. Callers call a setData
 * overload first, which picks the service name and recipients. Then setMsgData fills the content
 * and starts the request through doRequest. request enqueues the call, hands back the sent message
 * and reports success as 103 or failure as 104.
 */
package mpat.net.manage.chat;

import com.jalvalio.net.common.RequestBack;

import java.util.List;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import mpat.net.req.chat.ChatSendReq;
import mpat.net.res.chat.FollowMessage;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 功能:聊天发送信息
 * 
 */
public class ChatSendManager extends MBaseAbstractManager {

	public static final int CHAT_SEND_WHAT_SUCCED=103; //发送聊天成功
	public static final int CHAT_SEND_WHAT_FAILED=104; //发送聊天失败

	private ChatSendReq req;
	public ChatSendManager(RequestBack back){
		super(back);
	}

	@Override
	protected void init() {
		req=new ChatSendReq();
		setBaseReq(req);
	}

	/**
	 * Uses the single-recipient service; followIdList left by an earlier list call stays on the
	 * request.
	 */
	public void setData(String patId){
		req.service="smarthos.follow.message.add";
		req.followId=patId;
	}

	/**
	 * Uses the mass-send service; a followId left by an earlier single call stays on the request.
	 */
	public void setData(List<String> patId){
		req.service="smarthos.follow.message.mass.add";
		req.followIdList=patId;
	}
	/**
	 * sendType goes into msgType and soundDuration into duration; imageUrl is not put on the
	 * request here but passed to doRequest, which sends at once.
	 */
	public void setMsgData(String sendType,String content,String imageUrl,String soundDuration){
		req.msgContent=content;
		req.msgType=sendType;
		req.duration=soundDuration;
		doRequest(imageUrl);
	}

	@Override
	protected void request(Retrofit retrofit, String tag) {
		ChatApi api=retrofit.create(ChatApi.class);
		Call<MBaseResultObject<FollowMessage>> call=api.chatSend(getHeadMap(),req);
		// This listener is also given tag, unlike the other chat managers shown here.
		call.enqueue(new MBaseResultListener<MBaseResultObject<FollowMessage>>(this,baseReq,tag){
			@Override
			public Object getObject(Response<MBaseResultObject<FollowMessage>> res) {
				// The reply's obj, the single stored message, is what the caller receives.
				return res.body().obj;
			}

			@Override
			public int onDealSucceed(int code) {
				return super.onDealSucceed(CHAT_SEND_WHAT_SUCCED);
			}
			@Override
			public int onDealFailed(int code, String msg) {
				return super.onDealFailed(CHAT_SEND_WHAT_FAILED,msg);
			}

		});
	}

}
