/*
 * Event whose only payload is a public int type field.
 */
package mpat.ui.event;

import modulebase.ui.event.MBaseEvent;

public class PatDataChangeEvent extends MBaseEvent {

    public int type;
}
