package com.zalmetix.slopes.ui.epoxy

import com.airbnb.epoxy.B_2
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.y_2
import app.ui.decor.CardBindingHolder

/**
 * Generated Epoxy model for TextItem. It adds change tracking, equality, hashing and toString over
 * TextItem's attributes.
 */
class TextItem_ : TextItem(), GeneratedModel<CardBindingHolder> {

    override fun A(value: B_2?) {
        this.h = value
    }

    override fun unbind(view: CardBindingHolder) {
        super.unbind(view)
    }

    override fun G(holder: y_2) {
    }

    override fun H(visibilityState: Int, holder: y_2) {
    }

    override fun onVisibilityChanged(
        percentVisibleHeight: Float,
        percentVisibleWidth: Float,
        visibleHeight: Int,
        visibleWidth: Int,
        view: CardBindingHolder
    ) {
    }

    override fun onVisibilityStateChanged(
        visibilityState: Int,
        view: CardBindingHolder
    ) {
    }

    /**
     * Each setter calls onMutation() before it writes. This lets Epoxy detect a change made after
     * the model was added to a controller.
     */
    fun setText(new: String): TextItem_ {
        onMutation()
        this.text = new
        return this
    }

    fun setTextColor(new: Int): TextItem_ {
        onMutation()
        this.textColor = new
        return this
    }

    /**
     * Unlike setText and setTextColor, this returns Unit, so it cannot be chained.
     */
    fun topPadding(new: TextItem.Padding) {
        onMutation()
        this.topPadding = new
    }

    override fun a(position: Int, view: CardBindingHolder) {
        C(position, "The model was changed during the bind call.")
    }

    override fun b(position: Int, view: CardBindingHolder) {
        C(position, "The model was changed between being added to the controller and being bound.")
    }

    override fun addTo(controller: EpoxyController) {
        controller.addInternal(this)
        addWithDebugValidation(controller)
    }

    /**
     * Epoxy compares models with equals when it diffs. An attribute left out here would not cause
     * a rebind when only that attribute changes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is TextItem_ || !super.equals(other)) {
            return false
        }
        if (minHeight != other.minHeight) {
            return false
        }

        if (topPadding != other.topPadding) {
            return false
        }

        if (bottomPadding != other.bottomPadding) {
            return false
        }

        if (gravity != other.gravity) {
            return false
        }

        if (text != other.text) {
            return false
        }

        if (textColor != other.textColor) {
            return false
        }

        if (textAppearance != other.textAppearance) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        // super.hashCode() * 31^5
        var result = super.hashCode() * 28629151
        result = result + (minHeight?.hashCode() ?: 0)
        result = 31 * result + (topPadding?.hashCode() ?: 0)
        result = 31 * result + (bottomPadding?.hashCode() ?: 0)
        result = 31 * result + gravity
        result = 31 * result + (text?.hashCode() ?: 0)
        result = 31 * result + textColor
        result = 31 * result + textAppearance
        return result
    }

    override fun id(id: Long): TextItem_ {
        super.id(id)
        return this
    }

    /**
     * The superclass description is appended after the closing brace.
     */
    override fun toString(): String {
        return "TextItem_{" +
                "minHeight=" + minHeight +
                ", topPadding=" + topPadding +
                ", bottomPadding=" + bottomPadding +
                ", gravity=" + gravity +
                ", text=" + text +
                ", textColor=" + textColor +
                ", textAppearance=" + textAppearance +
                "}" +
                super.toString()
    }
}
