/*
 * Binds a carousel layout whose root is a LinearLayout. bind checks that the dots indicator and
 * the snapping carousel both exist under the given view, then builds a binding that holds the root
 * and the carousel, and getRoot hands the root back.
 */
package com.zalmetix.slopes.ui.databinding;

import android.view.View;
import android.widget.LinearLayout;

import com.zalmetix.slopes.ui.R;
import com.zalmetix.slopes.ui.epoxy.SnappingCarousel;
import com.zalmetix.slopes.ui.widget.DotsIndicatorView;

import binding.BindingHolder;
import views.ViewLookup;

public final class ViewCarouselBinding implements BindingHolder {
    public final LinearLayout rootLayout;

    public final SnappingCarousel snappingCarousel;

    public ViewCarouselBinding(LinearLayout linearLayout, DotsIndicatorView dotsIndicatorView,
            SnappingCarousel snappingCarousel) {
        this.rootLayout = linearLayout;
        this.snappingCarousel = snappingCarousel;
    }

    /**
     * The indicator is checked before the carousel. id is reassigned before each lookup, so a
     * failure names the first view that was not found. The view must be a LinearLayout, or the
     * cast throws.
     */
    public static ViewCarouselBinding bind(View view) {
        int id = R.id.dotsIndicatorView;
        DotsIndicatorView dotsIndicatorView = (DotsIndicatorView) ViewLookup.findChildViewById(view, id);
        if (dotsIndicatorView != null) {
            id = R.id.snappingCarousel;
            SnappingCarousel snappingCarousel = (SnappingCarousel) ViewLookup.findChildViewById(view, id);
            if (snappingCarousel != null) {
                return new ViewCarouselBinding((LinearLayout) view, dotsIndicatorView, snappingCarousel);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
