package app.epoxy.carousel;

import android.content.Context;

import com.airbnb.epoxy.Carousel;

/**
 * Carousel that attaches no snap helper, so it scrolls freely.
 */
public final class NonSnappingCarousel extends Carousel {

    public NonSnappingCarousel(Context context) {
        super(context);
    }

    @Override
    public Carousel.SnapHelperFactory getSnapHelperFactory() {
        // Returning null means the base carousel installs no snap helper, so scrolling stops
        // wherever the fling ends.
        return null;
    }
}
