/*
 * Handles a long press whose meaning is chosen by kind, with target and ctx cast differently in
 * each case. Kinds 0 to 2 repeat the click handler's actions on a ResortNameSearch with a Context
 * and consume the event. Any other kind treats target as a RecyclerView.ViewHolder and ctx as an
 * AttachTarget, resolves the bound adapter item through FastAdapter view tags, and returns false.
 */
package app.resort.links

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.R
import adapters.AdapterTag
import adapters.AttachCallback
import adapteritems.AdapterItem
import items.ResortSearchFilter
import hooks.AttachTarget

class LinkLongClickListener(val kind: Int, val target: Any?, val ctx: Any?) : View.OnLongClickListener {
    override fun onLongClick(v: View?) : Boolean {
        var r: Int = this.kind
        var d: String? = null
        when(r) {
            0 -> {
                r = 0
            }
            1 -> {
                r = 1
            }
            2 -> {
                r = 2
            }
            else -> {
                r = 3
            }
        }
        when(r) {
            0 -> {
                val resort = target as ResortNameSearch
                // A wrong target type or a null ctx throws here; only exceptions from
                // startActivity are caught.
                val context = (ctx as Context?)!!
                try {
                    var u = resort.info.url
                    if (u == null) {
                        u = ""
                    }
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(u)))
                } catch(e: Exception) { }
                // Returning true marks the long press as consumed.
                return true
            }
            1 -> {
                val resort = target as ResortNameSearch
                val context = (ctx as Context?)!!
                try {
                    var u = resort.info.url
                    if (u == null || u.length <= 0) {
                        u = null
                    }
                    var u2: String?
                    if (u != null) {
                        u2 = u
                    } else {
                        var f = resort.info.friends
                        if (f != null) {
                            d = f.url
                        }
                        u2 = d
                        if (u2 == null) {
                            u2 = ""
                        }
                    }
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(u2)))
                } catch(e: Exception) { }
                return true
            }
            2 -> {
                val resort = target as ResortNameSearch
                val context = (ctx as Context?)!!
                ResortNameSearch.Companion.open(context, resort.name, resort.info)
                return true
            }
        }
        // Reached only for kinds other than 0, 1 and 2, since each of those returns.
        val holder = target as RecyclerView.ViewHolder
        val hook = ctx as AttachTarget<*>
        val tag = holder.itemView.getTag(R.id.fastadapter_item_adapter)
        val adapterTag: AdapterTag<*>? = if (tag is AdapterTag<*>) tag else null
        var adapterItem: AdapterItem? = null
        if (adapterTag != null) {
            var adapterPosition: Int = holder.adapterPosition
            // NO_POSITION means the holder is not bound to an adapter position, so the lookup is
            // skipped.
            if (adapterPosition != RecyclerView.NO_POSITION) {
                val itemTag = holder.itemView?.getTag(R.id.fastadapter_item)
                if ((itemTag as? ResortSearchFilter) != null) {
                    // Throws ClassCastException when ctx is an AttachTarget but not an
                    // AttachCallback.
                    hook as AttachCallback<*>
                    if (adapterPosition >= 0 && adapterPosition < adapterTag.getSize()) {
                        // Throws NullPointerException if the adapter tag has no owner.
                        adapterTag.getOwner()!!
                        val items = adapterTag.getItems()
                        var index = items.indexOfKey(adapterPosition)
                        if (index < 0) {
                            // A negative index is inverted and reduced by one to take the
                            // preceding entry; for example, -3 becomes 2, then 1.
                            index = index.inv() - 1
                        }
                        adapterItem = items.valueAt(index) as AdapterItem?
                    }
                    if (adapterItem != null) {
                        val extensions = adapterTag.getExtensions().values.iterator()
                        if (extensions.hasNext()) {
                            // No registered extension can have the expected type, so the cast always fails
                            extensions.next()!!
                            throw ClassCastException()
                        }
                    }
                }
            }
        }
        // Every path that gets here, including a missing tag or item, returns false, so the long
        // press stays unconsumed.
        return false
    }
}
