/*
 * Event carrying an integer type, a request id and its appointment record.
 */
package mplus.ui.event;

import modulebase.ui.event.MBaseEvent;

import mplus.net.res.plus.AppointmentOutpatientDTO;

public class PlusEvent extends MBaseEvent {
    public int type;
    public String plusId;
    public AppointmentOutpatientDTO pat;
}
