/*
 * Builds a state reducer from a fixed id set. Kinds 0 and 1 set the inbox's initially unread ids,
 * with kind 1 merging them into the existing ones. Any other kind replaces the collection ids of a
 * feature edit draft.
 */
package app.dispatch

import app.library.edit.FeatureEditState
import app.util3.AppHelpers

class IdSetStateUpdater(
    val ids: Set<String>,
    val kind: Int,
) : (Any?) -> Any? {


    override fun invoke(initialState: Any?): Any? {
        when (this.kind) {
            0 -> {
                val s = initialState as InboxState
                return s.copy(initiallyUnreadIds = this.ids)
            }
            1 -> {
                val s = initialState as InboxState
                // The existing ids go first and the new ones second to AppHelpers.unionOfSets.
                return s.copy(initiallyUnreadIds = AppHelpers.unionOfSets(s.initiallyUnreadIds, this.ids))
            }
            else -> {
                val sVar = initialState as FeatureEditState
                return sVar.copy(
                    draft = sVar.draft.copy(
                        collectionIds = this.ids
                    )
                )
            }
        }
    }
}
