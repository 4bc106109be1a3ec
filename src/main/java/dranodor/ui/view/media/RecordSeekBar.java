/*
 * A SeekBar whose touch input can be switched off. While setDrag(true) is in effect, onTouchEvent
 * returns false without passing the event to SeekBar, so the user cannot move the thumb, while
 * setting progress from code still works.
 */
package dranodor.ui.view.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class RecordSeekBar extends SeekBar {
    public RecordSeekBar(Context context) {
        super(context);
    }

    public RecordSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * True blocks dragging.
     */
    private boolean dragDisabled;
    /**
     * 为true时禁止拖动
     */
    public void setDrag(boolean dragDisabled){
        this.dragDisabled=dragDisabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(dragDisabled){
            return false;
        }
        return super.onTouchEvent(event);
    }

}
