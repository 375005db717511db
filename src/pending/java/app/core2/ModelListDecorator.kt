/*
 * Hands each model in a list a fresh callback object through A and skips one model type: kind 0
 * gives KeyManagerAdapter(1) to all but StatCardViewItem_, and any other kind gives
 * ViewAnimationHook(3) to all but AvatarItem_.
 */
package app.core2

import librarymembers.*
import com.airbnb.epoxy.F_2
import com.airbnb.epoxy.v_2
import com.zalmetix.slopes.ui.epoxy.StatCardViewItem_
import com.zalmetix.slopes.ui.friends.AvatarItem_

import state.LiveStates
import transitions.ViewAnimationHook

class ModelListDecorator(@JvmField val kind: Int) : v_2 {
    override fun a(list: List<*>) {
        when (kind) {
            0 -> {
                for (item in list) {
                    val model = item as F_2<*>
                    if (model !is StatCardViewItem_) {
                        // Kind 1 falls to KeyManagerAdapter's else branch, which scales the view
                        // on both axes by the animated value.
                        model.A(KeyManagerAdapter(1))
                    }
                }
            }
            else -> {
                val state = LiveStates.current
                for (item in list) {
                    val model = item as F_2<*>
                    if (model !is AvatarItem_) {
                        model.A(ViewAnimationHook(3))
                    }
                }
            }
        }
    }
}
