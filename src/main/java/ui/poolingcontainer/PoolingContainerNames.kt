package ui.poolingcontainer

/** The served listener type of androidx.customview.poolingcontainer. */
typealias PoolingContainerListener = androidx.customview.poolingcontainer.PoolingContainerListener

/** The listeners a view keeps under its pooling-container holder tag, in the order added. */
class ListenerHolder {
    val listeners = ArrayList<PoolingContainerListener>()
}
