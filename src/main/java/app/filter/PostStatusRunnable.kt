package app.filter

import android.content.Context
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zalmetix.slopes.R

/**
 * Runs on the main thread after a feature lookup found no resort for [chip]: logs the failed
 * lookup (whether the feature itself [exists]) and tells the user the navigation data could not
 * be loaded.
 */
class PostStatusRunnable(
    private val repository: LiveResortRepository,
    private val chip: FilterChip,
    private val exists: Boolean,
    private val context: Context,
) : Runnable {
    override fun run() {
        val errors = if (repository.hadError) " NavigationHelper has errors." else ""
        Ze.d_2.a.l("Couldn't look up ${chip.type} with ID $chip. Has feature? $exists.$errors")
        MaterialAlertDialogBuilder(context)
            .setTitle(R.string.lookup_error_title)
            .setMessage(R.string.navigation_data_failed_error_message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
