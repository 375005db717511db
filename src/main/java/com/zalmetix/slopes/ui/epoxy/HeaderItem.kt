/*
 * Binds a configurable header row: a title, an optional subtitle, an action button, a dots
 * indicator, four icon buttons and an account avatar. bindView converts the SpacingSize attributes
 * from dp to pixels for the root padding and the subtitle margin, and it resolves colour resource
 * ids. It sets each view's visibility from whether its attribute is present, so every bind
 * rewrites the state a recycled view keeps. All four icon buttons share one tint taken from
 * iconTintColor. title is lateinit and must be set before binding.
 */
package com.zalmetix.slopes.ui.epoxy

import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.ItemHeaderBinding
import com.zalmetix.slopes.ui.widget.AvatarImageView
import kotlin.math.roundToInt
import app.records.UserInfo

@EpoxyModelClass
abstract class HeaderItem : BaseEpoxyModel<ItemHeaderBinding>() {

    override fun getDefaultLayout(): Int {
        return R.layout.item_header
    }

    /**
     * Leading button params
     */
    @EpoxyAttribute
    @JvmField
    var leadingIconRes: Int = 0

    @EpoxyAttribute
    @JvmField
    var leadingDescription: String? = null

    @EpoxyAttribute
    @JvmField
    var leadingClickListener: View.OnClickListener? = null

    /**
     * IconButton attributes
     */
    @EpoxyAttribute
    @JvmField
    var secondaryIconRes: Int = 0

    @EpoxyAttribute
    @JvmField
    var iconTintColor: Int = R.color.primary_text

    @EpoxyAttribute
    @JvmField
    val alternateColor = R.color.on_primary_text

    @EpoxyAttribute
    @JvmField
    var secondaryDescription: String? = null

    @EpoxyAttribute
    @JvmField
    var secondaryClickListener: View.OnClickListener? = null

    /**
     * Secondary icon button params
     */
    @EpoxyAttribute
    @JvmField
    var tertiaryIconRes: Int = 0

    @EpoxyAttribute
    @JvmField
    var tertiaryDescription: String? = null

    @EpoxyAttribute
    @JvmField
    var tertiaryClickListener: View.OnClickListener? = null

    @EpoxyAttribute
    @JvmField
    var tertiaryEnabled = true

    /**
     * Tertiary icon button params
     */
    @EpoxyAttribute
    @JvmField
    var trailingIconRes: Int = 0

    @EpoxyAttribute
    @JvmField
    var trailingDescription: String? = null

    @EpoxyAttribute
    @JvmField
    var trailingClickListener: View.OnClickListener? = null

    @EpoxyAttribute
    @JvmField
    var trailingEnabled = true

    /**
     * Avatar user info
     */
    @EpoxyAttribute
    @JvmField
    var avatar: UserInfo? = null

    @EpoxyAttribute
    @JvmField
    var badgeVisible: Boolean = false

    /**
     * Avatar button params
     */
    @EpoxyAttribute
    @JvmField
    var avatarDescription: String? = null

    @EpoxyAttribute
    @JvmField
    var avatarClickListener: View.OnClickListener? = null

    /**
     * Title params
     */
    @EpoxyAttribute
    lateinit var title: String

    /**
     * Subtitle params
     */
    @EpoxyAttribute
    @JvmField
    var subtitle: String? = null

    /**
     * Dots params
     */
    @EpoxyAttribute
    @JvmField
    var showDots: Boolean = false

    @EpoxyAttribute
    @JvmField
    var currentPosition: Int = 0

    /**
     * Action button params
     */
    @EpoxyAttribute
    @JvmField
    var actionText: String? = null

    @EpoxyAttribute
    @JvmField
    var actionClickListener: WrappedEpoxyModelClickListener<*, *>? = null

    /**
     * Spacing/padding params
     */
    @EpoxyAttribute
    @JvmField
    var topSpacing: SpacingSize = SpacingSize.LARGE

    @EpoxyAttribute
    @JvmField
    var bottomSpacing: SpacingSize = SpacingSize.EXTRA_SMALL

    /**
     * Title appearance params
     */
    @EpoxyAttribute
    @JvmField
    var includeFontPadding: Boolean = true

    @EpoxyAttribute
    @JvmField
    var titleColor: Int = R.color.primary_text

    @EpoxyAttribute
    @JvmField
    var titleAppearance: Int = R.style.TextAppearance_Slopes_TitleLarge

    /** The header's background colour resource; 0 leaves it clear (the what's-new header is coloured). */
    @EpoxyAttribute
    @JvmField
    var backgroundColorRes: Int = 0

    /** The most lines the title takes. */
    @EpoxyAttribute
    @JvmField
    var maxLines: Int = Int.MAX_VALUE

    /**
     * Subtitle appearance params
     */
    @EpoxyAttribute
    @JvmField
    var subtitleColor: Int = R.color.primary_text

    @EpoxyAttribute
    @JvmField
    var subtitleAppearance: Int = R.style.TextAppearance_Slopes_BodyLarge

    @EpoxyAttribute
    @JvmField
    var subtitleTopSpacing: SpacingSize = SpacingSize.EXTRA_EXTRA_SMALL

    /**
     * Title and subtitle gravity
     */
    @EpoxyAttribute
    @JvmField
    var gravity: Int = Gravity.START

    /**
     * Dots indicator params
     */
    @EpoxyAttribute
    @JvmField
    val dotsMarginEnd = R.dimen.normal_spacing

    @EpoxyAttribute
    @JvmField
    var totalPositions: Int = 1

    /** A drawable resource shown before the title; 0 shows none. */
    @EpoxyAttribute
    @JvmField
    var icon: Int = 0

    /** The header's spacing in the style form: `style` sets the space above, `dividerStyle` the space below. */
    enum class Style(val spacing: SpacingSize) {
        DEFAULT(SpacingSize.DEFAULT),
        SMALL(SpacingSize.SMALL),
        NONE(SpacingSize.NONE)
    }

    /**
     * Spacing steps in dp. bindView turns dpSize into pixels with TypedValue.applyDimension and
     * rounds to the nearest pixel.
     */
    enum class SpacingSize(val dpSize: Float) {
        DEFAULT(24f),
        LARGE(32f),
        SMALL(16f),
        EXTRA_SMALL(8f),
        EXTRA_EXTRA_SMALL(4f),
        NONE(0f)
    }

    override fun bindView(binding: ItemHeaderBinding) {
        with(binding) {
            with(root) {
                // At density 2.625, LARGE (32 dp) gives 84.0, so 84 px, and EXTRA_SMALL (8 dp)
                // gives 21.0, so 21 px.
                val pxTopSpacing = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    topSpacing.dpSize,
                    resources.displayMetrics
                ).roundToInt()
                val pxBottomSpacing = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    bottomSpacing.dpSize,
                    resources.displayMetrics
                ).roundToInt()
                // Left and right padding from the layout are kept; only the top and bottom are
                // replaced.
                setPadding(paddingLeft, pxTopSpacing, paddingRight, pxBottomSpacing)
                // Clearing the background when the resource is 0 stops a recycled view from
                // keeping a colour from an earlier bind.
                if (backgroundColorRes != 0) setBackgroundColor(resources.getColor(backgroundColorRes, null)) else background = null
                titleView.apply {
                    text = title
                    setTextAppearance(titleAppearance)
                    setTextColor(resources.getColor(titleColor, null))
                    // Clearing first means a recycled view drops an earlier icon when icon is 0.
                    setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                    // The int overload takes resource ids, where 0 leaves the top, end and bottom
                    // positions empty.
                    if (icon != 0) setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0)
                    gravity = this@HeaderItem.gravity
                    includeFontPadding = this@HeaderItem.includeFontPadding
                    maxLines = this@HeaderItem.maxLines
                }

                subtitleView.apply {
                    text = subtitle
                    setTextAppearance(subtitleAppearance)
                    setTextColor(resources.getColor(subtitleColor, null))
                    gravity = this@HeaderItem.gravity
                    // Null and empty subtitles both hide the view, so it takes no space in the
                    // layout.
                    visibility = if (subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE

                    // Rewritten on every bind, so the margin always matches subtitleTopSpacing.
                    layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).also {
                        val pxTopSpacing = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            subtitleTopSpacing.dpSize,
                            resources.displayMetrics
                        ).roundToInt()
                        it.topMargin = pxTopSpacing
                    }
                }

                button.apply {
                    text = actionText
                    // The action button is hidden whenever actionText is null or empty.
                    visibility = if (actionText.isNullOrEmpty()) View.GONE else View.VISIBLE
                    // A null listener replaces any listener set by an earlier bind.
                    setOnClickListener(actionClickListener)
                }

                dotsIndicatorView.apply {
                    visibility = if (showDots) View.VISIBLE else View.GONE
                    layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).also {
                        it.marginEnd = resources.getDimensionPixelSize(dotsMarginEnd)
                    }
                    this.totalPositions = this@HeaderItem.totalPositions
                    this.currentPosition = this@HeaderItem.currentPosition
                }

                // Resolved once and shared as the tint of all four icon buttons.
                val iconTint = resources.getColor(iconTintColor, null)
                val iconTintState = ColorStateList.valueOf(iconTint)

                leadingIconButton.apply {
                    visibility = if (leadingIconRes != 0) View.VISIBLE else View.GONE
                    setIconResource(leadingIconRes)
                    setIconTint(iconTintState)
                    contentDescription = leadingDescription
                    setOnClickListener(leadingClickListener)
                }

                iconButton.apply {
                    visibility = if (secondaryIconRes != 0) View.VISIBLE else View.GONE
                    setIconResource(secondaryIconRes)
                    setIconTint(iconTintState)
                    contentDescription = secondaryDescription
                    setOnClickListener(secondaryClickListener)
                }

                secondaryIconButton.apply {
                    visibility = if (tertiaryIconRes != 0) View.VISIBLE else View.GONE
                    setIconResource(tertiaryIconRes)
                    setIconTint(iconTintState)
                    contentDescription = tertiaryDescription
                    setOnClickListener(tertiaryClickListener)
                    isEnabled = tertiaryEnabled
                    // The alpha follows tertiaryEnabled on every bind, so a recycled button does
                    // not keep the dimmed look from an earlier state.
                    alpha = if (tertiaryEnabled) 1f else 0.38f
                }

                tertiaryIconButton.apply {
                    visibility = if (trailingIconRes != 0) View.VISIBLE else View.GONE
                    setIconResource(trailingIconRes)
                    setIconTint(iconTintState)
                    contentDescription = trailingDescription
                    setOnClickListener(trailingClickListener)
                    isEnabled = trailingEnabled
                    alpha = if (trailingEnabled) 1f else 0.38f
                }

                // The avatar button is visible only when an avatar is given.
                accountAvatarButton.visibility = if (avatar != null) View.VISIBLE else View.GONE
                avatar?.let {
                    // A logged-in user gets the avatar URL, the initials (empty when null), the
                    // premium flag and no accessory. Otherwise the placeholder is tinted with the
                    // two colour resource ids.
                    if (it.isLoggedIn) {
                        accountAvatarImageView.loadAvatar(
                            it.avatarUrl,
                            it.initials.orEmpty(),
                            it.hasPremium,
                            AvatarImageView.Accessory.NONE
                        )
                    } else {
                        accountAvatarImageView.setPlaceholderTint(iconTintColor, alternateColor)
                    }

                    // The badge, content description and click listener are set only inside this
                    // block, that is, only for a non-null avatar.
                    accountUnreadDotView.visibility =
                        if (badgeVisible) View.VISIBLE else View.GONE
                    accountAvatarButton.contentDescription = avatarDescription
                    accountAvatarButton.setOnClickListener(avatarClickListener)
                }
            }
        }
    }
}
