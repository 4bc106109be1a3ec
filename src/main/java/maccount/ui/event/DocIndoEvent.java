/*
 * Event posted after an avatar save to make listening pages reload.
 */
package maccount.ui.event;

import modulebase.ui.event.MBaseEvent;

public class DocIndoEvent extends MBaseEvent {
    public int type;
}
