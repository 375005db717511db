package ui.poolingcontainer

import androidx.customview.poolingcontainer.PoolingContainerListener

/** The listeners a view keeps under its pooling-container holder tag, in the order added. */
class ListenerHolder {
    val listeners = ArrayList<PoolingContainerListener>()
}
