package com.elvitec.pat.mmanager.ui.event;

import modulebase.ui.event.MBaseEvent;

/**
 * What a popup hands back to its screen: the chosen or typed text, the chosen row (or 1/2 for a
 * choice of two) and an id or reason.
 */
public class SexAndAgeHeightEvent extends MBaseEvent {
    public String name;
    public int position;
    public String id;
}
