/*
 * Dispatches a single-argument call to one of ten branches picked by caseIndex, casting the
 * captured value and the argument to the types that branch expects. Five branches return an
 * updated copy of a UserState. The others fill an EpoxyController, push an update into a view
 * model, open an asset reader, build a styled text view, or run a captured function.
 */
package app.location

import app.filter.GateStatuses
import app.filter.LiftStatuses
import app.filter.TrailStatuses
import app.map.search.UserFeatureMatches
import app.map.search.MapSearchState as UserState
import app.logbook.timeline.TimelineClickListener
import app.onboarding.ProductMapUpdater
import app.onboarding.OnboardingViewModel
import app.release.WhatsNew

import com.airbnb.epoxy.EpoxyController
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.epoxy.HeaderItem_
import com.zalmetix.slopes.ui.messaging.WhatsNewButtonFooterItem_
import com.zalmetix.slopes.ui.messaging.WhatsNewItem_
import whatsnew.WhatsNewDialog
import android.content.res.AssetManager
import androidx.core.content.res.ResourcesCompat
import app.profile.CorrectionFeature
import com.zalmetix.slopes.ui.mapping.SearchRowLocationView
import com.google.android.material.textview.MaterialTextView
import java.io.InputStreamReader

/**
 * Single-argument callback that runs one of several small handlers, chosen by [caseIndex],
 * with [lambda] as the captured value.
 */
class ActionHandler(val caseIndex: Int,
               val lambda: Any?) : Function1<Any?, Any?> {

    /**
     * caseIndex is fixed at construction, so each instance always takes the same branch. An index
     * not listed throws IllegalArgumentException, and a lambda or p1 of the wrong type fails with
     * ClassCastException at its cast.
     */
    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            // Each filter branch returns a new state through copy, replacing one field and leaving
            // p1 itself unchanged.
            10 -> {
                val statuses = lambda as GateStatuses
                (p1 as UserState).copy(gateStatuses = statuses)
            }
            11 -> {
                val statuses = lambda as TrailStatuses
                (p1 as UserState).copy(trailStatuses = statuses)
            }
            12 -> {
                val statuses = lambda as LiftStatuses
                (p1 as UserState).copy(liftStatuses = statuses)
            }
            // Both user feature fields come from the same matches object, so the feature list and
            // its default ids are replaced together.
            21 -> {
                val matches = lambda as UserFeatureMatches
                (p1 as UserState).copy(userFeatures = matches.features,
                    defaultUserFeatureIds = matches.defaultIds)
            }
            // Builds the model list as a header, then one item per WhatsNew, then a footer. Add
            // order is display order, and the branch returns Unit.
            22 -> {
                val container = lambda as WhatsNewDialog
                val newItems = p1 as EpoxyController
                val header = HeaderItem_()
                header.id("header")
                header.title(container.getString(R.string.whats_new_header))
                header.backgroundColorRes(R.color.integration_disconnect_text)
                header.textAppearance(R.style.WhatsNewHeaderAppearance)
                header.maxLines(1)
                newItems.add(header)
                // A missing arguments bundle or key yields an empty list, so only the header and
                // footer are added.
                val whatsNews = container.arguments?.getParcelableArrayList<WhatsNew>("args_whats_news")
                    ?: ArrayList()
                for (newItem in whatsNews) {
                    val item = WhatsNewItem_()
                    // Ids join release version and index, so version "5.2" with index 0 gives
                    // "whats-new-5.2-0". Each version and index pair must be distinct for Epoxy
                    // ids to stay unique.
                    item.id("whats-new-" + newItem.release.version + "-" + newItem.index)
                    item.whatsNew(newItem)
                    newItems.add(item)
                }
                val footer = WhatsNewButtonFooterItem_()
                footer.id("button-footer")
                // Both listeners wrap the same dialog and differ only in their second argument.
                footer.primaryClickListener(TimelineClickListener(container, 0))
                footer.secondaryClickListener(TimelineClickListener(container, 1))
                newItems.add(footer)
                Unit
            }
            24 -> {
                val viewModel = lambda as OnboardingViewModel
                // The season pass product goes into the onboarding state (ProductMapUpdater target 0).
                @Suppress("UNCHECKED_CAST")
                viewModel.l(ProductMapUpdater(p1 as Map<String, Nothing>, 0))
                Unit
            }
            3 -> {
                // p1 is a name relative to the regions asset folder, so "alps.json" opens
                // "regions/alps.json". A missing asset throws IOException, and the caller must
                // close the returned reader.
                val stream = (lambda as AssetManager).open("regions/${p1 as String}")
                InputStreamReader(stream, Charsets.UTF_8)
            }

            9 -> {
                val rowView = lambda as SearchRowLocationView
                val text = p1 as String
                // The third argument is passed as the default style attribute.
                val textView = MaterialTextView(rowView.context, null, 2130970174)
                textView.text = text
                textView.setTextColor(ResourcesCompat.getColor(textView.resources, R.color.accent_green, null))
                textView.includeFontPadding = false
                textView
            }

            16 -> {
                val feature = lambda as CorrectionFeature
                (p1 as UserState).copy(correctionFeature = feature)
            }

            // Ignores p1 and returns whatever the captured function returns.
            25 -> {
                (lambda as () -> Any?).invoke()
            }

            else -> throw IllegalArgumentException("ActionHandler has no kind $caseIndex")
        }
    }

}
