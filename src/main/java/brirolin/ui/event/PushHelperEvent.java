/*
 * Event payload holding only an integer type code.
 */
package brirolin.ui.event;

import modulebase.ui.event.MBaseEvent;

public class PushHelperEvent extends MBaseEvent {
    public int type;
}
