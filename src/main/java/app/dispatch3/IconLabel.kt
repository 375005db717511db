package app.dispatch3

/**
 * The quick-start card's background: its title, the art drawn behind it and how the art is
 * turned ([rotation], degrees) and shifted ([offset], pixels on both axes).
 */
data class IconLabel(
    val title: String,
    val imageRes: Int,
    val rotation: Float,
    val offset: Float,
)
