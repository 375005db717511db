package app.stats2

import com.zalmetix.slopes.ui.util.ImageSource

/** An image loaded from a URL (a resort logo, a friend's avatar); a null URL shows the placeholder. */
typealias ImageSource2 = ImageSource.Url

/** A tinted drawable resource as an image. */
typealias ImageSourceResource = ImageSource.Drawable

/** The action button's tinted icon of an add row (`AddItem`): the icon and its tint. */
typealias FlingAction = ImageSource.Drawable
