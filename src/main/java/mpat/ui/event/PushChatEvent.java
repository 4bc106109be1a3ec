/*
 * Event carrying a follow id, a chat type string and an int type.
 */
package mpat.ui.event;

import modulebase.ui.event.MBaseEvent;

public class PushChatEvent extends MBaseEvent {

    public String followId;
    public String chatType;

    public int type;

}
