// Stand-in for android-pdf-viewer's PDFView (the library isn't served): keeps the file, draws its pages with Android's PdfRenderer when it can, else a plain page.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;

public class PDFView extends View {
    private File file;
    private int page;
    private int pageCount;
    private Bitmap pageBitmap;
    private OnDrawListener onDrawListener;
    private final Paint paint = new Paint();

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public File getFile() {
        return file;
    }

    public int getCurrentPage() {
        return page;
    }

    public int getPageCount() {
        return pageCount;
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    private void render(File file, int page) {
        this.file = file;
        pageBitmap = null;
        pageCount = 1;
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd)) {
            pageCount = renderer.getPageCount();
            this.page = Math.max(0, Math.min(page, pageCount - 1));
            PdfRenderer.Page p = renderer.openPage(this.page);
            Bitmap bitmap = Bitmap.createBitmap(p.getWidth(), p.getHeight(), Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            p.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            p.close();
            pageBitmap = bitmap;
        } catch (Exception | LinkageError e) {
            this.page = 0;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.LTGRAY);
        float w = getWidth() - 40, h = getHeight() - 40;
        if (pageBitmap != null) {
            canvas.drawBitmap(pageBitmap, null, new android.graphics.RectF(20, 20, 20 + w, 20 + h), paint);
        } else if (file != null) {
            paint.setColor(Color.WHITE);
            canvas.drawRect(20, 20, 20 + w, 20 + h, paint);
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(32);
            canvas.drawText(file.getName(), 40, 80, paint);
        }
        if (onDrawListener != null) {
            onDrawListener.onLayerDrawn(canvas, w, h, page);
        }
    }

    public class Configurator {
        private final File file;
        private int defaultPage;
        private OnPageChangeListener onPageChangeListener;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnDrawListener onDrawListener;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChangeListener = listener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoadCompleteListener = listener;
            return this;
        }

        public Configurator onDraw(OnDrawListener listener) {
            onDrawListener = listener;
            return this;
        }

        /**
         * Ignored: this stub shows one page with no swiping, unlike the library.
         */
        public Configurator enableSwipe(boolean enable) {
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        /**
         * Renders on the calling thread and calls back before returning, while the library loads
         * in the background.
         */
        public void load() {
            PDFView.this.onDrawListener = onDrawListener;
            render(file, defaultPage);
            if (onLoadCompleteListener != null) {
                onLoadCompleteListener.loadComplete(pageCount);
            }
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageChanged(page, pageCount);
            }
        }
    }
}
