package modulebase.ui.view.video;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.Size;
import android.view.TextureView;

/**
 * The camera preview: keeps the ratio set by setAspectRatio, and setRecordPreview scales the
 * camera's picture to fill the view without stretching.
 */
public class PreviewView extends TextureView {
    private int ratioWidth;
    private int ratioHeight;
    private Size previewSize;

    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAspectRatio(int width, int height) {
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        ratioWidth = width;
        ratioHeight = height;
        requestLayout();
    }

    /**
     * The size the camera delivers (in sensor order, width the long side).
     */
    public void setRecordPreview(Size previewSize) {
        this.previewSize = previewSize;
        configureTransform(getWidth(), getHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (ratioWidth == 0 || ratioHeight == 0) {
            setMeasuredDimension(width, height);
        } else if (width < height * ratioWidth / ratioHeight) {
            setMeasuredDimension(width, width * ratioHeight / ratioWidth);
        } else {
            setMeasuredDimension(height * ratioWidth / ratioHeight, height);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        configureTransform(w, h);
    }

    /**
     * Scales the upright picture (the preview turned to portrait) to cover the view, centred.
     */
    private void configureTransform(int viewWidth, int viewHeight) {
        if (previewSize == null || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        float pictureWidth = Math.min(previewSize.getWidth(), previewSize.getHeight());
        float pictureHeight = Math.max(previewSize.getWidth(), previewSize.getHeight());
        if (viewWidth > viewHeight) {
            float swap = pictureWidth;
            pictureWidth = pictureHeight;
            pictureHeight = swap;
        }
        float scale = Math.max(viewWidth / pictureWidth, viewHeight / pictureHeight);
        Matrix matrix = new Matrix();
        // The texture is first stretched to the view; undo that, then scale to cover.
        matrix.setScale(pictureWidth * scale / viewWidth, pictureHeight * scale / viewHeight,
                viewWidth / 2f, viewHeight / 2f);
        setTransform(matrix);
    }
}
