/*
 * An inspection item parsed from a message's JSON by FollowMessage.getExamine. Unknown JSON fields
 * are ignored.
 */
package mpat.net.res.chat;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatExamine implements Serializable {
    public String id;
    public String type;
    public String inspectionItemName;
    public String inspectionTypeName;
}
