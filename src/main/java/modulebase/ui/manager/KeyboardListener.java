/*
 * Receives soft-keyboard visibility changes with heights, and keyboard movement updates.
 */
package modulebase.ui.manager;

/**
 * 软键盘监听
 */

public interface KeyboardListener {
    void onVisibilityChanged(boolean visible, int heightDiff, int heightKeyboard);

    void onMove(float top, int keyHeight);
}
