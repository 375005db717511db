package com.zalmetix.slopes.ui.epoxy;

import app.ui.decor.CardBindingHolder;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.Q_2;
import com.airbnb.epoxy.y_2;

/**
 * Equality covers text, linkText, infoLink, textAppearance, gravity and whether a click listener
 * is set.
 */
public class FooterItem_ extends FooterItem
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

	public final FooterItem_ setText(String text) {
		// onMutation runs before the field changes, so Epoxy's mutation check sees the model as it
		// was; returns this for chaining.
		onMutation();
		this.text = text;
		return this;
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
		if (!(o instanceof FooterItem_)) {
			return false;
		}
		if (!super.equals(o)) {
			return false;
		}
		FooterItem_ that = (FooterItem_) o;
		// Each string field treats two nulls as equal and null as unequal to any non-null value.
		if (text != null ? !text.equals(that.text) : that.text != null) {
			return false;
		}
		if (linkText != null ? !linkText.equals(that.linkText) : that.linkText != null) {
			return false;
		}
		if (infoLink != null ? !infoLink.equals(that.infoLink) : that.infoLink != null) {
			return false;
		}
		if (textAppearance != that.textAppearance) {
			return false;
		}
		if (gravity != that.gravity) {
			return false;
		}
		// Listener identity is ignored; only set versus unset counts, matching the 1 or 0 term in
		// hashCode.
		if ((clickListener == null) != (that.clickListener == null)) {
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		// 28629151 == 31^5
		int result = super.hashCode() * 28629151;
		// Each later term multiplies the running value by 31 with int wraparound, so field order
		// changes the result.
		result = result + (text != null ? text.hashCode() : 0);
		result = 31 * result + (linkText != null ? linkText.hashCode() : 0);
		result = 31 * result + (infoLink != null ? infoLink.hashCode() : 0);
		result = 31 * result + textAppearance;
		result = 31 * result + gravity;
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
		// Labels differ from field names: boldText prints linkText, imageForText prints infoLink,
		// style prints textAppearance.
		return "FooterItem_{"
			+ "text=" + text
			+ ", boldText=" + linkText
			+ ", imageForText=" + infoLink
			+ ", style=" + textAppearance
			+ ", gravity=" + gravity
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
