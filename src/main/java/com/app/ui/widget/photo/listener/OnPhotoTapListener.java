package com.app.ui.widget.photo.listener;

import android.view.View;

/**
 * Tap on a PhotoView; x and y are the tap's place within the view, as fractions of its size.
 */
public interface OnPhotoTapListener {
    void onPhotoTap(View view, float x, float y);
}
