/*
 * Supplies Epoxy's Carousel with a CarouselSnapHelper tied to one SnappingCarousel; each
 * buildSnapHelper call creates a new helper for the carousel passed to the constructor.
 */
package app.epoxy.carousel;

import android.content.Context;

import androidx.recyclerview.widget.SnapHelper;

import com.airbnb.epoxy.Carousel;

import app.pager.CarouselSnapHelper;

import com.zalmetix.slopes.ui.epoxy.SnappingCarousel;

public final class SnappingCarouselSnapHelperFactory extends Carousel.SnapHelperFactory {

  public final SnappingCarousel carousel;

  public SnappingCarouselSnapHelperFactory(SnappingCarousel carousel) {
    this.carousel = carousel;
  }

  @Override
  public SnapHelper buildSnapHelper(Context context) {
      final CarouselSnapHelper snapper = new CarouselSnapHelper(carousel, 1);
      return snapper;
  }
}
