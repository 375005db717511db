package app.mapsearch

import androidx.core.graphics.Insets

/**
 * A view that hands the window insets it receives on to its [listeners] (HostListener each):
 * [insets] with the bars as shown, [insetsIgnoringVisibility] with hidden bars counted too.
 */
interface ViewHolderHost {
    val listeners: List<*>
    var insets: Insets
    var insetsIgnoringVisibility: Insets
}

/** One of a [ViewHolderHost]'s listeners: keeps the host's last insets and lays itself out by them. */
interface HostListener {
    var insets: Insets
    var insetsIgnoringVisibility: Insets

    /** Applies [insets] and [insetsIgnoringVisibility] to this listener's views. */
    fun applyInsets()
}
