/*
 * Callback receiving the view and two coordinates when a pager's photo is tapped.
 */
package com.app.ui.preview;

import android.view.View;

public interface ImageTapListener {

    public void onPhotoTap(View v, float x, float y);

}
