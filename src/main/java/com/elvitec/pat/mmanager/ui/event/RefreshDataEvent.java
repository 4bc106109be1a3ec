/*
 * Plain holder with one public int position that starts at -1 until a caller sets it.
 */
package com.elvitec.pat.mmanager.ui.event;

public class RefreshDataEvent {
    public int position = -1;
}
