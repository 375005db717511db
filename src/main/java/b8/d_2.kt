// Firebase's ComponentFactory under its short name b8.d_2; the code names create g.
package b8

import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory

interface d_2<T> : ComponentFactory<T> {
    fun g(container: ComponentContainer): T

    override fun create(container: ComponentContainer): T = g(container)
}
