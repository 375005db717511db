/*
 * Epoxy model for the event details card that renders the description, rules and additional info
 * as Markdown. Each bind collapses the extra section and shows the more button again. Tapping the
 * button reveals the section and makes the button invisible, so it still keeps its space. The
 * website button and its divider show only for a non-empty websiteUrl.
 */
package com.zalmetix.slopes.ui.event

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemEventOverviewDetailsBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import com.zalmetix.slopes.vo.EventDetail
import io.noties.markwon.Markwon

@EpoxyModelClass
abstract class EventOverviewDetailsItem : BaseEpoxyModel<ItemEventOverviewDetailsBinding>() {
    @EpoxyAttribute
    lateinit var eventDetail: EventDetail

    @EpoxyAttribute
    var showActionRow: Boolean = false

    @EpoxyAttribute
    lateinit var websiteClickListener: View.OnClickListener

    override fun getDefaultLayout(): Int = R.layout.item_event_overview_details

    override fun bindView(binding: ItemEventOverviewDetailsBinding): Unit = with(binding) {
        val context = root.context
        // A new Markwon instance is created on every bind. A null description, rules or additional
        // info renders as empty text.
        val markwon = Markwon.create(context)
        markwon.setMarkdown(headline, eventDetail.description.orEmpty())
        markwon.setMarkdown(description, eventDetail.rules.orEmpty())
        markwon.setMarkdown(info, eventDetail.additionalInfo.orEmpty())
        groupActions.visibility = if (showActionRow) View.VISIBLE else View.GONE
        // Reset on each bind so a recycled view does not stay expanded.
        groupMore.visibility = View.GONE
        buttonMore.visibility = View.VISIBLE
        buttonMore.setOnClickListener {
            groupMore.visibility = View.VISIBLE
            buttonMore.visibility = View.INVISIBLE
        }
        val hasWebsite = !eventDetail.websiteUrl.isNullOrEmpty()
        buttonWebsite.visibility = if (hasWebsite) View.VISIBLE else View.GONE
        websiteDivider.visibility = if (hasWebsite) View.VISIBLE else View.GONE
        // The click listener is attached even when the button is hidden.
        buttonWebsite.setOnClickListener(websiteClickListener)
    }
}
