/*
 * Event carrying a RecordVoRes plus an id, content, a list index and an int type.
 */
package mpat.ui.event;

import modulebase.ui.event.MBaseEvent;

import mpat.net.res.record.RecordVoRes;

public class PatRecordEvent extends MBaseEvent{


    public int type;
    public int index;

    public String id;
    public String content;

    public RecordVoRes bean;
}
