package com.zalmetix.slopes.ui.epoxy;

import app.ui.decor.CardBindingHolder;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.Q_2;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.airbnb.epoxy.y_2;

/**
 * Equality covers headline, value, emptyValue, icon, iconTint and whether a click listener is set.
 */
public class InfoIconItem_ extends InfoIconItem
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

	/**
	 * Always stores a new wrapper, so after any call, even with null, clickListener is non-null
	 * and equals and hashCode count it as set.
	 */
	public final void setClickListener(OnModelClickListener listener) {
		// onMutation runs before the field changes, so Epoxy's mutation check sees the model as it
		// was.
		onMutation();
		clickListener = new WrappedEpoxyModelClickListener(listener);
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
		if (!(o instanceof InfoIconItem_)) {
			return false;
		}
		if (!super.equals(o)) {
			return false;
		}
		InfoIconItem_ that = (InfoIconItem_) o;
		if (headline != null ? !headline.equals(that.headline) : that.headline != null) {
			return false;
		}
		if (value != null ? !value.equals(that.value) : that.value != null) {
			return false;
		}
		if (emptyValue != null ? !emptyValue.equals(that.emptyValue) : that.emptyValue != null) {
			return false;
		}
		// icon and iconTint are ints compared by value.
		if (icon != that.icon) {
			return false;
		}
		if (iconTint != that.iconTint) {
			return false;
		}
		// Two different listeners still compare equal; only presence matters.
		if ((clickListener == null) != (that.clickListener == null)) {
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		// 28629151 == 31^5
		int result = super.hashCode() * 28629151;
		// Example: superclass hash 0, null strings, icon 0, iconTint 0 and a listener set give 0,
		// 0, 0, 0, 0, then 1.
		result = result + (headline != null ? headline.hashCode() : 0);
		result = 31 * result + (value != null ? value.hashCode() : 0);
		result = 31 * result + (emptyValue != null ? emptyValue.hashCode() : 0);
		result = 31 * result + icon;
		result = 31 * result + iconTint;
		result = 31 * result + (clickListener != null ? 1 : 0);
		return result;
	}

	@Override
	public final EpoxyModel id(long id) {
		super.id(id);
		return this;
	}

	@Override
	public final String toString() {
		// Labels differ from field names: iconRes prints icon and colorRes prints iconTint.
		return "InfoIconItem_{"
			+ "headline=" + headline
			+ ", value=" + value
			+ ", emptyValue=" + emptyValue
			+ ", iconRes=" + icon
			+ ", colorRes=" + iconTint
			+ ", clickListener=" + clickListener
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
