package fragments

/** How a tab screen shows itself in the main activity: whether it draws under the status bar. */
interface ScreenOptions {
    val drawsUnderStatusBar: Boolean
}

/** The options a screen declares by value. */
data class DefaultScreenOptions(override val drawsUnderStatusBar: Boolean) : ScreenOptions
