package com.zalmetix.slopes.ui.epoxy;

import app.ui.decor.CardBindingHolder;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.Q_2;
import com.airbnb.epoxy.y_2;

/**
 * Adds no fields of its own, so equality and hashing rest entirely on the superclass.
 */
public class CarouselView_ extends CarouselView
		implements Q_2 {
	@Override
	public final void A(B_2 factory) {
		// Stores the factory in h, replacing any earlier one.
		this.h = factory;
	}

	@Override
	public final void bind(Object dataBinding) {
		// Any binding object that is not a CardBindingHolder throws ClassCastException here; null
		// passes the cast.
		super.bindHolder(((CardBindingHolder) dataBinding));
	}

	@Override
	public final void G(y_2 holder) {
		CardBindingHolder holderSpecific = (CardBindingHolder) holder;
	}

	@Override
	public final void H(int visibilityState, y_2 holder) {
		CardBindingHolder holderSpecific = (CardBindingHolder) holder;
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
		// The model joins the controller first, then the debug validation runs against that same
		// controller.
		storm.addInternal(this);
		addWithDebugValidation(storm);
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// Checked before super.equals, so objects of another class are rejected without calling
		// it.
		if (!(o instanceof CarouselView_)) {
			return false;
		}
		if (!super.equals(o)) {
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		// 1742810335 == 31^7 (int overflow)
		int result = super.hashCode() * 1742810335;
		return result;
	}

	@Override
	public final EpoxyModel id(long id) {
		super.id(id);
		return this;
	}

	@Override
	public final String toString() {
		return "CarouselView_{"
			+ "models=null"
			+ ", padding=" + null
			+ ", autoAdvance=" + false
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
	}
}
