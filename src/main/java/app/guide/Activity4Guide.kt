package app.guide

/**
 * The bottom navigation's full height in pixels, as measured once the bar is laid out (0 until
 * then). The screens animate the bar back to this height when they show it.
 */
object Activity4Guide {
    @JvmStatic
    var bottomNavHeight: Int = 0
}
