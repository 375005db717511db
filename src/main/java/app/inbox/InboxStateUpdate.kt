/*
 * State reducer that either replaces initiallyUnreadIds or adds ids to it.
 */
package app.inbox

class InboxStateUpdate(val ids: Set<String>, val kind: Int) : (InboxState) -> InboxState {
    /**
     * Kind 0 replaces the set. Any other kind takes the union, so duplicate ids collapse.
     */
    override fun invoke(state: InboxState) = when (kind) {
        0 -> state.copy(initiallyUnreadIds = ids)
        else -> state.copy(initiallyUnreadIds = state.initiallyUnreadIds + ids)
    }
}
