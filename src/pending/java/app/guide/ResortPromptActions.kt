/*
 * Handles two guide screen callbacks: clicks on the home resort prompt card, and a list of URIs
 * handed over for import. The action value fixed at construction chooses what a card click does.
 */
package app.guide

import librarymembers.*
import android.net.Uri
import android.view.View
import androidx.core.content.edit
import app.activity.importer.ImportMode
import app.lambda.NavigationAction
import app.ui.decor.CardBindingHolder
import app.util4.CommonUtils
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.guide.GuideFragment
import com.zalmetix.slopes.ui.resorts.HomeResortPromptItem_

class ResortPromptActions(
    val fragment: GuideFragment,
    val action: Int,
) : t.b_2<List<Uri>>, com.airbnb.epoxy.f0_2<HomeResortPromptItem_, CardBindingHolder> {

    override fun d(
            model: HomeResortPromptItem_?,
            parentView: CardBindingHolder?,
            clickedView: View?,
    ) {
        when (action) {
            // Action 1 opens setup; any other value records the dismissal, then asks the view
            // model to recompute showHomeResortPrompt so the card hides at once.
            1 -> CommonUtils.safeNavigateByAction(fragment, NavigationAction(R.id.nav_setup))
            else -> {
                val viewModel = fragment.viewModel
                viewModel.slopesSettings.sharedPreferences.edit {
                    putBoolean("pref_home_resort_prompt_dismissed", true)
                }
                viewModel.updateResortPrompt()
            }
        }
    }

    override fun f(uris: List<Uri>) {
        // An empty list, or a fragment with no context, does nothing; otherwise the URIs are
        // imported in GUIDE mode.
        if (uris.isNotEmpty()) {
            val context = fragment.context

            if (context != null) {
                fragment.bulkImporter.importUris(
                        context,
                        fragment.importView,
                        uris,
                        ImportMode.GUIDE,
                )
            }
        }
    }
}
