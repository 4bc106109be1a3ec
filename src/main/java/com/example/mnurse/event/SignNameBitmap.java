/*
 * Event carrying a signature bitmap and an int type.
 */
package com.example.mnurse.event;

import android.graphics.Bitmap;
import modulebase.ui.event.MBaseEvent;

/**
 * 签好的名字(type: 签名的是谁)
 */
public class SignNameBitmap extends MBaseEvent {
    public Bitmap bitmap;
    public int type;

    /**
     * Both values are set at creation through this constructor, though the public fields can still
     * be reassigned later.
     */
    public SignNameBitmap(Bitmap bitmap, int type) {
        this.bitmap = bitmap;
        this.type = type;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getType() {
        return type;
    }
}
