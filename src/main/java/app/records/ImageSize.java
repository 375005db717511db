/*
 * Immutable width and height pair. Equality compares both dimensions, and the hash and text also
 * fold in fixed values.
 */
package app.records;

import androidx.fragment.app.t_2;
import com.mapbox.common.b_2;
import com.zalmetix.slopes.R;

public final class ImageSize {
    public final int width;
    public final int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object other) {
        return this == other ||
               (other instanceof ImageSize && this.width == ((ImageSize) other).width
                       && this.height == ((ImageSize) other).height);
    }

    @Override
    public final int hashCode() {
        // Seeds the hash from a drawable resource id and a constant through t_2.b, folds in width
        // the same way, then adds the hash of height, so equal sizes always hash alike.
        int hash = t_2.b(R.drawable.ic_info_inline, 1293816, 31);
        hash = t_2.b(width, hash, 31);
        return Integer.hashCode(height) + hash;
    }

    @Override
    public final String toString() {
        // The label text is fixed, and only width and height vary between instances.
        return b_2.l("ImageForText(textPlaceholder=(i), drawableRes=2131231573, imageWidth=", width,
                ", imageHeight=", height, ")");
    }
}
