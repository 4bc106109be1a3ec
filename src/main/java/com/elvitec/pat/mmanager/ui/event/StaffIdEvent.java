/*
 * Plain holder with one public String staffId, which is null until a caller assigns it.
 */
package com.elvitec.pat.mmanager.ui.event;

public class StaffIdEvent {
    public String staffId;
}
