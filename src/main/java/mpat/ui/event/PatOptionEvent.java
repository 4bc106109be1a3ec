/*
 * Event carrying one PatReferral and an int type as public fields.
 */
package mpat.ui.event;

import modulebase.ui.event.MBaseEvent;

import mpat.net.res.pat.details.PatReferral;

public class PatOptionEvent extends MBaseEvent{

    public PatReferral pat;
    public int type;


}
