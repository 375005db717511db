package com.zalmetix.slopes.ui.epoxy

import app.ui.decor.CardBindingHolder
import com.airbnb.epoxy.B_2
import com.airbnb.epoxy.C_2
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.Q_2
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.airbnb.epoxy.y_2

/**
 * Model with chainable setters over HeaderItem fields; each setter calls onMutation before writing
 * and returns this.
 */
open class HeaderItem_ : HeaderItem(), Q_2 {

    override fun A(h: B_2) {
        this.h = h
    }

    /**
     * addWithDebugValidation runs only after the model is already in the controller.
     */
    override fun addTo(epoxyController: EpoxyController) {
        epoxyController.addInternal(this)
        addWithDebugValidation(epoxyController)
    }

    /**
     * This differs from a only in its message: it reports a change made after adding but before
     * binding.
     */
    override fun b(position: Int, model: Any) {
        C(position, "The model was changed between being added to the controller and being bound.")
    }

    /**
     * This reports a change made while the bind call itself was running.
     */
    override fun a(position: Int, model: Any) {
        C(position, "The model was changed during the bind call.")
    }

    /**
     * The model must be a CardBindingHolder; any other type fails the cast with
     * ClassCastException.
     */
    override fun B(model: Any) {
        super.K(model as CardBindingHolder)
    }

    /**
     * G, H, w and x do nothing for this model.
     */
    override fun G(model: y_2) {
    }

    override fun H(position: Int, prev: y_2) {
    }

    override fun w(
        width: Float,
        height: Float,
        position: Int,
        totalSpan: Int,
        holder: Any
    ) {
    }

    override fun x(position: Int, holder: Any) {
    }

    /**
     * Returns this instance instead of super's result, so chained setters keep acting on this
     * model.
     */
    override fun o(id: Long): C_2 {
        super.o(id)
        return this
    }

    /**
     * onMutation must come before the field write so Epoxy can reject changes to a model already
     * added to a controller.
     */
    fun L(bottomSpacing: HeaderItem.SpacingSize): HeaderItem_ {
        onMutation()
        this.bottomSpacing = bottomSpacing
        return this
    }

    fun U(topSpacing: HeaderItem.SpacingSize): HeaderItem_ {
        onMutation()
        this.topSpacing = topSpacing
        return this
    }

    fun S(title: String?): HeaderItem_ {
        onMutation()
        this.title = title
        return this
    }

    fun T(titleAppearance: Int): HeaderItem_ {
        onMutation()
        this.titleAppearance = titleAppearance
        return this
    }


    /**
     * The argument is stored in secondaryDescription.
     */
    fun N(title: String?): HeaderItem_ {
        onMutation()
        this.secondaryDescription = title
        return this
    }

    fun O(iconRes: Int): HeaderItem_ {
        onMutation()
        this.secondaryIconRes = iconRes
        return this
    }

    fun Q(desc: String?): HeaderItem_ {
        onMutation()
        this.tertiaryDescription = desc
        return this
    }

    fun R(iconRes: Int): HeaderItem_ {
        onMutation()
        this.tertiaryIconRes = iconRes
        return this
    }

    /**
     * A new wrapper is stored even for a null argument, so equals and hashCode, which only test
     * for null, count the listener as set.
     */
    fun M(clickListener: OnModelClickListener<HeaderItem_, CardBindingHolder>?): HeaderItem_ {
        onMutation()
        this.secondaryClickListener = WrappedEpoxyModelClickListener<HeaderItem_, CardBindingHolder>(clickListener)
        return this
    }
    fun P(clickListener: OnModelClickListener<HeaderItem_, CardBindingHolder>?): HeaderItem_ {
        onMutation()
        this.tertiaryClickListener = WrappedEpoxyModelClickListener<HeaderItem_, CardBindingHolder>(clickListener)
        return this
    }

    /**
     * Click listeners are compared only by being null or not, so Epoxy's diff sees no change when
     * only a listener is swapped.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Base-model state is checked through super.equals before any HeaderItem field.
        if (other !is HeaderItem_ || !super.equals(other)) return false
        
        other as HeaderItem_
        if (topSpacing != other.topSpacing) return false
        if (bottomSpacing != other.bottomSpacing) return false
        if (includeFontPadding != other.includeFontPadding) return false
        if (title != other.title) return false
        if (titleColor != other.titleColor) return false
        if (titleAppearance != other.titleAppearance) return false
        if (subtitle != other.subtitle) return false
        if (subtitleColor != other.subtitleColor) return false
        if (subtitleAppearance != other.subtitleAppearance) return false
        if (subtitleTopSpacing != other.subtitleTopSpacing) return false
        if (gravity != other.gravity) return false
        if (showDots != other.showDots) return false
        if (dotsMarginEnd != other.dotsMarginEnd) return false
        if (totalPositions != other.totalPositions) return false
        if (currentPosition != other.currentPosition) return false
        if (actionText != other.actionText) return false
        if ((actionClickListener == null) != (other.actionClickListener == null)) return false
        if (leadingIconRes != other.leadingIconRes) return false
        if (leadingDescription != other.leadingDescription) return false
        if ((leadingClickListener == null) != (other.leadingClickListener == null)) return false
        if (secondaryIconRes != other.secondaryIconRes) return false
        if (iconTintColor != other.iconTintColor) return false
        if (alternateColor != other.alternateColor) return false
        if (secondaryDescription != other.secondaryDescription) return false
        if ((secondaryClickListener == null) != (other.secondaryClickListener == null)) return false
        if (tertiaryIconRes != other.tertiaryIconRes) return false
        if (tertiaryDescription != other.tertiaryDescription) return false
        if ((tertiaryClickListener == null) != (other.tertiaryClickListener == null)) return false
        if (tertiaryEnabled != other.tertiaryEnabled) return false
        if (trailingIconRes != other.trailingIconRes) return false
        if (trailingDescription != other.trailingDescription) return false
        if ((trailingClickListener == null) != (other.trailingClickListener == null)) return false
        if (trailingEnabled != other.trailingEnabled) return false
        if (avatar != other.avatar) return false
        if (badgeVisible != other.badgeVisible) return false
        if (avatarDescription != other.avatarDescription) return false
        if ((avatarClickListener == null) != (other.avatarClickListener == null)) return false

        return true
    }

    /**
     * This uses the same fields and the same null-only listener test as equals, so equal models
     * always hash alike. A field added to equals must be added here as well.
     */
    override fun hashCode(): Int {
        // 31^4: four listener slots that are always null come before the attributes
        var result = super.hashCode() * 923521
        result = 31 * result + (topSpacing?.hashCode() ?: 0)
        result = 31 * result + (bottomSpacing?.hashCode() ?: 0)
        result = 31 * result + (if (includeFontPadding) 1 else 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        // toInt() truncates, so 1.2f and 1.8f hash alike; equal values still give equal hashes,
        // which is all equals needs.
        result = 31 * result + titleColor.toInt()
        result = 31 * result + titleAppearance
        result = 31 * result // titleLeftDrawable slot, always null
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + subtitleColor.toInt()
        result = 31 * result + subtitleAppearance
        result = 31 * result + (subtitleTopSpacing?.hashCode() ?: 0)
        result = 31 * result + gravity
        result = 31 * result + (if (showDots) 1 else 0)
        result = 31 * result + dotsMarginEnd.toInt()
        result = 31 * result + totalPositions
        result = 31 * result + currentPosition
        result = 31 * result + (actionText?.hashCode() ?: 0)
        result = 31 * result + (if (actionClickListener != null) 1 else 0)
        result = 31 * result + leadingIconRes
        result = 31 * result + (leadingDescription?.hashCode() ?: 0)
        result = 31 * result + (if (leadingClickListener != null) 1 else 0)
        result = 31 * result + secondaryIconRes
        result = 31 * result + iconTintColor.toInt()
        result = 31 * result + alternateColor.toInt()
        result = 31 * result + (secondaryDescription?.hashCode() ?: 0)
        result = 31 * result + (if (secondaryClickListener != null) 1 else 0)
        result = 31 * result + tertiaryIconRes
        result = 31 * result + (tertiaryDescription?.hashCode() ?: 0)
        result = 31 * result + (if (tertiaryClickListener != null) 1 else 0)
        result = 31 * result + (if (tertiaryEnabled) 1 else 0)
        result = 31 * result + trailingIconRes
        result = 31 * result + (trailingDescription?.hashCode() ?: 0)
        result = 31 * result + (if (trailingClickListener != null) 1 else 0)
        result = 31 * result + (if (trailingEnabled) 1 else 0)
        result = 31 * result + (avatar?.hashCode() ?: 0)
        result = 31 * result + (if (badgeVisible) 1 else 0)
        result = 31 * result + avatarDescription.hashCode()
        result = 31 * result + (if (avatarClickListener != null) 1 else 0)
        return result
    }

    /**
     * Labels differ from field names, for example topPadding for topSpacing and buttonText for
     * actionText. titleLeftDrawable is always printed as null.
     */
    override fun toString(): String {
        return "HeaderItem_{" +
                "topPadding=" + topSpacing +
                ", bottomPadding=" + bottomSpacing +
                ", includeFontPadding=" + includeFontPadding +
                ", title=" + title +
                ", titleColor=" + titleColor +
                ", titleStyle=" + titleAppearance +
                ", titleLeftDrawable=null" +
                ", subtitle=" + subtitle +
                ", subtitleColor=" + subtitleColor +
                ", subtitleStyle=" + subtitleAppearance +
                ", subtitleTopPadding=" + subtitleTopSpacing +
                ", gravity=" + gravity +
                ", dotsIndicatorVisible=" + showDots +
                ", dotsIndicatorEndMargin=" + dotsMarginEnd +
                ", dotsIndicatorTotal=" + totalPositions +
                ", dotsIndicatorCurrent=" + currentPosition +
                ", buttonText=" + actionText +
                ", buttonClickListener=" + actionClickListener +
                ", leadingIconButtonIcon=" + leadingIconRes +
                ", leadingIconButtonContentDescription=" + leadingDescription +
                ", leadingIconButtonClickListener=" + leadingClickListener +
                ", iconButtonIcon=" + secondaryIconRes +
                ", iconButtonColor=" + iconTintColor +
                ", onIconButtonColor=" + alternateColor +
                ", iconButtonContentDescription=" + secondaryDescription +
                ", iconButtonClickListener=" + secondaryClickListener +
                ", secondaryIconButtonIcon=" + tertiaryIconRes +
                ", secondaryIconButtonContentDescription=" + tertiaryDescription +
                ", secondaryIconButtonClickListener=" + tertiaryClickListener +
                ", secondaryIconButtonEnabled=" + tertiaryEnabled +
                ", tertiaryIconButtonIcon=" + trailingIconRes +
                ", tertiaryIconButtonContentDescription=" + trailingDescription +
                ", tertiaryIconButtonClickListener=" + trailingClickListener +
                ", tertiaryIconButtonEnabled=" + trailingEnabled +
                ", accountAvatar=" + avatar +
                ", accountAvatarShowsUnreadDot=" + badgeVisible +
                ", accountAvatarContentDescription=" + avatarDescription +
                ", accountAvatarClickListener=" + avatarClickListener +
                "}" + super.toString()
    }
}
