/*
 * Stacks three children in a FrameLayout: the picture, a cover view and a centred spinner, with
 * later children drawn over earlier ones. setUpLodingShow and setUpLodingComplete switch the cover
 * and the spinner together. isUploading reads the spinner's visibility to report which of the two
 * was called last.
 */
package modulebase.ui.view.images;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * A picture with an uploading cover: setUpLodingShow() puts a dim cover and a spinner over it,
 * setUpLodingComplete() takes them away.
 */
public class ImageLoadingView extends FrameLayout {

    private ImageView imageView;
    private View coverView;
    private ProgressBar progressBar;

    public ImageLoadingView(Context context) {
        super(context);
        init(context);
    }

    public ImageLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ImageLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        imageView = new ImageView(context);
        // Crops the picture to fill the whole frame without stretching it.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        coverView = new View(context);
        coverView.setBackgroundColor(0x80000000);
        coverView.setVisibility(GONE);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        // Spinner side of 32 dp in pixels, centred by the gravity in its layout params.
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        addView(progressBar, new LayoutParams(size, size, Gravity.CENTER));
    }

    public ImageView getImageView() {
        return imageView;
    }

    /**
     * The cover shown while uploading.
     */
    public void setLoadingBackgroundId(int resId) {
        // Replaces the cover's colour set in init with the given resource. Its visibility still
        // follows the upload calls.
        coverView.setBackgroundResource(resId);
    }

    public void setUpLodingShow() {
        coverView.setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
    }

    public void setUpLodingComplete() {
        coverView.setVisibility(GONE);
        progressBar.setVisibility(GONE);
    }

    public boolean isUploading() {
        // True between setUpLodingShow and setUpLodingComplete.
        return progressBar.getVisibility() == VISIBLE;
    }
}
