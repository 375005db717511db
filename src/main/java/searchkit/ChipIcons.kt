package searchkit

import androidx.appcompat.content.res.AppCompatResources
import com.google.android.material.chip.Chip
import com.zalmetix.slopes.R

/** Shows a close icon on the chip, tinted like its text. */
fun Chip.configureCloseIcon() {
    val ctx = context
    closeIcon = AppCompatResources.getDrawable(ctx, R.drawable.cancel)
    closeIconTint = textColors
    isCloseIconVisible = true
    // Clicking the close icon acts like clicking the chip itself.
    setOnCloseIconClickListener { performClick() }
}

