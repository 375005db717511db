/*
 * Implements View.OnAttachStateChangeListener, with kind choosing the behavior and target cast to
 * a different type in each branch. On attach, kind 6 unregisters itself and initializes the target
 * view, kind 5 binds the view into a ViewLifecycleBinder, kind 2 adds a pre-draw listener, and
 * kinds outside 0 to 6 register a touch-exploration listener. On detach, kinds 0 and 1 remove a
 * global layout listener and then this listener, kinds 2 to 4 undo a listener registration, and
 * kind 5 moves the binder's lifecycle back to CREATED. Kind 6 has no detach work, and any other
 * kind removes the touch-exploration listener.
 */
package app.view

import librarymembers.*
import android.view.View
import android.view.accessibility.AccessibilityManager
import androidx.lifecycle.Lifecycle
import app.library.BottomSheetPreDrawListener
import app.lifecycle.ViewLifecycleBinder
import app.ui.callbacks.TouchExplorationView
import app.view.anim.ViewCompatHelper
import app.view.anim.ViewTagStore
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.behavior.HideViewOnScrollBehavior

class AttachStateListener(
    @JvmField val kind: Int,
    @JvmField val target: Any?
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: View) {
        when {
            kind == 6 -> {
                val v = target as View
                // Removing itself first makes this branch run once, even if the view is attached
                // again later.
                v.removeOnAttachStateChangeListener(this)
                // Reading the static field makes sure the tag store class is initialized.
                ViewTagStore.tags
                ViewCompatHelper.initView(v)
            }

            kind == 5 -> {
                (target as ViewLifecycleBinder).bindView(view)
            }

            kind == 2 -> {
                view.viewTreeObserver.addOnPreDrawListener(target as BottomSheetPreDrawListener)
            }

            // Reached only for kinds outside 0 to 6, since 2, 5 and 6 are matched above and 0, 1,
            // 3 and 4 are excluded here.
            kind != 0 && kind != 1 && kind != 3 && kind != 4 -> {
                val v = target as TouchExplorationView
                val manager: AccessibilityManager? = v.accessibilityManager

                // The listener is added only if it exists, a manager is available and the view is
                // still attached; otherwise attach does nothing for this kind.
                if (v.touchListener != null &&
                    manager != null &&
                    v.isAttachedToWindow
                ) {
                    manager.addTouchExplorationStateChangeListener(v.touchListener)
                }
            }
        }
    }

    override fun onViewDetachedFromWindow(view: View) {
        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    if (kind != 3) {
                        if (kind != 4) {
                            if (kind == 5) {
                                val binder = target as ViewLifecycleBinder
                                // The attached flag makes a second detach a no-op until it is set
                                // again.
                                if (binder.attached) {
                                    binder.attached = false
                                    // A binder with no owner at this point throws
                                    // IllegalStateException.
                                    val lifecycleOwner =
                                        binder.owner ?: error("Required value was null.")

                                    // Only move back to CREATED when the owner has at least reached it.
                                    if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                                        binder.registry.setState(Lifecycle.State.CREATED)
                                    }
                                }
                            } else if (kind != 6) {
                                val v = target as TouchExplorationView
                                val listener = v.touchListener

                                if (listener != null) {
                                    val manager = v.accessibilityManager

                                    if (manager != null) {
                                        manager.removeTouchExplorationStateChangeListener(
                                            listener
                                        )
                                    }
                                }
                            }
                        } else {
                            val behavior = target as HideViewOnScrollBehavior
                            val listener = behavior.c

                            if (listener != null) {
                                val manager = behavior.b

                                if (manager != null) {
                                    manager.removeTouchExplorationStateChangeListener(
                                        listener
                                    )
                                    // Clearing the field keeps a later detach from removing the
                                    // listener twice; it stays set when the manager is null.
                                    behavior.c = null
                                }
                            }
                        }
                    } else {
                        val behavior = target as HideBottomViewOnScrollBehavior
                        val listener = behavior.h

                        if (listener != null) {
                            val manager = behavior.g

                            if (manager != null) {
                                manager.removeTouchExplorationStateChangeListener(
                                    listener
                                )
                                // As in the kind 4 branch, h is cleared only when g was non-null.
                                behavior.h = null
                            }
                        }
                    }
                } else {
                    view.viewTreeObserver.removeOnPreDrawListener(target as BottomSheetPreDrawListener)
                }
            } else {
                val postResumeHelper = target as ResortSortOption
                val observer = postResumeHelper.observer

                if (observer != null) {
                    // A ViewTreeObserver that is no longer alive cannot be used, so it is replaced
                    // by the view's current observer before the layout listener is removed.
                    if (!observer.isAlive) {
                        postResumeHelper.observer = view.viewTreeObserver
                    }

                    postResumeHelper.observer
                        .removeGlobalOnLayoutListener(postResumeHelper.listener)
                }

                // Detaching also unregisters this listener, so kinds 0 and 1 run their detach work
                // once.
                view.removeOnAttachStateChangeListener(this)
            }
        } else {
            val service = target as DemService

            // Same dead-observer swap as the kind 1 branch, here on the DemService fields.
            if (service.observer != null) {
                if (!service.observer!!.isAlive) {
                    service.observer = view.viewTreeObserver
                }

                service.observer!!.removeGlobalOnLayoutListener(service.listener)
            }

            view.removeOnAttachStateChangeListener(this)
        }
    }
}
