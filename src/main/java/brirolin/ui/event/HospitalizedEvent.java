/*
 * Event payload carrying a single hospital record.
 */
package brirolin.ui.event;

import brirolin.net.res.YyghYyxx;

import modulebase.ui.event.MBaseEvent;

public class HospitalizedEvent extends MBaseEvent {
    public YyghYyxx hospital;
}
