package view.descendants

import android.view.View
import android.view.ViewGroup

/**
 * Returns a [Sequence] over this view, including self, and all of its descendant views.
 */
fun View.viewDescendants(): Sequence<View> = sequence {
    // The root is yielded first, since the iterator only covers its descendants.
    yield(this@viewDescendants)
    (this@viewDescendants as? ViewGroup)?.let { yieldAll(ViewTreeIterator(com.airbnb.epoxy.q0_2(it, 1))) }
}
