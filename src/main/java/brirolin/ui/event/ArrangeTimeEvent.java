/*
 * Event payload pairing one consultation with an integer type code.
 */
package brirolin.ui.event;

import brirolin.net.res.consult1.ConsultInfo;

import modulebase.ui.event.MBaseEvent;

public class ArrangeTimeEvent extends MBaseEvent {

    public ConsultInfo consultInfo;
    public int type;

}
