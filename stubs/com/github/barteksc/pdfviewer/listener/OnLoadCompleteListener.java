// Stand-in for android-pdf-viewer's load listener (the library isn't served).
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
