package com.zalmetix.slopes.ui.logbook.summary;

import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.zalmetix.slopes.ui.epoxy.ViewBindingHolder;

/**
 * Epoxy model for the prompt with its own bind, unbind, visibility and click listeners; every
 * setter calls onMutation first so changes after the model is added to a controller are caught.
 */
public class GooglePhotosPromptItem_ extends GooglePhotosPromptItem
        implements GeneratedModel<ViewBindingHolder>, GooglePhotosPromptItemBuilder {
    private OnModelBoundListener<GooglePhotosPromptItem_, ViewBindingHolder> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<GooglePhotosPromptItem_, ViewBindingHolder> onModelUnboundListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<GooglePhotosPromptItem_, ViewBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<GooglePhotosPromptItem_, ViewBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Runs after the parent add so the validation records the state the controller will diff
        // against.
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder holder,
                              final ViewBindingHolder object, final int position) {
        // Catches edits made after addTo, which would make the diff disagree with what is shown.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(final ViewBindingHolder object, int position) {
        // The bound listener runs after the view is bound, and the state check after it, so a
        // listener that edits the model fails here.
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public GooglePhotosPromptItem_ onBind(OnModelBoundListener<GooglePhotosPromptItem_, ViewBindingHolder> listener) {
        onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void unbind(final ViewBindingHolder object) {
        // The parent unbinds first, so the unbound listener sees a view already released.
        super.unbind(object);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
        }
    }

    @Override
    public GooglePhotosPromptItem_ onUnbind(OnModelUnboundListener<GooglePhotosPromptItem_, ViewBindingHolder> listener) {
        onMutation();
        this.onModelUnboundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void onVisibilityStateChanged(final int visibilityState, final ViewBindingHolder object) {
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            // The user listener is told before the parent handler runs.
            onModelVisibilityStateChangedListener_epoxyGeneratedModel
                    .onVisibilityStateChanged(this, object, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public GooglePhotosPromptItem_ onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<GooglePhotosPromptItem_, ViewBindingHolder> listener) {
        onMutation();
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void onVisibilityChanged(final float percentVisibleHeight, final float percentVisibleWidth, final int visibleHeight, final int visibleWidth, final ViewBindingHolder object) {
        if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityChangedListener_epoxyGeneratedModel
                    .onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public GooglePhotosPromptItem_ onVisibilityChanged(
            OnModelVisibilityChangedListener<GooglePhotosPromptItem_, ViewBindingHolder> listener) {
        onMutation();
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public GooglePhotosPromptItem_ connectClickListener(
            OnModelClickListener<GooglePhotosPromptItem_, ViewBindingHolder> connectClickListener) {
        // onMutation must come before the assignment so that a change to a model already added is
        // reported rather than silently applied.
        onMutation();
        if (connectClickListener == null) {
            this.connectClickListener = null;
        } else {
            // Wrapping lets the listener receive this model, its holder and the position instead
            // of only the clicked view.
            this.connectClickListener = new WrappedEpoxyModelClickListener<>(
                    connectClickListener);
        }
        return this;
    }

    @Override
    public GooglePhotosPromptItem_ connectClickListener(View.OnClickListener connectClickListener) {
        onMutation();
        // A plain listener is kept as is and gets only the view on click.
        this.connectClickListener = connectClickListener;
        return this;
    }

    public View.OnClickListener connectClickListener() {
        return connectClickListener;
    }


    @Override
    public GooglePhotosPromptItem_ cancelClickListener(
            OnModelClickListener<GooglePhotosPromptItem_, ViewBindingHolder> cancelClickListener) {
        onMutation();
        if (cancelClickListener == null) {
            // Null clears the listener instead of wrapping null.
            this.cancelClickListener = null;
        } else {
            this.cancelClickListener = new WrappedEpoxyModelClickListener<>(
                    cancelClickListener);
        }
        return this;
    }

    @Override
    public GooglePhotosPromptItem_ cancelClickListener(View.OnClickListener cancelClickListener) {
        onMutation();
        this.cancelClickListener = cancelClickListener;
        return this;
    }

    public View.OnClickListener cancelClickListener() {
        return cancelClickListener;
    }


    @Override
    public GooglePhotosPromptItem_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public GooglePhotosPromptItem_ id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public GooglePhotosPromptItem_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public GooglePhotosPromptItem_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public GooglePhotosPromptItem_ id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public GooglePhotosPromptItem_ id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public GooglePhotosPromptItem_ layout(int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    @Override
    public GooglePhotosPromptItem_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public GooglePhotosPromptItem_ show() {
        super.show();
        return this;
    }

    @Override
    public GooglePhotosPromptItem_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public GooglePhotosPromptItem_ hide() {
        super.hide();
        return this;
    }

    @Override
    public GooglePhotosPromptItem_ reset() {
        // All listeners are dropped before the parent reset so a reused model starts with none
        // attached.
        onModelBoundListener_epoxyGeneratedModel = null;
        onModelUnboundListener_epoxyGeneratedModel = null;
        onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        connectClickListener = null;
        cancelClickListener = null;
        super.reset();
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GooglePhotosPromptItem_)) return false;
        // The parent comparison covers id, layout and other base state before the listener checks.
        if (!super.equals(o)) return false;
        GooglePhotosPromptItem_ that = (GooglePhotosPromptItem_) o;
        // Listeners are compared by presence only, because new lambdas each build would otherwise
        // make every rebuild look changed and trigger needless rebinds.
        if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) return false;
        if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) return false;
        if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) return false;
        if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) return false;
        if ((connectClickListener == null) != (that.connectClickListener == null)) return false;
        if ((cancelClickListener == null) != (that.cancelClickListener == null)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Hash uses presence of each listener as 1 or 0 to stay consistent with equals; for
        // example, two models that differ only in which connect lambda they hold hash the same.
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (connectClickListener != null ? 1 : 0);
        result = 31 * result + (cancelClickListener != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Listener text here is their default string form, so it differs between instances even
        // when equals holds.
        return "GooglePhotosPromptItem_{" +
                "connectClickListener=" + connectClickListener +
                ", cancelClickListener=" + cancelClickListener +
                "}" + super.toString();
    }
}
