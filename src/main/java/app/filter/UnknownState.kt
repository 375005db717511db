/*
 * Wraps a Throwable as a NavigationException; toString shows only the wrapped throwable.
 */
package app.filter

data class UnknownState(val original: Throwable) : NavigationException(null) {
    override fun toString(): String = "Unknown(original=$original)"
}
