package com.zalmetix.slopes.ui.epoxy;

import app.ui.decor.CardBindingHolder;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.Q_2;
import com.airbnb.epoxy.y_2;

/**
 * Equality covers fullScreen, iconRes, title and subtitle on top of the superclass fields.
 */
public class EmptyItem_ extends EmptyItem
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
		if (!(o instanceof EmptyItem_)) {
			return false;
		}
		if (!super.equals(o)) {
			return false;
		}
		EmptyItem_ that = (EmptyItem_) o;
		// The ints and the boolean are compared by value; title and subtitle below treat two nulls
		// as equal.
		if (fullScreen != that.fullScreen) {
			return false;
		}
		if (iconRes != that.iconRes) {
			return false;
		}
		if (title != null ? !title.equals(that.title) : that.title != null) {
			return false;
		}
		if (subtitle != null ? !subtitle.equals(that.subtitle) : that.subtitle != null) {
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		// 28629151 == 31^5
		int result = super.hashCode() * 28629151;
		// Example: superclass hash 0, fullScreen true, iconRes 0 and null strings give 1, 31, 961,
		// then 29791.
		result = result + (fullScreen ? 1 : 0);
		result = 31 * result + iconRes;
		result = 31 * result + (title != null ? title.hashCode() : 0);
		result = 31 * result + (subtitle != null ? subtitle.hashCode() : 0);
		return result;
	}

	@Override
	public final EpoxyModel id(long id) {
		super.id(id);
		return this;
	}

	@Override
	public final String toString() {
		return "EmptyItem_{"
			+ "fullHeight=" + fullScreen
			+ ", imageRes=" + iconRes
			+ ", title=" + title
			+ ", subtitle=" + subtitle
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
