/*
 * Walks a view and all of its descendants, calling onRelease on every listener stored under the
 * listener holder tag.
 */
package ui.poolingcontainer

import android.view.View
import androidx.core.view.allViews
import androidx.customview.poolingcontainer.R
import androidx.customview.poolingcontainer.PoolingContainerListener

object PoolingContainerListeners {

    val listenerHolderTagKey = R.id.pooling_container_listener_holder_tag

    val isPoolingContainerTagKey = R.id.is_pooling_container_tag

    fun assertNoPoolingListeners(view: View) {
        for (child in view.allViews) {

            // A view with no holder gets an empty one attached to its tag. Afterwards every view
            // in the tree carries a holder, and the release loop runs zero times for that view.
            val holder = child.getTag(listenerHolderTagKey) as ListenerHolder? ?: ListenerHolder().also {
                child.setTag(listenerHolderTagKey, it)
            }

            val listeners = holder.listeners
            // Listeners are released from the last one to the first
            for (i in listeners.lastIndex downTo 0) {
                listeners[i].onRelease()
            }
        }
    }
}
