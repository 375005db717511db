/*
 * Describes a full-width SnappingCarousel row for an Epoxy controller, carrying child models, an
 * optional SnappingCarouselListener and padding options whose choice is recorded as bits in
 * setFields. addTo rejects the model unless bit 2 is set. preBind applies every attribute to a
 * fresh view or one bound by another model type. The two-argument bind compares against the
 * previously bound SnappingCarouselModel and applies only what changed. unbind turns nested
 * scrolling back on and clears the view before it is recycled.
 */
package app.epoxy.carousel;

import app.recording.RecordInsetsListener;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.Carousel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyRecyclerView;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import com.zalmetix.slopes.ui.epoxy.SnappingCarouselListener;

import com.zalmetix.slopes.ui.epoxy.SnappingCarousel;

import java.util.ArrayList;
import java.util.BitSet;

/**
 * Epoxy model for {@link SnappingCarousel}.
 */
public final class SnappingCarouselModel extends EpoxyModel<SnappingCarousel> implements GeneratedModel<SnappingCarousel> {
    /**
     * Bit 2 records models, bit 3 explicit padding, bits 5 and 6 the two item-count options, and
     * bits 7 and 8 padding by resource and by dp; this class has no setter that sets them.
     */
    public final BitSet setFields = new BitSet(9);
    /**
     * Called from handlePostBind with the model and view but no position; equals and hashCode see
     * only whether it is null.
     */
    public RecordInsetsListener bindCallback;
    /**
     * Raw list of child models passed straight to setModels; compared with equals in bind and in
     * equals.
     */
    public ArrayList models;

    /**
     * Handed to the view in preBind; bind and equals compare it only by null-ness, so replacing
     * one non-null listener with another does not call setListener on a rebind.
     */
    public SnappingCarouselListener listener = null;

    public Carousel.Padding padding = null;

    /**
     * Stays -1 unless set; passed to setPaddingDp when neither explicit padding nor a resource is
     * chosen.
     */
    public int paddingDp = -1;

    @Override
    public View buildView(ViewGroup parent) {
        EpoxyRecyclerView view = new SnappingCarousel(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /**
     * Applies every attribute of this model to the view.
     */
    public void preBind(SnappingCarousel object) {
        // Padding options are tried in the order explicit object (bit 3), resource (bit 7), dp
        // (bit 8); the last two branches both use paddingDp.
        if (setFields.get(3)) {
            object.setPadding(padding);
        } else if (setFields.get(7)) {
            object.setPaddingRes(0);
        } else if (setFields.get(8)) {
            object.setPaddingDp(paddingDp);
        } else {
            object.setPaddingDp(paddingDp);
        }

        // Every full bind turns nested scrolling off here; unbind turns it back on with
        // setNestedScrollingEnabled(true).
        object.setNestedScrolling(false);

        object.setHasFixedSize(false);

        if (setFields.get(5)) {
            object.setNumViewsToShowOnScreen(0);
        } else if (setFields.get(6)) {
            object.setInitialPrefetchItemCount(0);
        } else {
            object.setNumViewsToShowOnScreen(0);
        }

        object.setListener(listener);
        object.setModels(models);
    }

    /**
     * Runs after binding: notifies the bound listener and checks that the model was not changed meanwhile.
     */
    @Override
    public void handlePostBind(SnappingCarousel object, int position) {
        RecordInsetsListener listener = bindCallback;
        if (listener != null) {
            listener.onModelBound(this, object);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public void bind(SnappingCarousel object) {
        preBind(object);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, SnappingCarousel object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Applies only the attributes that differ from the previously bound model.
     */
    @Override
    public void bind(SnappingCarousel object, EpoxyModel<?> previousModel) {
        // A previous model of any other type, or null, forces a full preBind.
        if (!(previousModel instanceof SnappingCarouselModel)) {
            preBind(object);
            return;
        }
        SnappingCarouselModel that = (SnappingCarouselModel) previousModel;
        BitSet setFields = this.setFields;
        // Explicit padding is reapplied when the previous model lacked bit 3 or held an unequal
        // Padding.
        if (setFields.get(3)) {
            if (that.setFields.get(3)) {
                if (!(this.padding != null ? this.padding.equals(that.padding) : that.padding == null)) {
                    object.setPadding(this.padding);
                }
            } else {
                object.setPadding(this.padding);
            }
        } else if (setFields.get(7)) {
        } else if (setFields.get(8)) {
            if (this.paddingDp != that.paddingDp) {
                object.setPaddingDp(this.paddingDp);
            }
        } else if ((that.setFields.get(3)) || (that.setFields.get(7)) || (that.setFields.get(8))) {
            object.setPaddingDp(this.paddingDp);
        }
        if (setFields.get(5)) {
            if (0 != 0) {
                object.setNumViewsToShowOnScreen(0);
            }
        } else if (setFields.get(6)) {
        } else if ((that.setFields.get(5)) || (that.setFields.get(6))) {
            object.setNumViewsToShowOnScreen(0);
        }
        // Only a change between null and non-null triggers setListener.
        if ((this.listener == null) != (that.listener == null)) {
            object.setListener(this.listener);
        }
        // Child models are resent only when the lists differ by equals.
        if (!(this.models != null ? this.models.equals(that.models) : that.models == null)) {
            object.setModels(this.models);
        }
    }

    @Override
    public void unbind(SnappingCarousel object) {
        // Turns nested scrolling back on before emptying the carousel, so the recycled view keeps
        // neither this model's items nor the disabled setting from preBind.
        object.setNestedScrollingEnabled(true);
        object.clear();
    }

    @Override
    public boolean shouldSaveViewState() {
        // Lets Epoxy save and restore this view's state across recycling.
        return true;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, SnappingCarousel object) {
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
            int visibleHeight, int visibleWidth, SnappingCarousel object) {
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // Checked after adding; bit 2 has no setter in this class, so it must be set on the public
        // setFields directly.
        if (!setFields.get(2)) {
            throw new IllegalStateException("A value is required for setModels");
        }
    }

    @Override
    public int getSpanSize(int totalSpanSize, int position, int itemCount) {
        // Spans the full row in a grid layout.
        return totalSpanSize;
    }

    @Override
    public EpoxyModel<SnappingCarousel> id(long id) {
        // Declared to return the base model type, so a call chained after id cannot reach this
        // class's own members without a cast.
        super.id(id);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SnappingCarouselModel)) return false;
        if (!super.equals(o)) return false;
        SnappingCarouselModel that = (SnappingCarouselModel) o;
        if (((bindCallback == null) != (that.bindCallback == null))) return false;
        // Listeners count as equal whenever both are null or both are non-null, matching
        // hashCode's 0 or 1 for them.
        if (((this.listener == null) != (that.listener == null))) return false;
        if (!(models != null ? models.equals(that.models) : that.models == null)) return false;
        if (!(padding != null ? padding.equals(that.padding) : that.padding == null)) return false;
        if (Float.compare(0.0f, 0.0f) != 0) return false;
        if (paddingDp != that.paddingDp) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (bindCallback != null ? 1 : 0);
        // Attributes that are never set contribute zero.
        result = 31 * result;
        result = 31 * result;
        result = 31 * result;
        result = 31 * result;
        result = 31 * result + (listener == null ? 0 : 1);
        result = 31 * result + (models != null ? models.hashCode() : 0);
        result = 31 * result + (padding != null ? padding.hashCode() : 0);
        // Constant attributes contribute zero.
        result = 31 * result;
        result = 31 * result;
        result = 31 * result;
        result = 31 * result;
        result = 31 * result + paddingDp;
        return result;
    }

    @Override
    public String toString() {
        // Only listener, models, padding and paddingDp vary between models; the other entries
        // print fixed values.
        return "SnappingCarouselModel_{"
                + "nestedScrolling_Boolean=" + false

                + ", listener_SnappingCarouselListener=" + listener

                + ", models_List=" + models

                + ", padding_Padding=" + padding

                + ", hasFixedSize_Boolean=" + false

                + ", numViewsToShowOnScreen_Float=" + 0.0f

                + ", initialPrefetchItemCount_Int=" + 0

                + ", paddingRes_Int=" + 0

                + ", paddingDp_Int=" + paddingDp

                + "}"
                + super.toString();
    }

    @Override
    public int getViewType() {
        // Returns a fixed type instead of one taken from a layout, since getDefaultLayout throws
        // here.
        return 0;
    }
}
