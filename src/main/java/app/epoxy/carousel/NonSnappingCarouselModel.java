/*
 * Describes a full-width, freely scrolling carousel row for an Epoxy controller. Setters record
 * each chosen attribute as a bit in setFields, addTo rejects a model whose models were never
 * given, and the bind methods push the attributes onto a NonSnappingCarousel built in code. The
 * first bind of a view goes through preBind, which applies every attribute. A rebind against a
 * previous model of the same class applies only what changed, judged by setFields and equals.
 * unbind empties the carousel so a recycled view holds no old items.
 */
package app.epoxy.carousel;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.Carousel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyRecyclerView;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;

import java.util.BitSet;
import java.util.List;

/**
 * Epoxy model for {@link NonSnappingCarousel}.
 */
public final class NonSnappingCarouselModel extends EpoxyModel<NonSnappingCarousel> implements GeneratedModel<NonSnappingCarousel> {
    /**
     * Bit 0 records models, bit 1 padding, bits 3 and 4 the two item-count options, bits 5 and
     * 6 padding by resource and by dp.
     */
    public final BitSet setFields = new BitSet(7);
    /**
     * Optional hook called from handlePostBind; equals and hashCode only see whether it is null,
     * so models with different non-null callbacks still compare equal.
     */
    public OnModelBoundListener bindCallback;
    /**
     * Required child models shown in the carousel; compared with equals to decide whether
     * setModels must run again on a rebind.
     */
    public List<? extends EpoxyModel<?>> models;

    /**
     * Explicit padding; when bit 1 is set it wins over the resource and dp options in both bind
     * paths.
     */
    public Carousel.Padding padding = null;

    /**
     * Stays -1 until changed; padding() resets it to -1, and preBind passes it to setPaddingDp
     * whenever neither explicit padding nor a resource is chosen.
     */
    public int paddingDp = -1;

    @Override
    public View buildView(ViewGroup parent) {
        // Built in code from the parent's context; width fills the parent and height wraps the
        // items, using margin-aware layout params.
        EpoxyRecyclerView view = new NonSnappingCarousel(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /**
     * Applies every attribute of this model to the view.
     */
    public void preBind(NonSnappingCarousel object) {
        // Padding options are exclusive and are checked in the order explicit object, resource,
        // dp; with none set, the else branch still applies paddingDp, which is -1 unless changed.
        if (setFields.get(1)) {
            object.setPadding(padding);
        } else if (setFields.get(5)) {
            object.setPaddingRes(0);
        } else if (setFields.get(6)) {
            object.setPaddingDp(paddingDp);
        } else {
            object.setPaddingDp(paddingDp);
        }

        object.setHasFixedSize(false);

        // Only one item-count option takes effect; when neither is chosen, the views-on-screen
        // count is applied.
        if (setFields.get(3)) {
            object.setNumViewsToShowOnScreen(0);
        } else if (setFields.get(4)) {
            object.setInitialPrefetchItemCount(0);
        } else {
            object.setNumViewsToShowOnScreen(0);
        }

        object.setModels(models);
    }

    public NonSnappingCarouselModel models(
            List<? extends EpoxyModel<?>> models) {
        // Setting bit 0 is what lets addTo accept the model.
        setFields.set(0);
        // Runs before the field changes, so Epoxy can reject a change to an already added model
        // before any state is altered.
        onMutation();
        this.models = models;
        return this;
    }

    public NonSnappingCarouselModel padding(Carousel.Padding padding) {
        setFields.set(1);
        // Clearing the other padding bits and resetting paddingDp makes explicit padding the only
        // padding choice, so a later bind cannot fall into the resource or dp branches.
        setFields.clear(5);
        setFields.clear(6);
        this.paddingDp = -1;
        onMutation();
        this.padding = padding;
        return this;
    }

    /**
     * Applies only the attributes that differ from the previously bound model.
     */
    @Override
    public void bind(NonSnappingCarousel object, EpoxyModel<?> previousModel) {
        // A view last bound by another model type, or with no previous model, gets every attribute
        // reapplied.
        if (!(previousModel instanceof NonSnappingCarouselModel)) {
            preBind(object);
            return;
        }
        NonSnappingCarouselModel that = (NonSnappingCarouselModel) previousModel;
        BitSet setFields = this.setFields;
        // Explicit padding is pushed when the previous model lacked it or held an unequal Padding;
        // equal values, including both null, skip the call.
        if (setFields.get(1)) {
            if (that.setFields.get(1)) {
                if (!(this.padding != null ? this.padding.equals(that.padding) : that.padding == null)) {
                    object.setPadding(this.padding);
                }
            } else {
                object.setPadding(this.padding);
            }
        } else if (setFields.get(5)) {
        } else if (setFields.get(6)) {
            if (this.paddingDp != that.paddingDp) {
                object.setPaddingDp(this.paddingDp);
            }
        } else if ((that.setFields.get(1)) || (that.setFields.get(5)) || (that.setFields.get(6))) {
            object.setPaddingDp(this.paddingDp);
        }
        if (setFields.get(3)) {
            if (0 != 0) {
                object.setNumViewsToShowOnScreen(0);
            }
        } else if (setFields.get(4)) {
        } else if ((that.setFields.get(3)) || (that.setFields.get(4))) {
            object.setNumViewsToShowOnScreen(0);
        }
        // The child list is resent only when it differs by equals, so an equal list leaves the
        // carousel's current items in place.
        if (!(this.models != null ? this.models.equals(that.models) : that.models == null)) {
            object.setModels(this.models);
        }
    }

    @Override
    public void unbind(NonSnappingCarousel object) {
        object.clear();
    }

    @Override
    public boolean shouldSaveViewState() {
        // Lets Epoxy save and restore this view's state, such as scroll position, across
        // recycling.
        return true;
    }

    /**
     * Runs after binding: notifies the bound listener and checks that the model was not changed meanwhile.
     */
    @Override
    public void handlePostBind(NonSnappingCarousel object, int position) {
        OnModelBoundListener listener = bindCallback;
        if (listener != null) {
            listener.onModelBound(this, object, position);
        }
        // Runs after the listener, so a listener that changes this model is caught by this check.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public int getDefaultLayout() {
        // The view comes from buildView, so there is no layout resource to return.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public void bind(NonSnappingCarousel object) {
        preBind(object);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, NonSnappingCarousel object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, NonSnappingCarousel object) {
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
            int visibleHeight, int visibleWidth, NonSnappingCarousel object) {
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // Checked after adding, so a model without models fails when it reaches the controller.
        if (!setFields.get(0)) {
            throw new IllegalStateException("A value is required for models");
        }
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Takes every span, so in a grid the carousel fills a whole row.
        return totalSpanCount;
    }

    @Override
    public NonSnappingCarouselModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public NonSnappingCarouselModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof NonSnappingCarouselModel)) return false;
        if (!super.equals(o)) return false;
        NonSnappingCarouselModel that = (NonSnappingCarouselModel) o;
        // Callbacks match on presence only, consistent with hashCode adding 1 or 0 for them.
        if (((bindCallback == null) != (that.bindCallback == null))) return false;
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
        result = 31 * result + (models != null ? models.hashCode() : 0);
        result = 31 * result + (padding != null ? padding.hashCode() : 0);
        // Constant attributes contribute zero.
        result = 31 * result;
        result = 31 * result + (0 != +0.0f ? Float.floatToIntBits(0) : 0);
        result = 31 * result;
        result = 31 * result;
        // paddingDp is added as is, so the default -1 contributes -1 in this last term.
        result = 31 * result + paddingDp;
        return result;
    }

    @Override
    public String toString() {
        return "NonSnappingCarouselModel_{"
                + "models_List=" + models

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
    protected int getViewType() {
        // Returns a fixed type instead of one taken from a layout, since getDefaultLayout throws
        // here.
        return 0;
    }
}
