/*
 * Tells a RecyclerView diff whether two entries are the same item and whether their contents
 * changed. With kind fixed at 1, entries are cast to EpoxyModel, matched by id() and compared by
 * equals, and a changed entry carries a DiffPayload built from the old model.
 */
package logbook

import app.db.Friend
import androidx.recyclerview.widget.DiffUtil
import com.airbnb.epoxy.DiffPayload
import com.airbnb.epoxy.EpoxyModel

class LogbookDiffCallback : DiffUtil.ItemCallback<kotlin.Any>() {
  val kind: Int = 1

  override fun areContentsTheSame(oldItem: kotlin.Any, newItem: kotlin.Any): Boolean = when (kind) {
    0 -> (oldItem as Friend) == (newItem as Friend)
    else -> (oldItem as EpoxyModel<*>) == (newItem as EpoxyModel<*>)
  }

  override fun areItemsTheSame(oldItem: kotlin.Any, newItem: kotlin.Any): Boolean = when (kind) {
    0 -> (oldItem as Friend).id == (newItem as Friend).id
    else -> (oldItem as EpoxyModel<*>).id() == (newItem as EpoxyModel<*>).id()
  }

  override fun getChangePayload(oldItem: kotlin.Any, newItem: kotlin.Any): kotlin.Any? = when (kind) {
    1 -> DiffPayload(oldItem as EpoxyModel<*>)
    else -> super.getChangePayload(oldItem, newItem)
  }
}
