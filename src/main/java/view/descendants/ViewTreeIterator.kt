package view.descendants

import android.view.View
import android.view.ViewGroup

/**
 * Depth-first iterator over a view tree. Each view is returned before its children.
 */
class ViewTreeIterator(startIterator: com.airbnb.epoxy.q0_2) : Iterator<View> {
    /**
     * Starts at the children of the root; the root itself is never returned by this iterator.
     */
    private var current: Iterator<View> = startIterator
    private val stack = ArrayList<Iterator<View>>()

    override fun hasNext() = current.hasNext()

    override fun next(): View {
        val nodeView = current.next()
        // Only a ViewGroup with at least one child is descended into; an empty group is treated
        // like a leaf.
        val groupIterator: Iterator<View>? = (nodeView as? ViewGroup)?.let { com.airbnb.epoxy.q0_2(it, 1) }
        when {
            groupIterator != null && groupIterator.hasNext() -> {
                // The parent level is saved so traversal resumes with the next sibling once this
                // subtree is exhausted.
                stack.add(current)
                current = groupIterator
            }

            // Climb back up until a level with views left is found.
            else -> while (!current.hasNext() && stack.isNotEmpty()) {
                current = stack.last()
                stack.removeAt(stack.lastIndex)
            }
        }

        return nodeView
    }
}
