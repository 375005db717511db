package app.logbook

import androidx.annotation.ColorRes

/** A trip's colours in the logbook: [primary] for its trip item, [secondary] for its days' rows. */
data class TripPalette(@ColorRes val primary: Int, @ColorRes val secondary: Int)
