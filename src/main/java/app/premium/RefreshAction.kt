package app.premium

/** Something a layout or scroll change makes a screen apply again. */
fun interface RefreshAction {
    operator fun invoke()
}
