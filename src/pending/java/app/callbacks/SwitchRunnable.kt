/*
 * Runs one of three deferred UI actions picked by kind: applying a typeface and style to a
 * TextView (kind 0), completing a swipe through an ItemTouchHelper once its animations settle
 * (kind 1), or calling T on a BottomSheetBehavior (any other kind). The style field serves each of
 * them in turn, as the typeface style, the value given to onSwiped, or T's second argument, and
 * kind 1 reposts itself on the RecyclerView until the swipe can be delivered.
 */
package app.callbacks

import librarymembers.*
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import app.swipe.AsyncRunner
import app.tracks.ItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import app.tracks.SwipeItemState
import com.airbnb.epoxy.L_2
import com.google.android.material.bottomsheet.BottomSheetBehavior

class SwitchRunnable : Runnable {
    val kind: Int
    val payload: Any?
    val target: Any?
    val style: Int

    constructor(style: Int, kind: Int, payload: Any?, target: Any?) {
        this.kind = kind
        this.payload = payload
        this.target = target
        this.style = style
    }

    /**
     * Builds a kind-0 runnable; paintFlags becomes the style handed to setTypeface.
     */
    constructor(tv: TextView, font: Typeface, paintFlags: Int) {
        this.kind = 0
        this.target = tv
        this.payload = font
        this.style = paintFlags
    }

    override fun run() {
        when (kind) {
            0 -> (target as TextView).setTypeface(payload as Typeface, style)
            1 -> {
                val swipeItem = target as SwipeItemState
                val holder = swipeItem.viewHolder
                val context = payload as ItemTouchHelper
                val attachedRv = context.recyclerView
                // If the RecyclerView is detached, L is false, the swipe is overridden or the
                // holder has no adapter position (-1), the run ends without reposting and the
                // swipe is dropped.
                if (attachedRv != null && attachedRv.L && !swipeItem.overridden && holder.adapterPosition() != -1) {
                    val itemAnimator: ItemAnimator? = context.recyclerView.itemAnimator
                    if (itemAnimator == null || !itemAnimator.isRunning()) {
                        // Retry on the next frame while any pending animation has not ended yet
                        for (s in context.pendingAnimations) {
                            // A single pending animation that has not ended defers the whole swipe
                            // to a later post.
                            if (!(s as SwipeItemState).ended) {
                                context.recyclerView.post(this)
                                return
                            }
                        }
                        val callback = context.touchCallback
                        val swipedHolder = holder as L_2
                        swipedHolder.s()
                        val model = swipedHolder.u
                        val itemView = swipedHolder.a
                        val adapterPosition = swipedHolder.c()
                        // The model must pass h, otherwise the swipe fails with an exception
                        // naming the model's class.
                        if (!callback.h(model)) {
                            throw IllegalStateException("A model was swiped that is not a valid target: " + model.javaClass)
                        }
                        // Only when A is 1 is the swipe delivered, to B as an AsyncRunner; any
                        // other value ends the run with no call.
                        when (callback.A) {
                            1 -> (callback.B as AsyncRunner).onSwiped(adapterPosition, style, itemView, model)
                        }
                        return
                    }
                    // Reached while the item animator is still running, so the check is retried
                    // after it.
                    context.recyclerView.post(this)
                }
            }
            else -> (payload as BottomSheetBehavior<*>).T(target as View, style, false)
        }
    }
}
