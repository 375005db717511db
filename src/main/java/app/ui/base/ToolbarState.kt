package app.ui.base

/**
 * How a screen wants the bottom navigation: [Default] keeps the usual bar; a [GuideCallback]
 * shows it as a solid bar at full height, or collapses it when hidden.
 */
sealed class ToolbarState {
    object Default : ToolbarState()
}

open class GuideCallback(val hidden: Boolean) : ToolbarState()
