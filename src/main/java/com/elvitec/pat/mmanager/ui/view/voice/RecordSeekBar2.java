package com.elvitec.pat.mmanager.ui.view.voice;

import android.content.Context;
import android.util.AttributeSet;

import dranodor.ui.view.media.RecordSeekBar;

/**
 * The voice player's progress bar of the work reports: the doctor's RecordSeekBar.
 */
public class RecordSeekBar2 extends RecordSeekBar {

    public RecordSeekBar2(Context context) {
        super(context);
    }

    public RecordSeekBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
