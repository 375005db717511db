package U6

/** Material's chip drawable under its short name. */
typealias f = com.google.android.material.chip.ChipDrawable
