package com.zalmetix.slopes.ui.epoxy;

import app.ui.decor.CardBindingHolder;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.Q_2;
import com.airbnb.epoxy.y_2;

/**
 * Equality covers source, selectedIndex and whether a selection listener is set, on top of the
 * superclass fields.
 */
public class ChipGroupItem_ extends ChipGroupItem
		implements Q_2 {
	@Override
	public final void A(B_2 factory) {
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
		storm.addInternal(this);
		addWithDebugValidation(storm);
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof ChipGroupItem_)) {
			return false;
		}
		if (!super.equals(o)) {
			return false;
		}
		// The instanceof check above guarantees this cast succeeds.
		ChipGroupItem_ that = (ChipGroupItem_) o;
		// A null source equals only another null source.
		if (source != null ? !source.equals(that.source) : that.source != null) {
			return false;
		}
		if (selectedIndex != that.selectedIndex) {
			return false;
		}
		// Only presence counts: swapping one non-null listener for another leaves the models
		// equal.
		if ((selectionListener == null) != (that.selectionListener == null)) {
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		// 28629151 == 31^5
		int result = super.hashCode() * 28629151;
		// Example: superclass hash 0, null source, selectedIndex 2 and a listener set give 0, then
		// 2, then 63.
		result = result + (source != null ? source.hashCode() : 0);
		result = 31 * result + selectedIndex;
		result = 31 * result + (selectionListener != null ? 1 : 0);
		return result;
	}

	@Override
	public final EpoxyModel id(long id) {
		super.id(id);
		return this;
	}

	@Override
	public final String toString() {
		return "ChipGroupItem_{"
			+ "source=" + source
			+ ", checkedIndex=" + selectedIndex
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
