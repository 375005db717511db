package chips

import app.search.ResortResults
import com.google.android.material.chip.Chip
import searchkit.FilterPopup

/** The filter menu open under a chip, with the resort results it was built from. */
data class ActiveChipPopup(val menu: FilterPopup, val chip: Chip, val results: ResortResults?)
