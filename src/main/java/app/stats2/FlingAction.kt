package app.stats2

/**
 * An action row's icon tinted in one colour (AddItem's actionIcon; the craft trip's add row builds it
 * as TintedIcon(icon, color)): a drawable resource and a colour int.
 */
data class FlingAction(val actionIcon: Int, val actionColor: Int)
