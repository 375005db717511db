/*
 * An Epoxy model that describes a carousel view built in code and applies its settings to that
 * view when RecyclerView binds it. Chained setters store each attribute, and a bit set records
 * which of the competing options was chosen: padding object, resource or dp value, and item count
 * on screen or prefetch count. A full bind pushes every setting to the view, while a bind against
 * a previous model of the same type calls only the setters whose values differ. The bind, unbind
 * and visibility listeners are stored and called from the matching callbacks. equals and hashCode
 * cover all attributes so the controller's diffing can tell when a rebind is needed.
 */
package com.zalmetix.slopes.ui.epoxy;

import android.view.ViewGroup;

import com.airbnb.epoxy.Carousel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import java.util.BitSet;
import java.util.List;

/**
 * Chained setters return this model so calls can be strung together when the model is added to a
 * controller.
 */
public class SnappingCarouselModel_ extends EpoxyModel<SnappingCarousel> implements GeneratedModel<SnappingCarousel>, SnappingCarouselModelBuilder {
  /**
   * The four callback fields are optional and count in equals and hashCode only by whether they
   * are set.
   */
  private OnModelBoundListener<SnappingCarouselModel_, SnappingCarousel> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<SnappingCarouselModel_, SnappingCarousel> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<SnappingCarouselModel_, SnappingCarousel> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<SnappingCarouselModel_, SnappingCarousel> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Bits mark which attributes were given: 2 for models, 3 for padding, 5 for
   * numViewsToShowOnScreen, 6 for initialPrefetchItemCount, 7 for paddingRes and 8 for paddingDp;
   * the size of 9 fits index 8.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(9);
  private boolean nestedScrolling_Boolean = false;
  private SnappingCarouselListener listener_SnappingCarouselListener = null;
  private Carousel.Padding padding_Padding = null;
  private boolean hasFixedSize_Boolean = false;
  /**
   * Default 0f is passed to setNumViewsToShowOnScreen when neither bit 5 nor bit 6 is set.
   */
  private float numViewsToShowOnScreen_Float = 0f;
  private int initialPrefetchItemCount_Int = 0;
  private int paddingRes_Int = 0;
  /**
   * Default -1 is passed to setPaddingDp when none of the three padding bits is set, and reset and
   * the other padding setters restore it.
   */
  private int paddingDp_Int = -1;

  @Override
  public void addTo(EpoxyController controller) {
    // The base class registers the model first, and only then is the required models attribute
    // checked, so a model without models fails while being added rather than at bind time.
    super.addTo(controller);
    addWithDebugValidation(controller);
    // Bit 2 is set only by models(), which rejects null, so a set bit means a non-null list was
    // given.
    if (!assignedAttributes_epoxyGeneratedModel.get(2)) {
      throw new IllegalStateException("A value is required for setModels");
    }
  }

  @Override
  public SnappingCarousel buildView(ViewGroup parent) {
    SnappingCarousel v = new SnappingCarousel(parent.getContext());
    // The view spans the parent's full width and takes the height its content needs.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  @SuppressWarnings({ "unchecked", "rawtypes" })
  public void handlePreBind(final EpoxyViewHolder holder, SnappingCarousel object,
      final int position) {
    // Compares the model's state now with its state when added, so a change made after adding is
    // reported before binding goes on.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(SnappingCarousel object) {
    super.bind(object);
    // Padding sources are applied in the order object, then resource, then dp. The padding setters
    // clear each other's bits, so at most one of bits 3, 7 and 8 is set; for example, after
    // paddingDp(8) only bit 8 is set and setPaddingDp(8) runs.
    if (assignedAttributes_epoxyGeneratedModel.get(3)) {
      object.setPadding(padding_Padding);
    }
    else if (assignedAttributes_epoxyGeneratedModel.get(7)) {
      object.setPaddingRes(paddingRes_Int);
    }
    else if (assignedAttributes_epoxyGeneratedModel.get(8)) {
      object.setPaddingDp(paddingDp_Int);
    }
    else {
      object.setPaddingDp(paddingDp_Int);
    }
    object.setNestedScrolling(nestedScrolling_Boolean);
    object.setHasFixedSize(hasFixedSize_Boolean);
    // The two setters clear each other's bits, so only one of these options reaches the view; with
    // neither set, the default 0f goes to setNumViewsToShowOnScreen.
    if (assignedAttributes_epoxyGeneratedModel.get(5)) {
      object.setNumViewsToShowOnScreen(numViewsToShowOnScreen_Float);
    }
    else if (assignedAttributes_epoxyGeneratedModel.get(6)) {
      object.setInitialPrefetchItemCount(initialPrefetchItemCount_Int);
    }
    else {
      object.setNumViewsToShowOnScreen(numViewsToShowOnScreen_Float);
    }
    object.setListener(listener_SnappingCarouselListener);
    // The child models are handed over last, after every layout option has been applied to the
    // view.
    object.setModels(models);
  }

  @Override
  public void bind(SnappingCarousel object, EpoxyModel previousModel) {
    // Without a previous model of this type there is nothing to diff against, so every attribute
    // is applied.
    if (!(previousModel instanceof SnappingCarouselModel_)) {
      bind(object);
      return;
    }
    SnappingCarouselModel_ that = (SnappingCarouselModel_) previousModel;
    super.bind(object);
    // Within each group of options, a setter runs only if this model's value differs from the
    // previous model's or the previous model used another option in the group.
    if (assignedAttributes_epoxyGeneratedModel.get(3)) {
      if (that.assignedAttributes_epoxyGeneratedModel.get(3)) {
        // A null-safe comparison, so a padding that stays null on both models causes no call.
        if (padding_Padding != null ? !padding_Padding.equals(that.padding_Padding) : that.padding_Padding != null) {
          object.setPadding(padding_Padding);
        }
      }
      else {
        object.setPadding(padding_Padding);
      }
    }
    else if (assignedAttributes_epoxyGeneratedModel.get(7)) {
      if (paddingRes_Int != that.paddingRes_Int) {
        object.setPaddingRes(paddingRes_Int);
      }
    }
    else if (assignedAttributes_epoxyGeneratedModel.get(8)) {
      if (paddingDp_Int != that.paddingDp_Int) {
        object.setPaddingDp(paddingDp_Int);
      }
    }
    else if (that.assignedAttributes_epoxyGeneratedModel.get(3) || that.assignedAttributes_epoxyGeneratedModel.get(7) || that.assignedAttributes_epoxyGeneratedModel.get(8)) {
      object.setPaddingDp(paddingDp_Int);
    }
    if (nestedScrolling_Boolean != that.nestedScrolling_Boolean) {
      object.setNestedScrolling(nestedScrolling_Boolean);
    }
    if (hasFixedSize_Boolean != that.hasFixedSize_Boolean) {
      object.setHasFixedSize(hasFixedSize_Boolean);
    }
    if (assignedAttributes_epoxyGeneratedModel.get(5)) {
      if (Float.compare(that.numViewsToShowOnScreen_Float, numViewsToShowOnScreen_Float) != 0) {
        object.setNumViewsToShowOnScreen(numViewsToShowOnScreen_Float);
      }
    }
    else if (assignedAttributes_epoxyGeneratedModel.get(6)) {
      if (initialPrefetchItemCount_Int != that.initialPrefetchItemCount_Int) {
        object.setInitialPrefetchItemCount(initialPrefetchItemCount_Int);
      }
    }
    else if (that.assignedAttributes_epoxyGeneratedModel.get(5) || that.assignedAttributes_epoxyGeneratedModel.get(6)) {
      object.setNumViewsToShowOnScreen(numViewsToShowOnScreen_Float);
    }
    // Listeners are compared only by whether they are null, so replacing one non-null listener
    // with another does not call setListener here.
    if ((listener_SnappingCarouselListener == null) != (that.listener_SnappingCarouselListener == null)) {
      object.setListener(listener_SnappingCarouselListener);
    }
    // The child list is compared with equals, and setModels runs only when the lists differ.
    if (models != null ? !models.equals(that.models) : that.models != null) {
      object.setModels(models);
    }
  }

  @Override
  public void handlePostBind(final SnappingCarousel object, final int position) {
    // The bound listener runs before the check below, so a listener that changes this model will
    // cause that check to fail.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public SnappingCarouselModel_ onBind(
      OnModelBoundListener<SnappingCarouselModel_, SnappingCarousel> listener) {
    // As in every setter here, the base class is told of the change before the field is written.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(SnappingCarousel object) {
    // After the unbound listener runs, the view is told it was recycled and is cleared, so a
    // reused view keeps none of this model's children.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
    object.viewRecycled();
    object.clear();
  }

  @Override
  public SnappingCarouselModel_ onUnbind(
      OnModelUnboundListener<SnappingCarouselModel_, SnappingCarousel> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, SnappingCarousel object) {
    // The user's listener is called before the base class handling, here and in
    // onVisibilityChanged below.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public SnappingCarouselModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<SnappingCarouselModel_, SnappingCarousel> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, SnappingCarousel object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public SnappingCarouselModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<SnappingCarouselModel_, SnappingCarousel> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public SnappingCarouselModel_ nestedScrolling(boolean nestedScrolling) {
    onMutation();
    this.nestedScrolling_Boolean = nestedScrolling;
    return this;
  }

  public boolean nestedScrolling() {
    return nestedScrolling_Boolean;
  }

  @Override
  public SnappingCarouselModel_ listener(SnappingCarouselListener listener) {
    onMutation();
    this.listener_SnappingCarouselListener = listener;
    return this;
  }

  public SnappingCarouselListener listener() {
    return listener_SnappingCarouselListener;
  }

  /**
   * Stays null until models() is called, and addTo rejects a model that reaches it in that state.
   */
  private List<? extends EpoxyModel<?>> models;

  @Override
  public SnappingCarouselModel_ models(List<? extends EpoxyModel<?>> models) {
    // Null is rejected before any state changes, so a failed call leaves bit 2 and the field
    // unchanged.
    if (models == null) {
      throw new IllegalArgumentException("models cannot be null");
    }
    assignedAttributes_epoxyGeneratedModel.set(2);
    onMutation();
    this.models = models;
    return this;
  }

  public List<? extends EpoxyModel<?>> models() {
    return models;
  }

  @Override
  public SnappingCarouselModel_ padding(Carousel.Padding padding) {
    // Choosing a padding object clears the resource and dp options and resets their fields to 0
    // and -1, so the last padding setter called wins. For example, paddingDp(8) followed by
    // padding(p) leaves only bit 3 set, and bind calls setPadding(p).
    assignedAttributes_epoxyGeneratedModel.set(3);
    assignedAttributes_epoxyGeneratedModel.clear(7);
    paddingRes_Int = 0;
    assignedAttributes_epoxyGeneratedModel.clear(8);
    paddingDp_Int = -1;
    onMutation();
    this.padding_Padding = padding;
    return this;
  }

  public Carousel.Padding paddingPadding() {
    return padding_Padding;
  }

  @Override
  public SnappingCarouselModel_ hasFixedSize(boolean hasFixedSize) {
    onMutation();
    this.hasFixedSize_Boolean = hasFixedSize;
    return this;
  }

  public boolean hasFixedSize() {
    return hasFixedSize_Boolean;
  }

  @Override
  public SnappingCarouselModel_ numViewsToShowOnScreen(float numViewsToShowOnScreen) {
    // Clears the prefetch option and resets its count to 0, so the two options never both apply.
    assignedAttributes_epoxyGeneratedModel.set(5);
    assignedAttributes_epoxyGeneratedModel.clear(6);
    initialPrefetchItemCount_Int = 0;
    onMutation();
    this.numViewsToShowOnScreen_Float = numViewsToShowOnScreen;
    return this;
  }

  public float numViewsToShowOnScreenFloat() {
    return numViewsToShowOnScreen_Float;
  }

  @Override
  public SnappingCarouselModel_ initialPrefetchItemCount(int initialPrefetchItemCount) {
    // The reverse of numViewsToShowOnScreen: sets bit 6, clears bit 5 and resets the float to 0f.
    assignedAttributes_epoxyGeneratedModel.set(6);
    assignedAttributes_epoxyGeneratedModel.clear(5);
    numViewsToShowOnScreen_Float = 0f;
    onMutation();
    this.initialPrefetchItemCount_Int = initialPrefetchItemCount;
    return this;
  }

  public int initialPrefetchItemCountInt() {
    return initialPrefetchItemCount_Int;
  }

  @Override
  public SnappingCarouselModel_ paddingRes(int paddingRes) {
    // Keeps only the resource option by clearing bits 3 and 8 and resetting padding_Padding to
    // null and paddingDp_Int to -1.
    assignedAttributes_epoxyGeneratedModel.set(7);
    assignedAttributes_epoxyGeneratedModel.clear(3);
    padding_Padding = null;
    assignedAttributes_epoxyGeneratedModel.clear(8);
    paddingDp_Int = -1;
    onMutation();
    this.paddingRes_Int = paddingRes;
    return this;
  }

  public int paddingResInt() {
    return paddingRes_Int;
  }

  @Override
  public SnappingCarouselModel_ paddingDp(int paddingDp) {
    // Keeps only the dp option by clearing bits 3 and 7 and resetting padding_Padding to null and
    // paddingRes_Int to 0.
    assignedAttributes_epoxyGeneratedModel.set(8);
    assignedAttributes_epoxyGeneratedModel.clear(3);
    padding_Padding = null;
    assignedAttributes_epoxyGeneratedModel.clear(7);
    paddingRes_Int = 0;
    onMutation();
    this.paddingDp_Int = paddingDp;
    return this;
  }

  public int paddingDpInt() {
    return paddingDp_Int;
  }

  @Override
  public SnappingCarouselModel_ id(long id) {
    // Each id overload passes to the base class and returns this model so the chain keeps its
    // type.
    super.id(id);
    return this;
  }

  @Override
  public SnappingCarouselModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public SnappingCarouselModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public SnappingCarouselModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public SnappingCarouselModel_ id(CharSequence key1, CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public SnappingCarouselModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public SnappingCarouselModel_ layout(int layoutRes) {
    // The view is built in buildView, so a layout resource cannot be used and this always throws.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public SnappingCarouselModel_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public SnappingCarouselModel_ show() {
    super.show();
    return this;
  }

  @Override
  public SnappingCarouselModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public SnappingCarouselModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected int getViewType() {
    return 0;
  }

  @Override
  protected int getDefaultLayout() {
    // Throws for the same reason as layout(), because no layout resource backs this model.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public SnappingCarouselModel_ reset() {
    // Restores every field to the same default as its initializer, including paddingDp_Int at -1,
    // and clears all bits before the base class resets its own state.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    nestedScrolling_Boolean = false;
    listener_SnappingCarouselListener = null;
    models = null;
    padding_Padding = null;
    hasFixedSize_Boolean = false;
    numViewsToShowOnScreen_Float = 0f;
    initialPrefetchItemCount_Int = 0;
    paddingRes_Int = 0;
    paddingDp_Int = -1;
    super.reset();
    return this;
  }

  @Override
  public boolean shouldSaveViewState() {
    // Returning true asks the Epoxy adapter to save and restore this view's state when it is
    // recycled.
    return true;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof SnappingCarouselModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    SnappingCarouselModel_ that = (SnappingCarouselModel_) o;
    // Listeners are compared by presence only, so two models that differ only in which non-null
    // listener they hold count as equal.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (nestedScrolling_Boolean != that.nestedScrolling_Boolean) {
      return false;
    }
    if ((listener_SnappingCarouselListener == null) != (that.listener_SnappingCarouselListener == null)) {
      return false;
    }
    if (models != null ? !models.equals(that.models) : that.models != null) {
      return false;
    }
    if (padding_Padding != null ? !padding_Padding.equals(that.padding_Padding) : that.padding_Padding != null) {
      return false;
    }
    if (hasFixedSize_Boolean != that.hasFixedSize_Boolean) {
      return false;
    }
    // Float.compare tells 0.0f from -0.0f and treats NaN as equal to itself, unlike the ==
    // operator.
    if (Float.compare(that.numViewsToShowOnScreen_Float, numViewsToShowOnScreen_Float) != 0) {
      return false;
    }
    if (initialPrefetchItemCount_Int != that.initialPrefetchItemCount_Int) {
      return false;
    }
    if (paddingRes_Int != that.paddingRes_Int) {
      return false;
    }
    if (paddingDp_Int != that.paddingDp_Int) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (nestedScrolling_Boolean ? 1 : 0);
    result = 31 * result + (listener_SnappingCarouselListener != null ? 1 : 0);
    result = 31 * result + (models != null ? models.hashCode() : 0);
    result = 31 * result + (padding_Padding != null ? padding_Padding.hashCode() : 0);
    result = 31 * result + (hasFixedSize_Boolean ? 1 : 0);
    // Zero hashes to 0; any other value uses its bit pattern, so 2.5f adds 0x40200000. A -0.0f
    // also hashes to 0, because -0.0f != +0.0f is false; equals still tells the two apart, which
    // is allowed.
    result = 31 * result + (numViewsToShowOnScreen_Float != +0.0f ? Float.floatToIntBits(numViewsToShowOnScreen_Float) : 0);
    result = 31 * result + initialPrefetchItemCount_Int;
    result = 31 * result + paddingRes_Int;
    result = 31 * result + paddingDp_Int;
    return result;
  }

  @Override
  public String toString() {
    // Lists the attributes but not the four callback listeners, then appends the base class's
    // text.
    return "SnappingCarouselModel_{"
        + "nestedScrolling_Boolean=" + nestedScrolling_Boolean
        + ", listener_SnappingCarouselListener=" + listener_SnappingCarouselListener
        + ", models_List=" + models
        + ", padding_Padding=" + padding_Padding
        + ", hasFixedSize_Boolean=" + hasFixedSize_Boolean
        + ", numViewsToShowOnScreen_Float=" + numViewsToShowOnScreen_Float
        + ", initialPrefetchItemCount_Int=" + initialPrefetchItemCount_Int
        + ", paddingRes_Int=" + paddingRes_Int
        + ", paddingDp_Int=" + paddingDp_Int
        + "}"
        + super.toString();
  }

  @Override
  public int getSpanSize(int spanCount, int position, int totalSpanCount) {
    // Returns the full span count, so in a grid the carousel always takes the whole row.
    return spanCount;
  }
}
