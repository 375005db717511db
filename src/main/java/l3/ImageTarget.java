package l3;

import android.widget.ImageView;

/** Where a loaded image is shown: the image transitions set it on {@link #imageView}. */
public class ImageTarget {
    public final ImageView imageView;

    public ImageTarget(ImageView imageView) {
        this.imageView = imageView;
    }
}
