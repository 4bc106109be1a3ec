/*
 * Event payload holding a patient group, a group list, a String-to-Integer sort map, a message and
 * an int type.
 */
package mpat.ui.event;

import java.util.HashMap;
import java.util.List;

import modulebase.ui.event.MBaseEvent;

import mpat.net.res.pat.group.DocPatGroup;

public class PatGroupEvent extends MBaseEvent{

    public DocPatGroup group;


    public HashMap<String,Integer> sorts;
    public int type;

    public String msg;

    public List<DocPatGroup> groupList;

}
