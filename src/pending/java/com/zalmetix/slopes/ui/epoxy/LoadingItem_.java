package com.zalmetix.slopes.ui.epoxy;

import app.ui.decor.CardBindingHolder;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.Q_2;
import com.airbnb.epoxy.y_2;

/**
 * Adds a public visibilityListener that both visibility-state callbacks forward to when it is set.
 */
public class LoadingItem_ extends LoadingItem
		implements Q_2 {
	/**
	 * Nullable; while null, visibility state changes reach no listener.
	 */
	public OnModelVisibilityStateChangedListener visibilityListener;

	@Override
	public final void A(B_2 factory) {
		this.h = factory;
	}

	@Override
	public final void bind(Object dataBinding) {
		super.bindHolder(((CardBindingHolder) dataBinding));
	}

	@Override
	public final void G(y_2 holder) {
		CardBindingHolder holderSpecific = (CardBindingHolder) holder;
	}

	@Override
	public final void H(int visibilityState, y_2 holder) {
		CardBindingHolder holderSpecific = (CardBindingHolder) holder;
		// Read once into a local so the null check and the call use the same reference even if the
		// field is reassigned meanwhile.
		OnModelVisibilityStateChangedListener visibilityListener = this.visibilityListener;
		if (visibilityListener != null) {
			visibilityListener.onVisibilityStateChanged(this, holderSpecific, visibilityState);
		}
	}

	@Override
	public final void a(int position, Object holder) {
		CardBindingHolder holderSpecific = (CardBindingHolder) holder;
		C(position, "The model was changed during the bind call.");
	}

	@Override
	public final void b(int position, Object holder) {
		CardBindingHolder holderSpecific = (CardBindingHolder) holder;
		C(position, "The model was changed between being added to the controller and being bound.");
	}

	@Override
	public final void addTo(EpoxyController storm) {
		storm.addInternal(this);
		addWithDebugValidation(storm);
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof LoadingItem_)) {
			return false;
		}
		if (!super.equals(o)) {
			return false;
		}
		LoadingItem_ that = (LoadingItem_) o;
		// Only presence of visibilityListener counts; different listeners compare equal.
		if ((visibilityListener == null) != (that.visibilityListener == null)) {
			return false;
		}
		if (fullScreen != that.fullScreen) {
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		// 29791 == 31^3, 961 == 31^2
		int result = super.hashCode() * 29791;
		// Example: superclass hash 1, listener set and fullScreen true give 29792, then 961 *
		// 29792 + 1 = 28630113.
		result = result + (visibilityListener != null ? 1 : 0);
		result = 961 * result + (fullScreen ? 1 : 0);
		return result;
	}

	@Override
	public final EpoxyModel id(long id) {
		super.id(id);
		return this;
	}

	@Override
	public final String toString() {
		// visibilityListener is left out of the printed form.
		return "LoadingItem_{"
			+ "fullHeight=" + fullScreen
			+ "}"
			+ super.toString();
	}

	@Override
	public final void onVisibilityChanged(float percentVisibleHeight,
			float percentVisibleWidth, int totalHeightVisible, int totalWidthVisible,
			Object holder) {
		CardBindingHolder holderSpecific = (CardBindingHolder) holder;
	}

	@Override
	public final void onVisibilityStateChanged(int visibilityState, Object holder) {
		CardBindingHolder holderSpecific = (CardBindingHolder) holder;
		// Same forwarding as H: one read into a local, then a call with this model, the cast
		// holder and the state.
		OnModelVisibilityStateChangedListener visibilityListener = this.visibilityListener;
		if (visibilityListener != null) {
			visibilityListener.onVisibilityStateChanged(this, holderSpecific, visibilityState);
		}
	}
}
