/*
 * Forwards view attach and detach callbacks to one target, chosen by the kind given at
 * construction: 0 and 1 are two popup types, 2 is a touch-exploration view, 3 and 4 are two
 * hide-on-scroll behaviors, and any other value is a map view lifecycle owner. The target is cast
 * to the type its kind implies, so a mismatched pair fails with ClassCastException when the
 * callback fires. On attach, only kind 2 and the lifecycle owner do anything. On detach, each kind
 * unregisters a listener or, for the lifecycle owner, steps its lifecycle back.
 */
package app.core

import librarymembers.*
import android.view.View
import android.view.accessibility.AccessibilityManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import app.mapview.MapViewLifecycleOwner
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.behavior.HideViewOnScrollBehavior
import widget.TouchExplorationView

class AttachStateListener(@JvmField val target: Any?, @JvmField val kind: Int) : View.OnAttachStateChangeListener {

    private fun onCascadingPopupAttached(view: View) {}

    private fun onSinglePopupAttached(view: View) {}

    private fun onBottomBehaviorAttached(view: View) {}

    private fun onViewBehaviorAttached(view: View) {}

    override fun onViewAttachedToWindow(view: View) {
        when (kind) {
            // Popup kinds need no attach work; they act only on detach.
            0, 1 -> {}
            2 -> {
                val host = target as TouchExplorationView
                val manager: AccessibilityManager? = host.accessibilityManager
                val listener = host.touchExplorationListener
                // Registers only when the listener and manager both exist and the host reports
                // itself attached.
                if (listener != null && manager != null && host.isAttachedToWindow) {
                    manager.addTouchExplorationStateChangeListener(listener)
                }
            }
            // The behavior kinds return without action, and every other value reaches the
            // lifecycle owner.
            3, 4 -> return
            else -> (target as MapViewLifecycleOwner).onAttached(view)
        }
    }

    override fun onViewDetachedFromWindow(view: View) {
        when (kind) {
            0 -> {
                val popup = target as CascadingPopup
                val observer = popup.treeObserver
                if (observer != null) {
                    if (!observer.isAlive) {
                        // A ViewTreeObserver that is no longer alive throws when used, so the
                        // detaching view's current observer replaces it before the layout listener
                        // is removed.
                        popup.treeObserver = view.viewTreeObserver
                    }
                    popup.treeObserver!!.removeGlobalOnLayoutListener(popup.globalLayoutListener)
                }
                // The listener removes itself, so this popup cleanup runs at most once per
                // registration.
                view.removeOnAttachStateChangeListener(this)
            }
            1 -> {
                val popup = target as SinglePopup
                val observer = popup.treeObserver
                if (observer != null) {
                    if (!observer.isAlive) {
                        popup.treeObserver = view.viewTreeObserver
                    }
                    popup.treeObserver!!.removeGlobalOnLayoutListener(popup.globalLayoutListener)
                }
                view.removeOnAttachStateChangeListener(this)
            }
            2 -> {
                val host = target as TouchExplorationView
                val listener = host.touchExplorationListener
                if (listener != null) {
                    val manager: AccessibilityManager? = host.accessibilityManager
                    manager?.removeTouchExplorationStateChangeListener(listener)
                }
            }
            3 -> {
                val behavior = target as HideBottomViewOnScrollBehavior<*>
                val listener = behavior.D
                // The held listener is removed only when both fields are set. The field is cleared
                // after removal, so a missing manager leaves it for a later detach.
                if (listener != null) {
                    val manager: AccessibilityManager? = behavior.C
                    if (manager != null) {
                        manager.removeTouchExplorationStateChangeListener(listener)
                        behavior.D = null
                    }
                }
            }
            4 -> {
                val behavior = target as HideViewOnScrollBehavior<*>
                val listener = behavior.y
                if (listener != null) {
                    val manager: AccessibilityManager? = behavior.x
                    if (manager != null) {
                        manager.removeTouchExplorationStateChangeListener(listener)
                        behavior.y = null
                    }
                }
            }
            else -> {
                val owner = target as MapViewLifecycleOwner
                // The attached flag makes repeated detaches harmless: only the first one lowers
                // the state.
                if (owner.attached) {
                    owner.attached = false
                    val parent = owner.parentOwner ?: throw IllegalStateException("Required value was null.")
                    val state = (parent.lifecycle as LifecycleRegistry).currentState
                    val created = Lifecycle.State.CREATED
                    // For example, a RESUMED parent sends the owner to CREATED, while a parent
                    // below CREATED leaves the owner's state unchanged.
                    if (state.isAtLeast(created)) {
                        owner.registry.moveTo(created)
                    }
                }
            }
        }
    }
}
