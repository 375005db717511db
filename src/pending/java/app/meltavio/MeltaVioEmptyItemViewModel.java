/*
 * An Epoxy model for a MeltaVioEmptyItemView whose only property is the troubleshooting click
 * listener. Binding sets that listener on the view, and unbinding clears it. The diff bind touches
 * the view only when the listener switches between set and unset. Equality and hashCode look only
 * at whether the listener is null, so swapping one non-null listener for another counts as no
 * change and may leave the view holding the older listener. The model takes the full span count at
 * every position.
 */
package app.meltavio;

import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.r0_2;
import com.zalmetix.slopes.ui.record.active.MeltaVioEmptyItemView;

public final class MeltaVioEmptyItemViewModel extends EpoxyModel implements GeneratedModel {
    public r0_2 troubleshootingClickListener;

    @Override
    public final void A(E_2 spanSizeCallback) {
        this.h = spanSizeCallback;
    }

    /**
     * Unbinding sets the view's listener to null.
     */
    @Override
    public final void B(Object view) {
        ((MeltaVioEmptyItemView) view).setTroubleshootingClickListener(null);
    }

    @Override
    public final void a(int position, Object view) {
        C(position, "The model was changed during the bind call.");
    }

    @Override
    public final void b(int position, Object view) {
        C(position, "The model was changed between being added to the controller and being bound.");
    }

    @Override
    public final void c(EpoxyController controller) {
        controller.addInternal(this);
        d(controller);
    }

    @Override
    public final boolean equals(Object o) {
        if (o != this) {
            if (o instanceof MeltaVioEmptyItemViewModel && super.equals(o)) {
                MeltaVioEmptyItemViewModel other = (MeltaVioEmptyItemViewModel) o;
                // Only the null-ness of the listener is compared, which matches the hashCode
                // below.
                if ((troubleshootingClickListener == null) == (other.troubleshootingClickListener == null)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final void g(EpoxyModel previousModel, Object o) {
        MeltaVioEmptyItemView view = (MeltaVioEmptyItemView) o;
        // Without a previous model of this type there is nothing to diff against, so the listener
        // is set unconditionally.
        if (!(previousModel instanceof MeltaVioEmptyItemViewModel)) {
            view.setTroubleshootingClickListener(this.troubleshootingClickListener);
            return;
        }
        MeltaVioEmptyItemViewModel previous = (MeltaVioEmptyItemViewModel) previousModel;
        r0_2 listener = this.troubleshootingClickListener;
        // only rebind when the listener appears or disappears
        if ((listener == null) != (previous.troubleshootingClickListener == null)) {
            view.setTroubleshootingClickListener(listener);
        }
    }

    @Override
    public final void h(Object view) {
        ((MeltaVioEmptyItemView) view).setTroubleshootingClickListener(troubleshootingClickListener);
    }

    @Override
    public final int hashCode() {
        // Adds 1 when a listener is set, with int overflow wrapping. For example, a base hash of 2
        // with a listener gives 2*28629151+1 = 57258303.
        return super.hashCode() * 28629151 + (troubleshootingClickListener != null ? 1 : 0);
    }

    @Override
    public final int k() {
        // layout resource id
        return 2131558807;
    }

    /**
     * Returns totalSpanCount whatever the position or item count, so the item fills every span.
     */
    @Override
    public final int m(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    /**
     * Delegates to the base method with the id, then returns this so calls can be chained.
     */
    @Override
    public final EpoxyModel o(long id) {
        super.o(id);
        return this;
    }

    @Override
    public final String toString() {
        return "MeltaVioEmptyItemViewModel_{troubleshootingClickListener_OnClickListener=" + troubleshootingClickListener + "}"
                + super.toString();
    }

    /**
     * Visibility changes cause no action.
     */
    @Override
    public final void w(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object view) {
    }

    /**
     * Visibility state changes cause no action.
     */
    @Override
    public final void x(int visibilityState, Object view) {
    }
}
