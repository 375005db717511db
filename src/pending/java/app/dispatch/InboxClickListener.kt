/*
 * Handles clicks for two unrelated views, chosen by which public constructor built the listener.
 * Kind 0 opens the inbox action menu for a notification, and kind 1 opens an attribution link from
 * a bottom sheet. The private constructor stores the three context objects untyped, so onClick
 * casts them back in the order each public constructor passed them. In kind 0 the flag is passed
 * on to the menu, and in kind 1 it decides whether the link may be resolved again.
 */
package app.dispatch

import android.view.View
import android.widget.TextView
import app.db.Notification2
import app.download.AsyncRunner
import app.links.LinkResolver
import app.ui.consent.Attribution
import app.ui.consent.AttributionBottomSheet
import com.zalmetix.slopes.ui.inbox.InboxFragment

class InboxClickListener private constructor(
    val kind: Int,
    val flag: Boolean,
    val owner: Any,
    val item: Any,
    val extra: Any,
) : View.OnClickListener {
    constructor(fragment: InboxFragment, notification: Notification2, actions: ArrayList<*>, z: Boolean) : this(0, z, fragment, notification, actions)
    constructor(sheet: AttributionBottomSheet, attribution: Attribution, z: Boolean, textView: TextView) : this(1, z, sheet, attribution, textView)


    override fun onClick(v: View) {
        when (this.kind) {
            0 -> {
                val fragment = this.owner as InboxFragment
                val notification = this.item as Notification2
                val actions = this.extra as ArrayList<*>
                fragment.showActionMenu(v, notification, actions, this.flag)
            }
            else -> {
                val sheet = this.owner as AttributionBottomSheet
                val attribution = this.item as Attribution
                val textView = this.extra as TextView
                var query = attribution.link
                // When there is no source or resolver, the attribution's own link is used.
                if (this.flag) {
                    // The sheet may build a replacement link for the current context
                    val source = sheet.linkSource
                    if (source != null) {
                        val resolver = source.target as LinkResolver?
                        if (resolver != null) {
                            query = resolver.resolve(sheet.context)
                        }
                    }
                }
                sheet.onLinkClicked()
                AsyncRunner.openLink(textView.context, query)
            }
        }
    }
}
