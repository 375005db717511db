/*
 * Fills an Epoxy controller with resort picker rows read from SelectResortState: headers, two-line
 * resort items and empty-state text rows. Each resort item's Epoxy id carries a section prefix, so
 * one resort can appear in two sections of the same controller without an id clash. Each item's
 * raw resort id goes in modelId for the click handler. Closed resorts show a resource string and a
 * second color in place of the location line.
 */
package app.logbook

import androidx.datastore.preferences.protobuf.e0_2
import app.common.ActivityNotificationFactory
import app.common.ImageSource2
import com.airbnb.mvrx.Success
import com.airbnb.epoxy.EpoxyController
import com.zalmetix.slopes.ui.epoxy.HeaderItem
import com.zalmetix.slopes.ui.epoxy.HeaderItem_
import com.zalmetix.slopes.ui.epoxy.SquareImageTwoLineItem_
import com.zalmetix.slopes.ui.epoxy.TextItem_

// Kind 0 builds the current selection and the visited resorts, any other kind the online search results.
class ResortListBuilder(private val fragment: SelectResortDialogFragment, private val kind: Int) :
    Function2<EpoxyController, SelectResortState, Unit> {
    /**
     * Runs on each model build with the state of that moment. It only reads the state and adds
     * models, so the rows shown depend entirely on the selection and the Async statuses.
     */
    override fun invoke(epoxyController: EpoxyController, selectResortState: SelectResortState) {
        when (kind) {
            0 -> {
                val visitedResorts = selectResortState.visitedResorts
                val selectedLocation = selectResortState.selectedLocation
                val noSelection: Boolean
                // With a selection, a small header and one item for that resort come first.
                // noSelection records whether they were skipped so the visited header below can
                // choose its style.
                if (selectedLocation != null) {
                    val headerItemModel_ = e0_2.l("current-selection-header")
                    headerItemModel_.setStyle(HeaderItem.Style.SMALL)
                    headerItemModel_.setTitle(fragment.resources.getString(2132018908))
                    epoxyController.add(headerItemModel_)
                    val resort = selectedLocation.resort
                    val resortId = resort.resortId
                    val squareImageTwoLineItemModel_ = SquareImageTwoLineItem_()
                    val closedOn = resort.closedOn
                    // The "current-resort-" prefix keeps this id distinct from the same resort's
                    // "visited-resort-" row, because Epoxy ids must be unique within one
                    // controller.
                    squareImageTwoLineItemModel_.id("current-resort-" + resortId)
                    // The raw resort id is what ResortClickHandler reads back through modelId()
                    // when the row is clicked.
                    squareImageTwoLineItemModel_.setModelId(resortId)
                    squareImageTwoLineItemModel_.setStatus("current")
                    squareImageTwoLineItemModel_.setImageSource(ImageSource2(resort.logoUrl))
                    squareImageTwoLineItemModel_.setTitle(
                        ActivityNotificationFactory.resortDisplayName(resort, fragment.languageManager)
                    )
                    // When closedOn is null the subtitle is the location name in the first color
                    // resource; otherwise it is a resource string in the second color.
                    squareImageTwoLineItemModel_.setSubtitle(
                        if (closedOn == null) resort.locationName else fragment.getString(2132018777)
                    )
                    squareImageTwoLineItemModel_.setSubtitleColor(if (closedOn == null) 2131101205 else 2131100770)
                    noSelection = false
                    squareImageTwoLineItemModel_.setClickListener(ResortClickHandler(fragment, 0))
                    epoxyController.add(squareImageTwoLineItemModel_)
                } else {
                    noSelection = true
                }
                // The visited section appears only after the list has loaded. While it is
                // Uninitialized, Loading or Fail, nothing is added, not even its header.
                if (visitedResorts is Success) {
                    val headerItemModel_ = e0_2.l("visited-header")
                    // The header is small when it is the first header, that is when no selection
                    // was shown, and uses the default style when it follows the current-selection
                    // section.
                    headerItemModel_.setStyle(if (noSelection) HeaderItem.Style.SMALL else HeaderItem.Style.DEFAULT)
                    headerItemModel_.setTitle(fragment.resources.getString(2132018912))
                    epoxyController.add(headerItemModel_)
                    val resorts = visitedResorts.value
                    for (resortInfo in resorts) {
                        val squareImageTwoLineItemModel_ = SquareImageTwoLineItem_()
                        val resortId = resortInfo.id
                        val closedOn = resortInfo.closedOn
                        squareImageTwoLineItemModel_.id("visited-resort-" + resortId)
                        squareImageTwoLineItemModel_.setModelId(resortInfo.id)
                        squareImageTwoLineItemModel_.setStatus("visited")
                        squareImageTwoLineItemModel_.setImageSource(ImageSource2(resortInfo.logo))
                        squareImageTwoLineItemModel_.setTitle(
                            ActivityNotificationFactory.resortDisplayName(resortInfo, fragment.languageManager)
                        )
                        squareImageTwoLineItemModel_.setSubtitle(
                            if (closedOn == null) resortInfo.locationName else fragment.getString(2132018777)
                        )
                        squareImageTwoLineItemModel_.setSubtitleColor(if (closedOn == null) 2131101205 else 2131100770)
                        squareImageTwoLineItemModel_.setClickListener(ResortClickHandler(fragment, 1))
                        epoxyController.add(squareImageTwoLineItemModel_)
                    }
                    // A loaded but empty list still shows the header plus one text row. It uses
                    // the same string resource as the online section's empty text.
                    if (resorts.isEmpty()) {
                        val textItemModel_ = TextItem_()
                        textItemModel_.id("visited-empty")
                        textItemModel_.setText(fragment.getString(2132018909))
                        textItemModel_.setTextColor(2131101205)
                        epoxyController.add(textItemModel_)
                    }
                }
            }
            else -> {
                // The online header is added on every build, unlike the visited header, so it
                // shows before results arrive.
                val headerItemModel_ = HeaderItem_()
                headerItemModel_.id("online-header")
                headerItemModel_.setStyle(HeaderItem.Style.SMALL)
                headerItemModel_.setTitle(fragment.resources.getString(2132018910))
                epoxyController.add(headerItemModel_)
                val onlineResorts = selectResortState.onlineResorts
                // Every status other than Success, including loading and failure, falls to the
                // else branch and shows the same text as an empty result list. Both text rows use
                // the id "online-empty", which never clashes because only one branch runs per
                // build.
                if (onlineResorts is Success) {
                    val searchResults = onlineResorts.value.resorts
                    for (resortDetail in searchResults) {
                        val squareImageTwoLineItemModel_ = SquareImageTwoLineItem_()
                        val resortId = resortDetail.resortId
                        val closedOn = resortDetail.closedOn
                        squareImageTwoLineItemModel_.id("online-resort-" + resortId)
                        squareImageTwoLineItemModel_.setModelId(resortDetail.resortId)
                        squareImageTwoLineItemModel_.setStatus("online")
                        squareImageTwoLineItemModel_.setImageSource(ImageSource2(resortDetail.logoUrl))
                        // Online results use resortName as given, without resortDisplayName or the
                        // language manager.
                        squareImageTwoLineItemModel_.setTitle(resortDetail.resortName)
                        squareImageTwoLineItemModel_.setSubtitle(
                            if (closedOn == null) resortDetail.locationName else fragment.getString(2132018777)
                        )
                        squareImageTwoLineItemModel_.setSubtitleColor(if (closedOn == null) 2131101205 else 2131100770)
                        // Kind 2 marks the row as an online result for ResortClickHandler.
                        squareImageTwoLineItemModel_.setClickListener(ResortClickHandler(fragment, 2))
                        epoxyController.add(squareImageTwoLineItemModel_)
                    }
                    if (searchResults.isEmpty()) {
                        val textItemModel_2 = TextItem_()
                        textItemModel_2.id("online-empty")
                        textItemModel_2.setText(fragment.getString(2132018909))
                        textItemModel_2.setTextColor(2131101205)
                        epoxyController.add(textItemModel_2)
                    }
                } else {
                    val textItemModel_ = TextItem_()
                    textItemModel_.id("online-empty")
                    textItemModel_.setText(fragment.getString(2132018909))
                    textItemModel_.setTextColor(2131101205)
                    epoxyController.add(textItemModel_)
                }
            }
        }
    }
}
