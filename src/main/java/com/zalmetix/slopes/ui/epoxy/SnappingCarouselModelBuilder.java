/*
 * Declares the chained setters for a carousel row in Epoxy's Kotlin builder DSL, with its child
 * models supplied through models(...). Unlike the card builders, the lifecycle listeners are typed
 * to the SnappingCarousel view itself rather than to a separate holder.
 */
package com.zalmetix.slopes.ui.epoxy;

import com.airbnb.epoxy.Carousel;
import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import java.util.List;

@EpoxyBuildScope
public interface SnappingCarouselModelBuilder {
    SnappingCarouselModelBuilder id(long id);
    SnappingCarouselModelBuilder id(long id, long id2);
    SnappingCarouselModelBuilder id(CharSequence key);
    SnappingCarouselModelBuilder id(CharSequence key, long id);
    SnappingCarouselModelBuilder id(CharSequence key, CharSequence... otherKeys);
    SnappingCarouselModelBuilder id(Number... ids);
    SnappingCarouselModelBuilder onBind(OnModelBoundListener<SnappingCarouselModel_, SnappingCarousel> listener);

    SnappingCarouselModelBuilder onUnbind(OnModelUnboundListener<SnappingCarouselModel_, SnappingCarousel> listener);

    SnappingCarouselModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<SnappingCarouselModel_, SnappingCarousel> listener);

    SnappingCarouselModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<SnappingCarouselModel_, SnappingCarousel> listener);

    SnappingCarouselModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

    /**
     * Each child model in this list still needs its own id, since the carousel lays out its
     * children as a nested Epoxy list.
     */
    SnappingCarouselModelBuilder models(List<? extends EpoxyModel<?>> models);

    SnappingCarouselModelBuilder hasFixedSize(boolean hasFixedSize);

    SnappingCarouselModelBuilder nestedScrolling(boolean nestedScrolling);

    /**
     * A fractional value leaves a partly visible item as a hint to scroll; 2.5 fits two whole
     * children and half of a third.
     */
    SnappingCarouselModelBuilder numViewsToShowOnScreen(float numViewsToShowOnScreen);

    SnappingCarouselModelBuilder initialPrefetchItemCount(int initialPrefetchItemCount);

    /**
     * padding, paddingRes and paddingDp are alternative ways to give the same spacing: as a
     * Carousel.Padding object, as a dimension resource, or as a dp value.
     */
    SnappingCarouselModelBuilder padding(Carousel.Padding padding);

    SnappingCarouselModelBuilder paddingRes(int paddingRes);

    SnappingCarouselModelBuilder paddingDp(int paddingDp);

    SnappingCarouselModelBuilder listener(SnappingCarouselListener listener);
}
