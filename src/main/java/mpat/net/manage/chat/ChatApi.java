/*
 * Declares the chat endpoints for Retrofit: the message list, sending a message and the latest
 * chats. All three POST to the same relative path "./", so only the request body sent with each
 * call tells them apart. Headers are supplied fresh on every call.
 */
package mpat.net.manage.chat;

import java.util.Map;

import modulebase.net.res.MBaseResultObject;

import mpat.net.req.chat.ChatListReq;
import mpat.net.req.chat.ChatSendReq;
import mpat.net.req.chat.LastChatReq;
import mpat.net.res.chat.ChatRes;
import mpat.net.res.chat.FollowMessage;
import mpat.net.res.chat.FollowMessageVo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface ChatApi {

    @POST("./")
     Call<ChatRes> chatList(@HeaderMap Map<String,String> headerMap, @Body ChatListReq uploadReq);
    @POST("./")
     Call<MBaseResultObject<FollowMessage>> chatSend(@HeaderMap Map<String,String> headerMap, @Body ChatSendReq uploadReq);

    @POST("./")
    Call<MBaseResultObject<FollowMessageVo>> lastChatList(@HeaderMap Map<String, String> headerMap, @Body LastChatReq uploadReq);
}
