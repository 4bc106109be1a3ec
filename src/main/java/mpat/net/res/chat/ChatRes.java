/*
 * A chat reply: messages in list and the other side's patient details in obj, on top of the base
 * result fields.
 */
package mpat.net.res.chat;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

import modulebase.net.res.MBaseResult;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatRes extends MBaseResult implements Serializable {
    public List<FollowMessage> list;
    public ChatOtherRes obj;
}
