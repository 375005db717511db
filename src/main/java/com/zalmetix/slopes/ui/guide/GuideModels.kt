package com.zalmetix.slopes.ui.guide

import android.view.View
import android.widget.TextView
import androidx.fragment.app.findFragment
import app.db.RecentRow
import app.deeplink.ScreenNavigator
import app.library.LabelColor
import app.library.LibraryViews
import app.records.UserInfo
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.epoxy.CardWrapperGroupModel
import com.zalmetix.slopes.ui.library.LibraryRowItem_
import recents.CardWrapperGroup

/** The guide sheet's greeting: the user's short name, or a plain greeting when there is none. */
class GreetingItem : EpoxyModel<TextView>() {
    var user: UserInfo? = null

    fun user(user: UserInfo) = apply { this.user = user }

    override fun getDefaultLayout(): Int = R.layout.item_guide_greeting

    override fun bind(view: TextView) {
        val name = user?.shortName?.takeIf { it.isNotBlank() }
        view.text = if (name != null) view.context.getString(R.string.guide_greeting, name)
            else view.context.getString(R.string.guide_greeting_anonymous)
    }

    override fun equals(other: Any?) = other is GreetingItem && super.equals(other) && user == other.user

    override fun hashCode() = 31 * super.hashCode() + user.hashCode()
}

fun EpoxyController.greetingItem(block: GreetingItem.() -> Unit) = add(GreetingItem().apply(block))

/** What the recent activity group shows: the user's library items touched last. */
class RecentActivityGroup {
    var user: UserInfo? = null
    var recents: List<RecentRow> = emptyList()

    fun user(user: UserInfo) { this.user = user }

    fun recents(recents: List<RecentRow>) { this.recents = recents }
}

/**
 * The recents as one card group, a card a row (ids from [CardWrapperGroup.cardId], so the guide's
 * card group can swipe them away); a tap opens the item in the guide's sheet.
 */
fun EpoxyController.buildRecentActivityGroup(block: RecentActivityGroup.() -> Unit) {
    val recents = RecentActivityGroup().apply(block).recents
    recents.forEachIndexed { index, row ->
        val item = LibraryRowItem_()
            .id(row.id)
            .rowId(row.id)
            .fallbackIconRes(R.drawable.ic_collection_24px)
            .tintColor(if (LibraryViews.isPrimary(row)) LibraryViews.tealArgb else LabelColor.fromName(row.color).argb)
            .title(row.name)
            .showBadge(row.hidden)
            .clickListener(View.OnClickListener { view ->
                view.findFragment<GuideFragment>().cardWrapperGroup.open(row.id)
            })
        add(CardWrapperGroupModel(item, index == 0, index == recents.lastIndex).apply { id(CardWrapperGroup.cardId(row.id)) })
    }
}

/** The item sheet peeks above the bottom navigation bar. */
internal val ScreenNavigator.sheetPeekHeight: Int get() = bottomNavHeight
